/*
 * Pairs the reset-password screen with a ResetPasswordModel made in createModel. It declares no
 * requests and only passes the view and lifecycle to BasePresenter.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.ResetPasswordModel;

import com.selbelia.isee.app.view.activity.ResetPasswordActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordModel, ResetPasswordActivity> {
    public ResetPasswordPresenter(ResetPasswordActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ResetPasswordModel createModel() {
        return new ResetPasswordModel();
    }
}
