/*
 * Lets a driver take over a dispatch task whose id arrives in the start intent. Loading is a
 * chain: loadTaskDetail asks the presenter for the task order, onTaskDetailLoaded stores it and
 * requests the vehicle self-check, and onSelfCheckLoaded binds both into the ShiftAdapter and ends
 * the pull-to-refresh. Confirming runs a second chain through confirmTransportTask,
 * onTaskConfirmed, receiveShift and onShiftReceived, with onTaskConfirmed and onShiftReceived each
 * posting a DispatchTaskStatusChangeEvent on the event bus. Each request first reads the token,
 * user id or vehicle VIN from the UserSession singleton and returns without a message when one is
 * absent. Exception reports may compress and upload attachments before the report is submitted.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.R;
import app.api.account.ShiftTaskApi;
import app.base.adapter.BaseListAdapter;
import app.recycler.LinearSpacingDecoration;
import core.client.main.feature.adapter.ShiftAdapter;
import app.ui.dialog.ExceptionReportDialog;
import app.ui.dialog.VehicleFaultDialog;
import app.user.session.FileUploader;
import app.user.session.UserSession;
import app.util.DisplayUtils;
import app.util.EventBusUtils;
import app.util.ToastUtils;
import common.dialog.ConfirmDialog;
import com.selbelia.isee.app.entity.comm.ChangeShiftType;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.event.VehicleSelfInspectionExceptionReportEvent;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.presenter.activity.ChangeShiftReceivePresenter;
import com.selbelia.isee.flavour.activity.SanyColorfulTitleMvpActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where a driver takes over a dispatch task. It loads the task detail and then the vehicle
 * self-check, lets the driver report an exception, and confirms the handover. It also implements
 * OnRefreshListener so the pull-to-refresh header can reload from the task detail.
 */
