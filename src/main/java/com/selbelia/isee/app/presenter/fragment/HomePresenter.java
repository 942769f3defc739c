package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.BatteryIdleGateway;
import app.ui.fragment.HomeFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the home fragment; it only supplies the model.
 */
public class HomePresenter extends BasePresenter<BatteryIdleGateway, HomeFragment> {

    public HomePresenter(HomeFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryIdleGateway createModel() {
        return new BatteryIdleGateway();
    }
}
