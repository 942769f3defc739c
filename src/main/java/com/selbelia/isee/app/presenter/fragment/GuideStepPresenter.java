/*
 * Connects GuideStepFragment to a GuideStepModel through BasePresenter. There are no requests
 * here; createModel returns a new model on each call.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.GuideStepModel;
import app.ui.fragment.GuideStepFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

public class GuideStepPresenter extends BasePresenter<GuideStepModel, GuideStepFragment> {

    public GuideStepPresenter(GuideStepFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public GuideStepModel createModel() {
        return new GuideStepModel();
    }
}
