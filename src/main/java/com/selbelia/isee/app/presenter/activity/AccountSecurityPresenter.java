package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.ReservedApiC;

import com.selbelia.isee.app.view.activity.AccountSecurityActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AccountSecurityActivity. It only binds the view and lifecycle and supplies a new
 * ReservedApiC as its model.
 */
public class AccountSecurityPresenter extends BasePresenter<ReservedApiC, AccountSecurityActivity> {

    public AccountSecurityPresenter(AccountSecurityActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ReservedApiC createModel() {
        return new ReservedApiC();
    }
}
