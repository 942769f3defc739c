package com.selbelia.isee.app.presenter.fragment;

import a.p.e_2;

import app.api.battery.CaptchaGatewayA;
import app.ui.fragment.DispatchHomeFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the dispatch home fragment; it adds nothing beyond the model created by
 * createModel.
 */
public class DispatchTaskHomePresenter extends BasePresenter<CaptchaGatewayA, DispatchHomeFragment> {

    public DispatchTaskHomePresenter(DispatchHomeFragment view, e_2 lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public CaptchaGatewayA createModel() {
        return new CaptchaGatewayA();
    }
}
