/*
 * Connects NoticeVehicleFragment to a NoticeListVehicleModel through BasePresenter. The presenter
 * defines no requests; createModel returns a fresh model each time it is called.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.NoticeListVehicleModel;
import app.ui.fragment.NoticeVehicleFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

public class NoticeListVehiclePresenter extends BasePresenter<NoticeListVehicleModel, NoticeVehicleFragment> {

    public NoticeListVehiclePresenter(NoticeVehicleFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public NoticeListVehicleModel createModel() {
        return new NoticeListVehicleModel();
    }
}
