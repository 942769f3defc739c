/*
 * Fetches the self-check data for a user id through IseeApi.getSelfCheck and forwards the result
 * or error message to the caller's ResultCallback.
 */
package app.api.account;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.observer.ResponseObserver;
import app.util.RxUtils;

import com.selbelia.isee.app.entity.result.VehicleSelfCheck;

public class VehicleSelfCheckApi implements Callbacks {
    /** 获取车况自检数据 */
    public void getVehicleSelfCheck(int userId, final ResultCallback<VehicleSelfCheck> callback) {
        // The observer is built with false, as for other read calls such as getDrivers; a null
        // callback makes the call fire-and-forget.
        RetrofitManager.getInstance().create(IseeApi.class).getSelfCheck(userId)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<VehicleSelfCheck>(false) {
                    @Override
                    public void onSuccess(VehicleSelfCheck vehicleSelfCheck) {
                        if (null != callback) {
                            // The result is passed on without a null check.
                            callback.onSuccess(vehicleSelfCheck);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }
}
