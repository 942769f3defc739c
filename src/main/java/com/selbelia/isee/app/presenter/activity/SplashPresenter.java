/*
 * Pairs the splash screen with a SplashModel made in createModel. It declares no requests and
 * passes the view and lifecycle straight to BasePresenter.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.SplashModel;

import com.selbelia.isee.app.view.activity.SplashActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashModel, SplashActivity> {
    public SplashPresenter(SplashActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public SplashModel createModel() {
        return new SplashModel();
    }
}
