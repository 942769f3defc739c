package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.ReservedApiB;

import com.selbelia.isee.app.view.activity.ReplaceBatteryDetailActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the battery replacement detail screen. It only builds its model and adds no
 * requests of its own.
 */
public class ReplaceBatteryDetailPresenter extends BasePresenter<ReservedApiB, ReplaceBatteryDetailActivity> {
    public ReplaceBatteryDetailPresenter(ReplaceBatteryDetailActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ReservedApiB createModel() {
        return new ReservedApiB();
    }
}
