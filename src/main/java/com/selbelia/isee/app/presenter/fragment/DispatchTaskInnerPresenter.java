/*
 * Connects DispatchTaskInnerFragment to a DispatchTaskInnerModel through BasePresenter, passing
 * the view and lifecycle to the base constructor. The presenter defines no requests of its own;
 * createModel returns a fresh model on each call.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.DispatchTaskInnerModel;
import app.ui.fragment.DispatchTaskInnerFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

public class DispatchTaskInnerPresenter extends BasePresenter<DispatchTaskInnerModel, DispatchTaskInnerFragment> {

    public DispatchTaskInnerPresenter(DispatchTaskInnerFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public DispatchTaskInnerModel createModel() {
        return new DispatchTaskInnerModel();
    }
}
