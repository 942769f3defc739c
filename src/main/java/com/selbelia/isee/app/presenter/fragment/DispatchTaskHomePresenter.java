/*
 * Connects DispatchHomeFragment to a DispatchTaskHomeModel through BasePresenter, which receives
 * the view and lifecycle in its constructor. The presenter adds no requests of its own; its only
 * job is to return a new model from createModel.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.DispatchTaskHomeModel;
import app.ui.fragment.DispatchHomeFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

public class DispatchTaskHomePresenter extends BasePresenter<DispatchTaskHomeModel, DispatchHomeFragment> {

    public DispatchTaskHomePresenter(DispatchHomeFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public DispatchTaskHomeModel createModel() {
        return new DispatchTaskHomeModel();
    }
}
