package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.ReservedApiA;

import com.selbelia.isee.app.view.activity.AboutAppActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AboutAppActivity with no logic of its own. createModel returns a new ReservedApiA
 * on every call.
 */
public class AboutAppPresenter extends BasePresenter<ReservedApiA, AboutAppActivity> {

    public AboutAppPresenter(AboutAppActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ReservedApiA createModel() {
        return new ReservedApiA();
    }
}
