package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.AccountStubGateway;

import com.selbelia.isee.app.view.activity.ResetPasswordActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the reset password screen. It only builds its model and adds no requests.
 */
public class ResetPasswordPresenter extends BasePresenter<AccountStubGateway, ResetPasswordActivity> {
    public ResetPasswordPresenter(ResetPasswordActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AccountStubGateway createModel() {
        return new AccountStubGateway();
    }
}
