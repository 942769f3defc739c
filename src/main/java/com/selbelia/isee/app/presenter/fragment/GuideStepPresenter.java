package com.selbelia.isee.app.presenter.fragment;

import a.p.e_2;

import app.api.battery.BatteryGatewayA;
import app.ui.fragment.GuideStepFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for a guide step fragment; it only creates the model.
 */
public class GuideStepPresenter extends BasePresenter<BatteryGatewayA, GuideStepFragment> {

    public GuideStepPresenter(GuideStepFragment view, e_2 lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryGatewayA createModel() {
        return new BatteryGatewayA();
    }
}
