package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.BatteryShellGateway;
import app.ui.fragment.ShareAppStep1Fragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the first share step; it only creates the model.
 */
public class ShareAppStep1Presenter extends BasePresenter<BatteryShellGateway, ShareAppStep1Fragment> {

    public ShareAppStep1Presenter(ShareAppStep1Fragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryShellGateway createModel() {
        return new BatteryShellGateway();
    }
}
