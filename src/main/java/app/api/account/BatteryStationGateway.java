/*
 * Fetches the replace-battery stations for a phone number through IseeApi and hands the outcome to
 * a ResultCallback. The call is created from RetrofitManager and passed through
 * RxUtils.ioToMainTransformer. A ResponseObserver built with false then sends failure text to
 * onError and the station list to onSuccess.
 */
package app.api.account;

import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.api.IseeApi;
import app.mobile.client.business.observer.ResponseObserver;
import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;

import java.util.List;

public class BatteryStationGateway implements Callbacks {
    public void listReplaceBatteryStations(String phone, ResultCallback<List<ReplaceBatteryStation>> callback) {
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getExchangeStations(phone)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<List<ReplaceBatteryStation>>(false) {
                    @Override
                    public void onFailure(String error) {
                        // Every callback call is guarded, so a null callback just drops the
                        // outcome.
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onResult(List<ReplaceBatteryStation> result) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }
}
