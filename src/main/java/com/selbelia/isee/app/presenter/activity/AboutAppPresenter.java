package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.AboutAppModel;

import com.selbelia.isee.app.view.activity.AboutAppActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for AboutAppActivity with no logic of its own. createModel returns a new AboutAppModel
 * on every call.
 */
public class AboutAppPresenter extends BasePresenter<AboutAppModel, AboutAppActivity> {

    public AboutAppPresenter(AboutAppActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AboutAppModel createModel() {
        return new AboutAppModel();
    }
}
