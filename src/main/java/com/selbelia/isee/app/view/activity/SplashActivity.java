/*
 * Shows a splash screen and, one second after each resume, moves the user on: a first launch goes
 * to the guide, a stored token is refreshed before the main page opens, and without a token the
 * login page opens. The delay is a main-thread Handler message that onResume posts again and
 * onPause and onDestroy cancel, so leaving before the second is up stops the move and coming back
 * starts the full wait again. Map SDK privacy consent flags are set during content setup.
 */
package com.selbelia.isee.app.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import app.api.account.SplashModel;

import app.util.ToastUtils;

import com.amap.api.maps.MapsInitializer;
import com.selbelia.isee.app.presenter.activity.SplashPresenter;
import com.selbelia.isee.flavour.activity.SanyMvpActivity;

public class SplashActivity extends SanyMvpActivity<SplashModel, SplashActivity, SplashPresenter> {

    // Message 0 leaves the splash screen for the guide, main or login page.
    public final Handler navigationHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    // The first-use check comes before the session check: a first launch goes to
                    // the guide even when a token is stored.
                    if (AppSettings.getInstance().isFirstUse()){
                        GuideActivity.launch(activity);
                        finish();
                    }else{
                        if (UserSession.getInstance().hasToken()){
                            // On refresh failure the message is shown and the login page
                            // opens, so the app does not move on without a valid session.
                            UserSession.getInstance().refreshSession(false, new ResultCallback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    MainActivity.start(activity);
                                    finish();
                                }
                                @Override
                                public void onError(String message) {
                                    ToastUtils.show(message);
                                    LoginByPhoneNumberActivity.start(activity);
                                    finish();
                                }
                            });
                        }else{
                            // With no token there is nothing to refresh, so the login page opens
                            // at once.
                            LoginByPhoneNumberActivity.start(activity);
                            finish();
                        }
                    }
                    break;

                default:
            }
            // Returning true marks every message as handled, including other what values, which do
            // nothing.
            return true;
        }
    });
    
    @Override
    public int getLayoutId() {
        return 2131492926;
    }

    @Override
    public void initPage(Bundle bundle) {

    }

    @Override
    public void initContent() {
        setStatusBarPlaceholderVisible(true);

        // Runs during content setup, before onResume posts the navigation message, so the consent
        // flags are set before any later page opens from here.
        MapsInitializer.updatePrivacyShow(activity, true, true);
        MapsInitializer.updatePrivacyAgree(activity, true);
    }

    @Override
    public void onEvent(Object event) {

    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this, getLifecycle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so no navigation fires after
        // the activity is destroyed.
        navigationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only the pending message; a session refresh that has already started still
        // completes and navigates through its callback.
        navigationHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps at most one navigation message pending, so repeated resumes restart
        // the 1000 ms wait instead of queuing several navigations.
        navigationHandler.removeMessages(0);
        navigationHandler.sendEmptyMessageDelayed(0, 1000L);
    }
}
