/*
 * Lets a driver hand the current dispatch task to another driver. initPage loads the driver list
 * by the logged-in phone number; onDriversLoaded drops the current user and leaves the screen when
 * nobody else remains, otherwise it continues to the task detail and then the self-check, which
 * onSelfCheckLoaded binds into a ShiftAdapter in SEND mode. Tapping the pick button opens a driver
 * dialog over the remaining drivers, and confirming one sends a handover request.
 * onShiftHandedOver then posts a CHANGE_SHIFT_SEND event whose matching id makes onEvent finish
 * this screen. Session values come from the UserSession singleton, and a missing one stops the
 * step without a message.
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
import app.api.account.DriverShiftApi;
import app.base.adapter.BaseListAdapter;
import app.recycler.LinearSpacingDecoration;
import core.client.main.feature.adapter.ShiftAdapter;
import app.ui.dialog.DriverSelectDialog;
import app.ui.dialog.VehicleFaultDialog;
import app.user.session.UserSession;
import app.util.DisplayUtils;
import app.util.EventBusUtils;
import app.util.ToastUtils;
import com.selbelia.isee.app.entity.comm.ChangeShiftType;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.presenter.activity.ChangeShiftSendPresenter;
import com.selbelia.isee.flavour.activity.SanyColorfulTitleMvpActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** 我要换班 */
public class ChangeShiftSendActivity extends SanyColorfulTitleMvpActivity<DriverShiftApi, ChangeShiftSendActivity, ChangeShiftSendPresenter>
    implements View.OnClickListener, BaseListAdapter.OnRetryListener, OnRefreshListener {

  /**
   * The extra key must match the one readIntent reads; a missing extra yields task id 0.
   */
  public static void start(final Context context, final int dispatchTaskId) {
    final Intent intent = new Intent(context, ChangeShiftSendActivity.class);
    intent.putExtra("DISPATCH_TASK_ID", dispatchTaskId);
    context.startActivity(intent);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_change_shift_send;
  }

  @Override
  public CharSequence getPageTitle() {
    return "我要换班";
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }

  /** 调度任务 id */
  private int dispatchTaskId;
  /**
   * Holds the drivers other than the current user; it is cleared and refilled on each driver load
   * and stays empty until the first one.
   */
  private final List<Driver> otherDrivers = new ArrayList<>();
  private TaskOrderDetail taskOrderDetail;
  private VehicleSelfCheck vehicleSelfCheck;

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private ShiftAdapter adapter;
  private LinearLayout vehicleStateContainer;

  /**
   * Drivers load first. The task detail, and then the self-check, is requested only once at least
   * one other driver remains, so a refresh repeats the whole chain.
   */
  @Override
  public void initPage(final Bundle savedInstanceState) {
    readIntent();
    loadDrivers();
  }

  @Override
  public void onEvent(final Object o) {
    // Only a CHANGE_SHIFT_SEND event with this task id finishes the screen, so the event posted by
    // onShiftHandedOver closes it.
    if (o instanceof DispatchTaskStatusChangeEvent) {
      final DispatchTaskStatusChangeEvent event = (DispatchTaskStatusChangeEvent) o;
      if (event.getDispatchTaskStatusType() == DispatchTaskStatusType.CHANGE_SHIFT_SEND
          && event.getDispatchTaskId() == dispatchTaskId) {
        finish();
      }
    }
  }

  @Override
  public void onContentInflated() {
    findViewById(R.id.change_shift_send_pick).setOnClickListener(this);

    refreshLayout = findViewById(R.id.refresh_layout);
    recyclerView = findViewById(R.id.rv_container);
    vehicleStateContainer = findViewById(R.id.ll_vehicle_state_container);

    refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(this);

    adapter = new ShiftAdapter(ChangeShiftType.SEND);
    adapter.setOnLoadErrorRetryActionClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    final int spacing = (int) DisplayUtils.dp2px(activity, 12.0F);
    recyclerView.addItemDecoration(new LinearSpacingDecoration(spacing, spacing, true));
    recyclerView.setAdapter(adapter);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(final View view) {
    final int id = view.getId();
    // Before drivers have loaded otherDrivers is empty, and showDriverPicker then opens nothing.
    if (id == R.id.change_shift_send_pick) {
      showDriverPicker(otherDrivers);
    }
  }

  @Override
  public ChangeShiftSendPresenter createPresenter() {
    return new ChangeShiftSendPresenter(this, getLifecycle());
  }

  private void readIntent() {
    final Intent intent = getIntent();
    if (intent == null) {
      return;
    }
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
    final String vin = vehicleInfo.getVin();
    // Requested by VIN and task id; onTaskDetailLoaded continues with the self-check.
    getPresenter().loadTaskDetail(vin, dispatchTaskId);
  }

  private void loadDrivers() {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    if (tokenInfo == null) {
      return;
    }
    final String phone = tokenInfo.getPhone();
    // The driver list is looked up by the user's phone number, while the self-check uses the user
    // id.
    getPresenter().loadDrivers(phone);
  }

  @Override
  public void onRefresh(final RefreshLayout refreshLayout) {
    loadDrivers();
  }

  @Override
  public void onRetry() {
    loadDrivers();
  }

  /**
   * Hides the vehicle state block and shows the adapter's retry row, whose onRetry restarts from
   * loadDrivers; false ends the refresh as failed, and the null check covers callbacks before
   * onContentInflated has set the field.
   */
  public void showLoadError() {
    vehicleStateContainer.setVisibility(View.GONE);
    adapter.showLoadError();
    if (refreshLayout == null) {
      return;
    }
    refreshLayout.finishRefresh(false);
  }

  public void onSelfCheckLoaded(final VehicleSelfCheck vehicleSelfCheck) {
    this.vehicleSelfCheck = vehicleSelfCheck;

    vehicleStateContainer.setVisibility(View.VISIBLE);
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
    // Passing true ends the refresh animation as succeeded.
    refreshLayout.finishRefresh(true);
  }

  public void onDriversLoaded(final List<Driver> drivers) {
    // A null or empty list leaves the screen at once, before any session check.
    if (drivers == null || drivers.isEmpty()) {
      ToastUtils.show("暂无司机数据");
      onBackPressed();
      return;
    }

    // 去掉自己
    if (!UserSession.getInstance().hasToken() || !UserSession.getInstance().hasVehicleInfo()) {
      ToastUtils.show("当前登录账户不是司机");
      onBackPressed();
      return;
    }

    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    final int id = tokenInfo.getId();
    // A list holding only the current user gets its own message, e.g. a single entry with user id
    // 5 when the logged-in id is 5.
    if (drivers.size() == 1 && drivers.get(0).getUserId() == id) {
      ToastUtils.show("当前车辆仅有您一位司机");
      onBackPressed();
      return;
    }
    otherDrivers.clear();
    // For example, user ids 5, 9 and 12 with own id 5 leave 9 and 12 in otherDrivers.
    for (final Driver driver : drivers) {
      if (driver.getUserId() != id) {
        otherDrivers.add(driver);
      }
    }

    // Reaching here empty means every entry matched the own id, e.g. two entries both with id 5,
    // which the single-entry check above does not catch.
    if (otherDrivers.isEmpty()) {
      ToastUtils.show("暂无司机数据");
      onBackPressed();
    } else {
      loadTaskDetail();
    }
  }

  /**
   * The stored detail is followed by a call to loadSelfCheck, which requests the
   * vehicle self-check, so the fault list is bound with the task order.
   */
  public void onTaskDetailLoaded(final TaskOrderDetail taskOrderDetail) {
    this.taskOrderDetail = taskOrderDetail;
    loadSelfCheck();
  }

  public void showDriverPicker(final List<Driver> data) {
    // Null and empty lists both return without opening the dialog.
    if (data == null) {
      return;
    }
    if (data.isEmpty()) {
      return;
    }
    DriverSelectDialog.showDialog(
        getSupportFragmentManager(),
        new ArrayList<>(data),
        new DriverSelectDialog.DriverSelectListener() {
          @Override
          public void onConfirm(final Driver driver) {
            changeShiftTo(driver);
          }
        });
  }

  private void loadSelfCheck() {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    if (tokenInfo == null) {
      return;
    }
    final int id = tokenInfo.getId();
    // The self-check is requested by the logged-in user's id.
    getPresenter().loadVehicleSelfCheck(id);
  }

  private void changeShiftTo(final Driver driver) {
    if (!UserSession.getInstance().hasToken()) {
      return;
    }
    final TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
    if (tokenInfo == null) {
      return;
    }
    final int id = tokenInfo.getId();
    // Sends the own id, the chosen driver's user id, the task id and the VIN taken from the chosen
    // driver's record rather than from the session.
    getPresenter().handOver(id, driver.getUserId(), dispatchTaskId, driver.getVin());
  }

  public void onShiftHandedOver() {
    ToastUtils.show("您已交班，请好好休息吧!");
    // The posted event matches this screen's own type and task id, so onEvent finishes the
    // activity.
    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CHANGE_SHIFT_SEND, dispatchTaskId));
  }
}
