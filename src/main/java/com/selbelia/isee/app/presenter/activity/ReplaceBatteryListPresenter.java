/*
 * Loads the battery-replacement stations for a phone number from BatteryStationGateway and hands
 * the list to the screen's showStations. Gateway errors become toasts. A null list or a missing
 * view ends the callback without any message.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.util.ToastUtils;
import app.callback.Callbacks.ResultCallback;
import app.api.account.BatteryStationGateway;

import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;
import com.selbelia.isee.app.view.activity.ReplaceBatteryListActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class ReplaceBatteryListPresenter extends BasePresenter<BatteryStationGateway, ReplaceBatteryListActivity> {
    public ReplaceBatteryListPresenter(ReplaceBatteryListActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public BatteryStationGateway createModel() {
        return new BatteryStationGateway();
    }

    /**
     * The phone goes to the gateway unchanged. An empty list is still passed to showStations, but
     * a null one is ignored.
     */
    public void loadStations(String phone) {
        getModel().listReplaceBatteryStations(phone, new ResultCallback<List<ReplaceBatteryStation>>() {
            @Override
            public void onSuccess(List<ReplaceBatteryStation> result) {
                // Unlike onError, a null list gives the user no feedback, because showStations is
                // never reached.
                if (null == result) return;
                ReplaceBatteryListActivity view = getView();
                // getView is read when the reply arrives and may be null if the screen has closed;
                // the list is then dropped.
                if (null == view) return;
                view.showStations(result);
            }

            @Override
            public void onError(String message) {
                // The toast does not go through getView, so the error is shown even after the
                // screen is gone.
                ToastUtils.show(message);
            }
        });
    }
}
