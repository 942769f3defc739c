package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import com.app.lib.business.api.activity.AboutAppApi;

import com.selbelia.isee.app.view.activity.AboutAppActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AboutAppActivity with no logic of its own. createModel returns a new AboutAppApi
 * on every call.
 */
public class AboutAppPresenter extends BasePresenter<AboutAppApi, AboutAppActivity> {

    public AboutAppPresenter(AboutAppActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AboutAppApi createModel() {
        return new AboutAppApi();
    }
}
