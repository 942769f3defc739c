/*
 * Fetches today's replace-battery entries for a vehicle identifier from IseeApi and returns them
 * as a TodayReplaceBattery list through a ResultCallback. vin is passed unchanged to
 * getTodayExchangeTaskList. The ResponseObserver, built with showLoading, routes failure text to
 * onError and the list to onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.TodayReplaceBattery;

import java.util.List;

public class TodayBatteryGateway implements Callbacks {
    /**
     * Lists today's replace-battery tasks for vin, with the loading state controlled by
     * showLoading.
     */
    public void listTodayReplaceBatteries(String vin, boolean showLoading, ResultCallback<List<TodayReplaceBattery>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getTodayExchangeTaskList(vin)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<TodayReplaceBattery>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // Both callback calls are guarded, so a null callback causes no error.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<TodayReplaceBattery> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
