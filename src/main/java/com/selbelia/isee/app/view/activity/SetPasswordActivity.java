/*
 * Shows a titled page with a new-password field, a confirm-password field and a tips line, and
 * hands the title bar's action button to the presenter's submitPassword. The base activity calls
 * onContentInflated to set up the background, action text and views, and the password views and
 * the tips view are kept in public fields.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.api.account.SetPasswordGateway;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.activity.SetPasswordPresenter;
import com.selbelia.isee.app.widget.mine.MinePasswordView;
import com.selbelia.isee.app.widget.mine.MineTipsView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.selbelia.isee.flavour.widget.SanyTitleView;

public class SetPasswordActivity extends SanyTitleMvpActivity<SetPasswordGateway, SetPasswordActivity, SetPasswordPresenter> {

    public MinePasswordView newPasswordView;
    public MinePasswordView confirmPasswordView;
    public MineTipsView tipsView;

    /**
     * Opens the page with a plain intent that carries no extras, so nothing is read in initPage.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return 2131492924;
    }

    @Override
    public CharSequence getPageTitle() {
        return "设置密码";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));
        setActionText("确定");
        // Tapping the title bar's action text passes submission straight to the presenter; this
        // activity runs no input checks of its own.
        setSanyTitleActionClickListener(new SanyTitleView.OnActionClickListener() {
            @Override
            public void onClick() {
                getPresenter().submitPassword();
            }
        });

        // The password fields stay null until this lookup runs, so anything reading them must run
        // after onContentInflated.
        newPasswordView = findViewById(2131296667);
        confirmPasswordView = findViewById(2131296664);

        tipsView = findViewById(2131296691);
        // The tip shows the user the password rule (8 to 32 characters, at least two of digits,
        // letters and symbols), but no code in this class enforces it.
        tipsView.setTips("长度8-32位，须含数字、字母、符号至少2种或以上");
    }

    @Override
    public void initPage(Bundle bundle) {

    }

    @Override
    public void onEvent(Object event) {

    }

    @Override
    public SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter(this, getLifecycle());
    }
}
