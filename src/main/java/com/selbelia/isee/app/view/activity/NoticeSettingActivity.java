/*
 * Offers two notice settings: a switch bound to the voice-broadcast flag in AppSettings, and a
 * button that opens the system notification channel settings for the channel with id "task".
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.account.NoticeSettingModel;
import app.user.session.AppSettings;
import app.user.session.NotificationCenter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.activity.NoticeSettingPresenter;
import com.selbelia.isee.app.widget.SwitchView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;

/**
 * notice setting activity
 */
public class NoticeSettingActivity extends SanyTitleMvpActivity<NoticeSettingModel, NoticeSettingActivity, NoticeSettingPresenter> implements View.OnClickListener {
    /** switch view */
    public SwitchView switchView;

    /**
     * start NoticeSettingActivity
     * @param context context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CharSequence getPageTitle() {
        return "消息设置";
    }

    @Override
    public int getContentLayoutId() {
        return 2131492910;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onEvent(Object obj) {

    }

    @Override
    public void onContentInflated() {
        // init view
        findViewById(R.id.btn_open_setting).setOnClickListener(this);
        switchView = findViewById(R.id.switch_view);
        // get current status
        boolean enable = AppSettings.getInstance().isVoiceBroadcastEnabled();
        // setState runs before the listener is attached, so the initial value is not written back.
        switchView.setState(enable);
        switchView.setOnStateChangeListener(new SwitchView.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean enable) {
                AppSettings.getInstance().setVoiceBroadcastEnabled(enable);
            }
        });
    }

    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    @Override
    public NoticeSettingPresenter createPresenter() {
        return new NoticeSettingPresenter(this, getLifecycle());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the btn_open_setting view registers this listener, and any other id is ignored.
        if (id == R.id.btn_open_setting) {
            NotificationCenter.getInstance().openChannelSettings(activity, "task");
        }
    }
}
