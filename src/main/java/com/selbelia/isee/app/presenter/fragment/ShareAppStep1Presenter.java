package com.selbelia.isee.app.presenter.fragment;

import a.p.e_2;

import app.api.battery.BatteryGatewayD;
import app.ui.fragment.ShareAppStep1Fragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the first share step; it only creates the model.
 */
public class ShareAppStep1Presenter extends BasePresenter<BatteryGatewayD, ShareAppStep1Fragment> {

    public ShareAppStep1Presenter(ShareAppStep1Fragment view, e_2 lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryGatewayD createModel() {
        return new BatteryGatewayD();
    }
}