public class ChangeShiftReceiveActivity extends SanyColorfulTitleMvpActivity<ShiftTaskApi, ChangeShiftReceiveActivity, ChangeShiftReceivePresenter>
    implements View.OnClickListener, BaseListAdapter.OnRetryListener, OnRefreshListener {
  /**
   * Stores the task id under the "DISPATCH_TASK_ID" extra, the same key readIntent reads, so the
   * two must change together.
   */
  public static void start(final Context context, final int dispatchTaskId) {
    final Intent intent = new Intent(context, ChangeShiftReceiveActivity.class);
    intent.putExtra("DISPATCH_TASK_ID", dispatchTaskId);
    context.startActivity(intent);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_change_shift_receive;
  }

  @Override
  public CharSequence getPageTitle() {
    return "任务接班";
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }

  /** 调度任务 id */
  private int dispatchTaskId;
  /**
   * Kept from onTaskDetailLoaded so onSelfCheckLoaded can bind it together with the self-check; it
   * is null until the first detail arrives.
   */
  private TaskOrderDetail taskOrderDetail;
  private VehicleSelfCheck vehicleSelfCheck;

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private ShiftAdapter adapter;
  private LinearLayout vehicleStateContainer;

  /**
   * readIntent has to run first, because loadTaskDetail sends dispatchTaskId, which stays 0 until
   * the intent has been read.
   */
  @Override
  public void initPage(final Bundle savedInstanceState) {
    readIntent();
    loadTaskDetail();
  }

  @Override
  public void onEvent(final Object o) {
    // Only a CHANGE_SHIFT_RECEIVE event carrying this screen's task id finishes it; events for
    // other tasks or other status types, including the CONFIRM event posted by onTaskConfirmed,
    // leave it open.
    if (o instanceof DispatchTaskStatusChangeEvent) {
      final DispatchTaskStatusChangeEvent event = (DispatchTaskStatusChangeEvent) o;
      if (event.getDispatchTaskStatusType() == DispatchTaskStatusType.CHANGE_SHIFT_RECEIVE
          && event.getDispatchTaskId() == dispatchTaskId) {
        finish();
      }
    }
  }

  @Override
  public void onContentInflated() {
    findViewById(R.id.change_shift_receive_exception).setOnClickListener(this);
    findViewById(R.id.change_shift_receive_confirm).setOnClickListener(this);

    refreshLayout = findViewById(R.id.refresh_layout);
    recyclerView = findViewById(R.id.rv_container);
    vehicleStateContainer = findViewById(R.id.ll_vehicle_state_container);

    // The listener set by setOnRefreshListener(this) is answered in onRefresh(), which reloads from
    // the task detail.
    refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(this);

    adapter = new ShiftAdapter(ChangeShiftType.RECEIVE);
    adapter.setOnLoadErrorRetryActionClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // A 12 dp gap is converted to pixels and truncated by the int cast, and the same value is used
    // for both spacing arguments.
    final int spacing = (int) DisplayUtils.dp2px(activity, 12.0F);
    recyclerView.addItemDecoration(new LinearSpacingDecoration(spacing, spacing, true));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public ChangeShiftReceivePresenter createPresenter() {
    return new ChangeShiftReceivePresenter(this, getLifecycle());
  }

  private void readIntent() {
    final Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    // With no extra the id falls back to 0, and that 0 is then sent with every later request.
    dispatchTaskId = intent.getIntExtra("DISPATCH_TASK_ID", 0);
  }

  private void loadTaskDetail() {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
    if (vehicleInfo == null) {
      return;
    }
    // The VIN and the task id identify the detail request; without a token or a vehicle the method
    // returns and no load callback follows.
    final String vin = vehicleInfo.getVin();
    getPresenter().loadTaskDetail(vin, dispatchTaskId);
  }

  /**
   * Hides the vehicle state block and shows the adapter's retry row. onRetry sends that retry back
   * to loadTaskDetail.
   */
  public void showLoadError() {
    vehicleStateContainer.setVisibility(View.GONE);
    adapter.showLoadError();
    if (refreshLayout == null) {
      return;
    }
    // Passing false ends the refresh animation as failed. The null check covers callbacks that
    // arrive before onContentInflated has set the field.
    refreshLayout.finishRefresh(false);
  }

  public void onSelfCheckLoaded(final VehicleSelfCheck vehicleSelfCheck) {
    this.vehicleSelfCheck = vehicleSelfCheck;

    vehicleStateContainer.setVisibility(View.VISIBLE);
    // taskOrderDetail was stored by onTaskDetailLoaded, which requests the self-check only after
    // the task order arrives. The fault lists are copied before being handed to the dialog.
    adapter.bindSelfCheck(taskOrderDetail, this.vehicleSelfCheck, new ShiftAdapter.FaultListener() {
      @Override
      public void onLevel3Fault(final List<VehicleSelfCheck.VehicleSelfCheckFault> faults) {
        VehicleFaultDialog.show(
            getSupportFragmentManager(), "三级故障明细", new ArrayList<>(faults));
      }

      @Override
      public void onLevel2Fault(final List<VehicleSelfCheck.VehicleSelfCheckFault> faults) {
        VehicleFaultDialog.show(
            getSupportFragmentManager(), "二级故障明细", new ArrayList<>(faults));
      }
    });
    if (refreshLayout == null) {
      return;
    }
    // Passing true ends the refresh animation as succeeded, unlike the false used in
    // showLoadError.
    refreshLayout.finishRefresh(true);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(final View view) {
    final int id = view.getId();
    if (id == R.id.change_shift_receive_confirm) {
      // The button only opens a confirmation; the handover chain begins when the dialog's action
      // runs confirmReceive.
      ConfirmDialog.show(getSupportFragmentManager(), "确认接班运输任务吗？", () -> confirmReceive());
      // 异常上报
    } else if (id == R.id.change_shift_receive_exception) {
      // The dialog hands back the typed description and the chosen file paths, which go straight
      // to reportException.
      ExceptionReportDialog.showDialog(
          getSupportFragmentManager(),
          new ExceptionReportDialog.ExceptionReportListener() {
            @Override
            public void onConfirm(final String description, final List<String> fileList) {
              reportException(description, fileList);
            }
          });
    }
  }

  /** 【上报异常】 */
  private void reportException(final String description, final List<String> fileList) {
    // Needs a token, the user id and the vehicle VIN; if any of them is missing the report is
    // dropped without a message.
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    if (tokenInfo == null) {
      return;
    }
    final int id = tokenInfo.getId();

    final VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
    if (vehicleInfo == null) {
      return;
    }
    final String vin = vehicleInfo.getVin();
    // Null or empty attachments skip uploading, and the report is submitted at once with a fresh
    // empty list rather than null.
    if (fileList == null || fileList.isEmpty()) {
      getPresenter().submitReport(id, dispatchTaskId, vin, description, new ArrayList<>());
      return;
    }

    // Each path becomes a File so the uploader can compress and upload the whole batch in one
    // call.
    final List<File> targets = new ArrayList<>();
    for (final String filePath : fileList) {
      targets.add(new File(filePath));
    }

    FileUploader.getInstance()
        .compressAndUpload(
            targets,
            new FileUploader.UploadCallback() {
              @Override
              public void onSuccess(final List<String> list) {
                // The report is submitted only after the upload succeeds, carrying the list
                // onSuccess returns instead of the local paths.
                getPresenter().submitReport(id, dispatchTaskId, vin, description, list);
              }

              @Override
              public void onError(final String message) {
                // On upload failure only the message is shown and no report is submitted, so the
                // user has to report again.
                ToastUtils.show(message);
              }
            });
  }

  /** 【上报异常成功】 */
  public void onExceptionReported() {
    // Broadcasts the report for this task id on the event bus, then shows a toast and leaves this
    // screen.
    EventBusUtils.post(new VehicleSelfInspectionExceptionReportEvent(dispatchTaskId));
    ToastUtils.show("异常上报成功");
    onBackPressed();
  }

  /** 【确认接班】 */
  public boolean confirmReceive() {
    // Returns true as soon as the request has been attempted, whether or not the session checks
    // let it through.
    confirmTransportTask();
    return true;
  }

  /** 【提交接班】 */
  private void confirmTransportTask() {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
    if (vehicleInfo == null) {
      return;
    }
    final String vin = vehicleInfo.getVin();
    // Sends the task id, the VIN and the constant 1 to the presenter.
    getPresenter().confirmTransportTask(dispatchTaskId, vin, 1);
  }

  /** 【拉取任务详情成功】*/
  public void onTaskDetailLoaded(final TaskOrderDetail taskOrderDetail) {
    this.taskOrderDetail = taskOrderDetail;
    loadSelfCheck();
  }

  /** 【拉取车辆自检】 */
  private void loadSelfCheck() {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    if (tokenInfo == null) {
      return;
    }
    final int id = tokenInfo.getId();
    // The self-check is requested by the logged-in user's id, not by the VIN used for the task
    // detail.
    getPresenter().loadVehicleSelfCheck(id);
  }

  public void onTaskConfirmed(final int dispatchTaskId) {
    // The event uses the id passed in, while receiveShift reads the dispatchTaskId field, so the
    // two can differ if the argument does.
    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CONFIRM, dispatchTaskId));
    receiveShift();
  }

  /** 【接班成功：跳转进行中任务页面】 */
  public void onShiftReceived() {
    // Posting CHANGE_SHIFT_RECEIVE also makes this activity finish itself through onEvent.
    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CHANGE_SHIFT_RECEIVE, dispatchTaskId));
    // Opens the in-progress screen for the same task id.
    DispatchTaskInProgressActivity.start(activity, dispatchTaskId);
  }

  private void receiveShift() {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    if (tokenInfo == null) {
      return;
    }
    final int id = tokenInfo.getId();
    final VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
    if (vehicleInfo == null) {
      return;
    }
    final String vin = vehicleInfo.getVin();
    // If a session value is missing here the chain stops after the CONFIRM event has already been
    // posted.
    getPresenter().receiveShift(id, vin, dispatchTaskId);
  }

  @Override
  public void onRefresh(final RefreshLayout refreshLayout) {
    // Pull-to-refresh restarts from the task detail, so the self-check is fetched again too.
    loadTaskDetail();
  }

  @Override
  public void onRetry() {
    // The adapter's retry row restarts the same chain as a refresh.
    loadTaskDetail();
  }
}
