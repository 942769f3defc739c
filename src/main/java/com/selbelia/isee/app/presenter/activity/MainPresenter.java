package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.api.account.TaskCodeRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.view.activity.MainActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the main screen.
 */
public class MainPresenter extends BasePresenter<TaskCodeRemote, MainActivity> {

    public MainPresenter(MainActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TaskCodeRemote createModel() {
        return new TaskCodeRemote();
    }

    /**
     * Requests the task count but ignores the result; only errors reach the user.
     */
    public void loadUnreadCount(int type) {
        getModel().getTaskCount(type, new Callbacks.ResultCallback<Integer>() {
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
     * Unlike other callbacks, there is no null check, so a null text counts as empty.
     */
    public void loadNoticeText(int type) {
        getModel().getTaskCode(type, new Callbacks.ResultCallback<String>() {
            @Override
            public void onSuccess(String text) {
                final MainActivity v = getView();
                if(v == null) return;

                boolean ok = !TextUtils.isEmpty(text);
                // An empty or null text triggers the change password dialog; a non-empty text does
                // nothing.
                if(!ok) v.showChangePasswordDialog();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
