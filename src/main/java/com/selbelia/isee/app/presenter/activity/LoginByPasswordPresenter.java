/*
 * Presenter for password login, which sends a combined account string and the password through
 * PasswordLoginRemote. A reply with a non-empty access token is handed, with the original tel code
 * and phone number, to the view's saveLoginSession. A null reply ends silently, an empty or null
 * token gives a fixed toast and saves nothing, and errors are toasted.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import android.text.TextUtils;

import app.api.account.PasswordLoginRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.LoginByPassword;
import com.selbelia.isee.app.view.activity.LoginByPasswordActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class LoginByPasswordPresenter extends BasePresenter<PasswordLoginRemote, LoginByPasswordActivity> {

    public LoginByPasswordPresenter(LoginByPasswordActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public PasswordLoginRemote createModel() {
        return new PasswordLoginRemote();
    }

    /**
     * The tel code and phone are final because the callback passes them, not the joined account,
     * to saveLoginSession; for example code 86 and phone 13800000000 are sent as 86-13800000000
     * but saved as two values.
     */
    public void loginByPassword(final String internationalTelCode, final String phoneNumber, String password) {
        // The account sent to the server joins the tel code and phone number with a hyphen, as
        // "<code>-<phone>".
        getModel().loginByPassword(internationalTelCode + "-" + phoneNumber, password, "123456", new Callbacks.ResultCallback<LoginByPassword>() {
            @Override
            public void onSuccess(LoginByPassword response) {
                if(response == null) return;

                String accessToken = response.getAccess_token();
                // TextUtils.isEmpty treats null and "" alike, so both stop here before the view is
                // touched.
                if(TextUtils.isEmpty(accessToken)) {
                    ToastUtils.show("accessToken无效");
                    return;
                }

                final LoginByPasswordActivity v = getView();
                if(v == null) return;

                v.saveLoginSession(internationalTelCode, phoneNumber, accessToken);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
