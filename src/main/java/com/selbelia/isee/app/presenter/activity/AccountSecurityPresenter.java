package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import com.app.lib.business.api.activity.AccountSecurityApi;

import com.selbelia.isee.app.view.activity.AccountSecurityActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AccountSecurityActivity. It only binds the view and lifecycle and supplies a new
 * AccountSecurityApi as its model.
 */
public class AccountSecurityPresenter extends BasePresenter<AccountSecurityApi, AccountSecurityActivity> {

    public AccountSecurityPresenter(AccountSecurityActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AccountSecurityApi createModel() {
        return new AccountSecurityApi();
    }
}
