/*
 * Runs a vehicle self-check for one dispatch task. During page setup it reads the task id, shows
 * an inspection dialog and, two seconds later, asks the presenter to load the self-check for the
 * signed-in user. onSelfCheckResult dismisses the dialog and leaves this page, and it opens the
 * result page with the task id and check data only when the check succeeded.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.user.session.UserSession;
import app.api.account.VehicleSelfCheckApi;
import app.ui.dialog.VehicleInspectDialog;

import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.presenter.activity.VehicleSelfInspectionPresenter;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;

public class VehicleSelfInspectionActivity extends SanyTitleMvpActivity<VehicleSelfCheckApi, VehicleSelfInspectionActivity, VehicleSelfInspectionPresenter> {

    /**
     * Set from the intent extra and passed on unchanged to the result page.
     */
    public int dispatchTaskId;

    public VehicleInspectDialog loadingDialog;

    public static void start(Context context, int dispatchTaskId){
        Intent intent = new Intent(context, VehicleSelfInspectionActivity.class);
        intent.putExtra("DISPATCH_TASK_ID", dispatchTaskId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public CharSequence getPageTitle() {
        return "车辆自检";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onContentInflated() {}

    @Override
    public void initPage(Bundle bundle) {
        readIntentExtras();
        startSelfCheck();
    }

    @Override
    public void onEvent(Object event) {

    }

    @Override
    public VehicleSelfInspectionPresenter createPresenter() {
        return new VehicleSelfInspectionPresenter(this, getLifecycle());
    }

    public final void readIntentExtras(){
        Intent intent = getIntent();
        if (intent == null)return;
        // Defaults to 0 when the extra is missing, and that 0 is passed on to the result page.
        dispatchTaskId = intent.getIntExtra("DISPATCH_TASK_ID", 0);
    }

    public final void startSelfCheck(){
        // Without a token or token info the method returns before the dialog shows, so no request
        // is made.
        if (!UserSession.getInstance().hasToken())return;
        TokenUserInfo tokenUserInfo = UserSession.getInstance().getTokenInfo();
        if (tokenUserInfo == null)return;
        final int userId = tokenUserInfo.getId();
        // The dialog reference is kept so onSelfCheckResult can dismiss it.
        loadingDialog = VehicleInspectDialog.show(getSupportFragmentManager());
        // The self-check request is sent while the inspection dialog is showing.
        Handler handler = new Handler(Looper.getMainLooper());
        // userId is copied into a final local, so the delayed runnable uses the id read now and
        // not a later session value.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().loadSelfCheck(userId);
            }
        }, 2000L);
    }

    public void onSelfCheckResult(boolean result, VehicleSelfCheck vehicleSelfCheck) {
        if (loadingDialog != null ){
            loadingDialog.dismiss();
        }
        // Going back happens before the result page starts, so back from the result page does not
        // return here; a failed check just closes the dialog and goes back.
        onBackPressed();
        if (result){
            VehicleSelfInspectionResultActivity.start(activity, dispatchTaskId, vehicleSelfCheck);
        }
    }
}
