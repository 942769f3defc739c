/*
 * Loads the history of replaced batteries for a vehicle identifier from IseeApi and returns them
 * as a list of HistoryReplaceBattery through a ResultCallback. vin and timeFilter go straight into
 * getHistoryExchangeTaskList. The ResponseObserver, built with showLoading, routes failure text to
 * onError and the list to onSuccess.
 */
package app.api.battery;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.HistoryReplaceBattery;

import java.util.List;

public class HistoryBatteryGateway implements Callbacks {
    /**
     * timeFilter is passed through as given, with no range check here.
     */
    public void listHistoryReplaceBatteries(String vin, int timeFilter, boolean showLoading, ResultCallback<List<HistoryReplaceBattery>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getHistoryExchangeTaskList(vin, timeFilter)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<HistoryReplaceBattery>>(showLoading) {
                    @Override
                    public void onFailure(String error) {
                        // A null callback means both failure and success are silently ignored.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<HistoryReplaceBattery> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
