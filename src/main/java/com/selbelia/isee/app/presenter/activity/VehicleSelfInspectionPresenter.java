/*
 * Fetches the vehicle self-check record for a user id from VehicleSelfCheckApi and reports the
 * outcome to the screen through onSelfCheckResult. Success passes true and the record; an error
 * passes false and null.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.util.ToastUtils;
import app.callback.Callbacks.ResultCallback;
import app.api.account.VehicleSelfCheckApi;

import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.view.activity.VehicleSelfInspectionActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter that loads the self-check data for one user.
 */
public class VehicleSelfInspectionPresenter extends BasePresenter<VehicleSelfCheckApi, VehicleSelfInspectionActivity> {
    public VehicleSelfInspectionPresenter(VehicleSelfInspectionActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public VehicleSelfCheckApi createModel() {
        return new VehicleSelfCheckApi();
    }

    public void loadSelfCheck(int userId) {
        getModel().getVehicleSelfCheck(userId, new ResultCallback<VehicleSelfCheck>() {
            @Override
            public void onSuccess(VehicleSelfCheck result) {
                // A null record reaches neither call to onSelfCheckResult, so the screen is never
                // told the outcome.
                if (null == result) return;
                VehicleSelfInspectionActivity view = getView();
                if (null == view) return;
                view.onSelfCheckResult(true, result);
            }

            @Override
            public void onError(String message) {
                // The toast comes first and shows even if the view is gone. The false call then
                // lets the screen react to the failure.
                ToastUtils.show(message);

                VehicleSelfInspectionActivity view = getView();
                if (null == view) return;
                view.onSelfCheckResult(false, null);
            }
        });
    }

}
