package com.selbelia.isee.app.presenter.activity;

import a.p.e_2;

import app.client.core.feature.mvp.model.ResetPasswordModel;

import com.selbelia.isee.app.view.activity.ResetPasswordActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the reset password screen. It only builds its model and adds no requests.
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordModel, ResetPasswordActivity> {
    public ResetPasswordPresenter(ResetPasswordActivity view, e_2 lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ResetPasswordModel createModel() {
        return new ResetPasswordModel();
    }
}
