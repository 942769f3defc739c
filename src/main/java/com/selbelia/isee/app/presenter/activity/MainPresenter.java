package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.api.account.LastLoginTimeRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.view.activity.MainActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the main screen.
 */
public class MainPresenter extends BasePresenter<LastLoginTimeRemote, MainActivity> {

    public MainPresenter(MainActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public LastLoginTimeRemote createModel() {
        return new LastLoginTimeRemote();
    }

    /**
     * Updates the last login time but ignores the result; only errors reach the user.
     */
    public void updateLastLoginTime(int userId) {
        getModel().updateLastLoginTime(userId, new Callbacks.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer results) {
                // the result is not used
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Unlike other callbacks, there is no null check, so a null time counts as empty.
     */
    public void loadLastLoginTime(int userId) {
        getModel().getLastLoginTime(userId, new Callbacks.ResultCallback<String>() {
            @Override
            public void onSuccess(String lastLoginTime) {
                final MainActivity v = getView();
                if(v == null) return;

                // An empty or null time triggers the change password dialog; a non-empty time does
                // nothing.
                if(TextUtils.isEmpty(lastLoginTime)) v.showChangePasswordDialog();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
