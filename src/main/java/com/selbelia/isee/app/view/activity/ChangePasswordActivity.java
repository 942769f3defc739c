/*
 * Collects the old, new and confirmed passwords in three MinePasswordView fields and shows the
 * password rules in a tips view. The title bar's 确定 action hands submission to the presenter's
 * submitPasswordChange; nothing in this class reads or checks the fields itself. A forgot-password
 * link opens ResetPasswordActivity with the phone number and the international dialing code stored
 * in AppSettings.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.api.account.PasswordApi;
import app.user.session.AppSettings;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.activity.ChangePasswordPresenter;
import com.selbelia.isee.app.widget.mine.MinePasswordView;
import com.selbelia.isee.app.widget.mine.MineTipsView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.selbelia.isee.flavour.widget.SanyTitleView;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends SanyTitleMvpActivity<PasswordApi, ChangePasswordActivity, ChangePasswordPresenter>
        implements View.OnClickListener {
    /**
     * These fields are assigned in onContentInflated and are null before it runs.
     */
    public MinePasswordView oldPasswordView;
    public MinePasswordView newPasswordView;
    public MinePasswordView confirmPasswordView;
    public MineTipsView tipsView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置内容试图
     *
     * @return 内容视图ID
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_change_password;
    }

    /**
     * 标题
     *
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle() {
        return "修改密码";
    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState 上次保存状态
     */
    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    /**
     * 处理事件
     *
     * @param event 收到的事件
     */
    @Override
    public void onEvent(Object event) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 内容试图初始化完成
     */
    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));
        // The action text and its listener are set on the title bar before the fields are looked
        // up. A tap goes straight to the presenter.
        setActionText("确定");
        setSanyTitleActionClickListener(new SanyTitleView.OnActionClickListener() {
            /**
             * 点击事件
             */
            @Override
            public void onClick() {
                // 提交
                getPresenter().submitPasswordChange();
            }
        });

        oldPasswordView = findViewById(R.id.old_change_pwd__view);
        newPasswordView = findViewById(R.id.new_change_pwd__view);
        confirmPasswordView = findViewById(R.id.confirm_change_pwd__view);

        View forgetPasswordView = findViewById(R.id.forget_change_pwd__view);
        forgetPasswordView.setOnClickListener(this);

        tipsView = findViewById(R.id.tips_change_pwd__view);
        // The tip only displays the rules: a length of 8 to 32, with at least two of digits,
        // letters and symbols. This class makes no such check.
        tipsView.setTips("长度8-32位，须含数字、字母、符号至少2种或以上");
    }

    /**
     * 创建Presenter对象
     *
     * @return Presenter对象
     */
    @Override
    public ChangePasswordPresenter createPresenter() {
        // Builds the presenter with this view and this activity's Lifecycle.
        return new ChangePasswordPresenter(this, getLifecycle());
    }

    /**
     * 点击事件
     *
     * @param view 点击的控件
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_change_pwd__view:{
                // 忘记密码
                String phoneNumber = AppSettings.getInstance().getPhoneNumber();
                String areaCode = AppSettings.getInstance().getInternationalTelCode();
                ResetPasswordActivity.start(activity, areaCode, phoneNumber);
                break;
            }
        }
    }
}
