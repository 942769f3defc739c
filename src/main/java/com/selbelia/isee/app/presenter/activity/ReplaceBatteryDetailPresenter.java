/*
 * Pairs the battery detail screen with a ReplaceBatteryDetailModel made in createModel. It
 * declares no request methods and passes the view and lifecycle straight to the BasePresenter
 * constructor.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.ReplaceBatteryDetailModel;

import com.selbelia.isee.app.view.activity.ReplaceBatteryDetailActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class ReplaceBatteryDetailPresenter extends BasePresenter<ReplaceBatteryDetailModel, ReplaceBatteryDetailActivity> {
    public ReplaceBatteryDetailPresenter(ReplaceBatteryDetailActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ReplaceBatteryDetailModel createModel() {
        return new ReplaceBatteryDetailModel();
    }
}
