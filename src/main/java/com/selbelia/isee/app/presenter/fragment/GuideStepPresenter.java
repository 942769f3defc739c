package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.BatteryGatewayA;
import app.ui.fragment.GuideStepFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for a guide step fragment; it only creates the model.
 */
public class GuideStepPresenter extends BasePresenter<BatteryGatewayA, GuideStepFragment> {

    public GuideStepPresenter(GuideStepFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryGatewayA createModel() {
        return new BatteryGatewayA();
    }
}
