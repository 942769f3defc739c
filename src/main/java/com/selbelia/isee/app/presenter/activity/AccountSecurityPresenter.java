package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.AccountSecurityModel;

import com.selbelia.isee.app.view.activity.AccountSecurityActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AccountSecurityActivity. It only binds the view and lifecycle and supplies a new
 * AccountSecurityModel as its model.
 */
public class AccountSecurityPresenter extends BasePresenter<AccountSecurityModel, AccountSecurityActivity> {

    public AccountSecurityPresenter(AccountSecurityActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AccountSecurityModel createModel() {
        return new AccountSecurityModel();
    }
}
