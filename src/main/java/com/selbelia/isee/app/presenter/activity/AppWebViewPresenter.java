package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.AppWebViewModel;

import com.selbelia.isee.app.view.activity.AppWebViewActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AppWebViewActivity with no logic of its own. createModel returns a new
 * AppWebViewModel on every call.
 */
public class AppWebViewPresenter extends BasePresenter<AppWebViewModel, AppWebViewActivity> {

    public AppWebViewPresenter(AppWebViewActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AppWebViewModel createModel() {
        return new AppWebViewModel();
    }
}
