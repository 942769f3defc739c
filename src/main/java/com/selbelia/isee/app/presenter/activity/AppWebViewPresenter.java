package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import com.app.lib.business.api.activity.AppWebViewApi;

import com.selbelia.isee.app.view.activity.AppWebViewActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AppWebViewActivity with no logic of its own. createModel returns a new
 * AppWebViewApi on every call.
 */
public class AppWebViewPresenter extends BasePresenter<AppWebViewApi, AppWebViewActivity> {

    public AppWebViewPresenter(AppWebViewActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AppWebViewApi createModel() {
        return new AppWebViewApi();
    }
}
