/*
 * Loads the list of international dialing codes from AccountApi.getIddList and hands it to an
 * optional ResultCallback.
 */
package app.api.account;

import com.selbelia.isee.app.entity.result.InternationalTelCode;

import java.util.List;

import app.api.AccountApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.LoginResponseObserver;

public class TelCodeRemote implements Callbacks {

    public void getTelCodes(ResultCallback<List<InternationalTelCode>> resultCallback) {
        // No arguments are sent, and the LoginResponseObserver is built with false, unlike the
        // login calls, which pass true.
        RetrofitManager.getInstance().create(AccountApi.class).getIddList()
                .compose(RxUtils.ioToMainTransformer()).subscribe(new LoginResponseObserver<List<InternationalTelCode>>(false) {

            // Only e.getMessage() is forwarded, which is null when the throwable has no message;
            // errorMsg is not used.
            @Override
            public void onError(Throwable e, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<InternationalTelCode> result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }
}
