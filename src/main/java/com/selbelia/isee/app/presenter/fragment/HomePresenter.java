package com.selbelia.isee.app.presenter.fragment;

import a.p.e_2;

import app.api.battery.BatteryGatewayB;
import app.ui.fragment.HomeFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the home fragment; it only supplies the model.
 */
public class HomePresenter extends BasePresenter<BatteryGatewayB, HomeFragment> {

    public HomePresenter(HomeFragment view, e_2 lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryGatewayB createModel() {
        return new BatteryGatewayB();
    }
}
