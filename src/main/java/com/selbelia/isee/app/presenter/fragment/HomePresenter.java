package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.BatteryGatewayB;
import app.ui.fragment.HomeFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the home fragment; it only supplies the model.
 */
public class HomePresenter extends BasePresenter<BatteryGatewayB, HomeFragment> {

    public HomePresenter(HomeFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryGatewayB createModel() {
        return new BatteryGatewayB();
    }
}
