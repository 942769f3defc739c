/*
 * Shows the result of a vehicle self-check for one dispatch task and lets the user either report
 * an exception or confirm the task. The task id and check data arrive as intent extras, and half a
 * second after setup the adapter is filled with the check; taps on second- or third-level faults
 * open detail dialogs. Confirming goes through a confirm dialog to the presenter. onTaskConfirmed
 * then posts a CONFIRM status event and opens the in-progress page, and onEvent closes this page
 * on a CONFIRM event for the same task id. Reporting uploads any photos first, then sends the
 * report; on success it posts a report event and leaves.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.VehicleSelfInspectionAdapter;
import app.user.session.FileUploader;
import app.user.session.UserSession;
import app.api.account.TaskConfirmApi;
import app.ui.dialog.ExceptionReportDialog;
import app.ui.dialog.VehicleFaultDialog;
import app.recycler.LinearSpacingDecoration;
import app.util.DisplayUtils;
import app.util.EventBusUtils;
import common.dialog.ConfirmDialog;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.event.VehicleSelfInspectionExceptionReportEvent;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.presenter.activity.VehicleSelfInspectionResultPresenter;
import com.selbelia.isee.flavour.activity.SanyColorfulTitleMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VehicleSelfInspectionResultActivity extends SanyColorfulTitleMvpActivity<TaskConfirmApi, VehicleSelfInspectionResultActivity, VehicleSelfInspectionResultPresenter> implements View.OnClickListener {

    public AppCompatTextView exceptionReportButton;

    public int dispatchTaskId;
    /**
     * Null when the extra is missing, and it is passed to the adapter as is.
     */
    public VehicleSelfCheck selfCheck;
    public VehicleSelfInspectionAdapter faultAdapter;

    public static void start(Context context, int dispatchTaskId, VehicleSelfCheck vehicleSelfCheck){
        Intent intent = new Intent(context, VehicleSelfInspectionResultActivity.class);
        intent.putExtra("DISPATCH_TASK_ID", dispatchTaskId);
        intent.putExtra("VEHICLE_SELF_CHECK_INFO", vehicleSelfCheck);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return 2131492927;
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
    public void onContentInflated() {
        RecyclerView vehicleRecyclerView = findViewById(2131296775);
        faultAdapter = new VehicleSelfInspectionAdapter();
        vehicleRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The cast drops any fractional pixel value; the same spacing is used for both decoration
        // arguments.
        int dp12 = (int) DisplayUtils.dp2px(activity, 12.0F);
        vehicleRecyclerView.addItemDecoration(new LinearSpacingDecoration(dp12, dp12, true));
        vehicleRecyclerView.setAdapter(faultAdapter);

        exceptionReportButton = findViewById(2131296958);
        exceptionReportButton.setOnClickListener(this);

        View confirmTextView = findViewById(2131297018);
        confirmTextView.setOnClickListener(this);
    }

    @Override
    public void initPage(Bundle bundle) {
        readIntentExtras();
        // The adapter is filled 500 ms later, not at once; selfCheck is read when the runnable
        // runs, so readIntentExtras must have run before then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                faultAdapter.showSelfCheck(selfCheck, new VehicleSelfInspectionAdapter.FaultListener() {
                    @Override
                    public void onThirdFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> thirdLevelFaultList) {
                        // Copies the adapter's list into an ArrayList, the type the dialog's show
                        // method takes, so the dialog does not get the adapter's own list.
                        ArrayList<VehicleSelfCheck.VehicleSelfCheckFault> faultList = new ArrayList<>(thirdLevelFaultList);
                        VehicleFaultDialog.show(getSupportFragmentManager(), "三级故障明细", faultList);
                    }

                    @Override
                    public void onSecondaryFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> secondLevelFaultList) {
                        ArrayList<VehicleSelfCheck.VehicleSelfCheckFault> faultList = new ArrayList<>(secondLevelFaultList);
                        VehicleFaultDialog.show(getSupportFragmentManager(), "二级故障明细", faultList);
                    }
                });
            }
        }, 500L);
    }

    @Override
    public void onEvent(Object event) {
        // Only CONFIRM events for this page's task id close it; confirmations for other tasks and
        // other event types are ignored.
        if (event instanceof DispatchTaskStatusChangeEvent) {
            DispatchTaskStatusChangeEvent sEvent = (DispatchTaskStatusChangeEvent) event;
            if (sEvent.getDispatchTaskStatusType() == DispatchTaskStatusType.CONFIRM
                    && sEvent.getDispatchTaskId() == dispatchTaskId){
                finish();
            }
        }
    }

    @Override
    public VehicleSelfInspectionResultPresenter createPresenter() {
        return new VehicleSelfInspectionResultPresenter(this, getLifecycle());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The cases use the same raw ids as the views found in onContentInflated; both must
        // change together.
        switch (v.getId()){
            case 2131296958:
                // The dialog returns the text and photo paths on confirm, and they go straight to
                // submitReport.
                ExceptionReportDialog.showDialog(getSupportFragmentManager(), new ExceptionReportDialog.ExceptionReportListener() {
                    @Override
                    public void onConfirm(String attachString, List<String> photoList) {
                        submitReport(attachString, photoList);
                    }
                });
                break;

            case 2131297018:
                // Confirmation starts only from the dialog's confirm callback, so closing the
                // dialog sends nothing.
                ConfirmDialog.show(getSupportFragmentManager(), "确认运输任务吗？", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        confirmTask();
                        return true;
                    }
                });
                break;

            default:
        }
    }

    public final void readIntentExtras(){
        Intent intent = getIntent();
        if (intent == null)return;
        // Missing extras leave the task id at 0 and selfCheck null.
        dispatchTaskId = intent.getIntExtra("DISPATCH_TASK_ID", 0);
        selfCheck = (VehicleSelfCheck) intent.getSerializableExtra("VEHICLE_SELF_CHECK_INFO");
    }

    public final void confirmTask(){
        // Returns without any message when there is no token or no vehicle info, so the confirm
        // tap then does nothing.
        if (!UserSession.getInstance().hasToken())return;
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null)return;
        String vin = vehicleInfo.getVin();
        getPresenter().confirmTask(dispatchTaskId, vin, 1);
    }

    public void onTaskConfirmed(int dispatchTaskId) {
        // The status event is posted before the in-progress page opens; this page's onEvent closes
        // it when that event arrives for the same task.
        EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CONFIRM, dispatchTaskId));
        DispatchTaskInProgressActivity.start(activity, dispatchTaskId);
    }

    // Photos are uploaded first; the report is then sent with the uploaded file addresses.
    public final void submitReport(String attachString, List<String> photoList){
        // The user id and VIN must both be present; otherwise the report is dropped with no
        // message.
        if (!UserSession.getInstance().hasToken())return;
        TokenUserInfo tokenUserInfo = UserSession.getInstance().getTokenInfo();
        if (tokenUserInfo == null)return;
        final int userId = tokenUserInfo.getId();
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null)return;
        String vin = vehicleInfo.getVin();
        // A null or empty photo list sends the report at once with an empty URL list, and no
        // upload is made.
        if (photoList == null || photoList.isEmpty()){
            getPresenter().reportException(userId, dispatchTaskId, vin, attachString, new ArrayList<String>());
        }else{
            List<File> fileList = new ArrayList<>();
            for (String photo : photoList){
                // Each photo path becomes a File, and the path is not checked to exist before
                // upload.
                File file = new File(photo);
                fileList.add(file);
            }
            FileUploader.getInstance().compressAndUpload(fileList, new FileUploader.UploadCallback() {
                @Override
                public void onError(String message) {
                    // An upload failure only shows the message; the report is not sent, so the
                    // user has to submit it again.
                    ToastUtils.show(message);
                }

                @Override
                public void onSuccess(List<String> uploadUrl) {
                    // userId, vin and attachString are captured when the report starts, while
                    // dispatchTaskId is read from the field when the upload finishes.
                    getPresenter().reportException(userId, dispatchTaskId, vin, attachString, uploadUrl);
                }
            });
        }
    }

    public void onReportSuccess() {
        // The event carries the task id so its receivers can tell which task was reported; the
        // page then shows a success toast and goes back.
        VehicleSelfInspectionExceptionReportEvent inspectionExceptionReportEvent = new VehicleSelfInspectionExceptionReportEvent(dispatchTaskId);
        EventBusUtils.post(inspectionExceptionReportEvent);

        ToastUtils.show("异常上报成功");
        onBackPressed();
    }
}
