/*
 * Shows one dispatch task's detail in a pull-to-refresh list and lets the driver change shift, run
 * a vehicle self-inspection or confirm the task. initPage reads the task id and status from the
 * launch intent, then loads the detail through the presenter: today's request for TODAY and FUTURE
 * tasks, the history request for HISTORY tasks. Pull to refresh, the adapter's retry row and an
 * exception-report event for this task all call loadTaskByStatus again. Presenter results come
 * back through onTodayTaskLoaded, onHistoryTaskLoaded, onLoadFailed and onDriversLoaded, which
 * update the adapter, the action bar and the refresh header. The page finishes itself when an
 * event reports that this task was confirmed or handed over.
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

import app.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.common.core.app.adapter.DispatchTaskDetailAdapter;
import app.api.account.TaskDetailRemote;
import app.user.session.UserSession;
import app.base.adapter.BaseListAdapter;
import app.recycler.LinearSpacingDecoration;
import app.util.DisplayUtils;
import app.util.EventBusUtils;
import app.view.listener.DispatchTaskDetailCallback;
import common.dialog.ConfirmDialog;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.event.VehicleSelfInspectionExceptionReportEvent;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.HistoryTaskDetail;
import com.selbelia.isee.app.entity.result.TodayTaskDetail;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.presenter.activity.DispatchTaskDetailPresenter;
import com.selbelia.isee.flavour.activity.SanyColorfulTitleMvpActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 任务详情页面
 */
public class DispatchTaskDetailActivity extends SanyColorfulTitleMvpActivity<TaskDetailRemote, DispatchTaskDetailActivity, DispatchTaskDetailPresenter>
        implements View.OnClickListener, BaseListAdapter.OnRetryListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    /**
     * Extra keys shared by start and readIntentExtras, so both sides must use the same strings.
     */
    private static final String PARAM_DISPATCH_TASK_ID = "DISPATCH_TASK_ID";
    private static final String PARAM_TASK_STATUS = "TASK_STATUS";

    /**
     * Stays 0 when the launch intent lacks the extra. Incoming events are compared against it to
     * decide whether they concern this page.
     */
    public int dispatchTaskId;
    /**
     * Chooses which presenter loader runs and whether the action bar is shown.
     */
    public TaskStatus taskStatus;

    public SmartRefreshLayout refreshLayout;
    /**
     * Shown only for TODAY tasks and hidden again whenever a load fails.
     */
    public LinearLayout actionLayout;

    public DispatchTaskDetailAdapter taskAdapter;

    /**
     * 跳转到本页面的入口
     *
     * @param context        上下文对象
     * @param taskStatus     任务状态
     * @param dispatchTaskId 任务ID
     */
    public static void start(Context context, TaskStatus taskStatus, int dispatchTaskId) {
        // The status enum travels as a Serializable extra and is read back with
        // getSerializableExtra.
        Intent starter = new Intent(context, DispatchTaskDetailActivity.class);
        starter.putExtra(PARAM_TASK_STATUS, taskStatus);
        starter.putExtra(PARAM_DISPATCH_TASK_ID, dispatchTaskId);
        context.startActivity(starter);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Extras must be read before the first load, or the request would go out with id 0 and no
        // status.
        readIntentExtras();
        loadTaskByStatus();
    }

    @Override
    public void onEvent(Object message) {
        // Each branch acts only when the event's task id equals this page's dispatchTaskId, so
        // events for other tasks are ignored.
        if (message instanceof DispatchTaskStatusChangeEvent) {
            // 状态改变
            DispatchTaskStatusChangeEvent actionEvent = (DispatchTaskStatusChangeEvent) message;
            if (actionEvent.getDispatchTaskStatusType() == DispatchTaskStatusType.CONFIRM) {
                if (actionEvent.getDispatchTaskId() == dispatchTaskId) {
                    // 确认任务（直接销毁当前页面，因为需要跳转
                    finish();
                }
            }
            if (actionEvent.getDispatchTaskStatusType() == DispatchTaskStatusType.CHANGE_SHIFT_SEND) {
                if (actionEvent.getDispatchTaskId() == dispatchTaskId) {
                    // 转单任务（直接销毁当前页面，因为需要跳转
                    finish();
                }
            }
        }
        // A self-inspection exception report for this task changes its detail, so the page reloads
        // instead of closing.
        if (message instanceof VehicleSelfInspectionExceptionReportEvent) {
            VehicleSelfInspectionExceptionReportEvent exceptionReportEvent = (VehicleSelfInspectionExceptionReportEvent) message;
            if (exceptionReportEvent.getDispatchTaskId() == dispatchTaskId) {
                // 本页面上报异常（刷新页面
                loadTaskByStatus();
            }
        }
    }

    @Override
    public void onContentInflated() {
        // Views are found by numeric resource ids; onClick switches on the same id values for the
        // three buttons.
        refreshLayout = findViewById(2131296835);
        RecyclerView dispatchTaskRecyclerView = findViewById(2131296775);
        actionLayout = findViewById(2131296600);

        // The header's spinner is ended by finishRefresh in the load callbacks, with true on
        // success and false on failure.
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        // Pull to refresh reaches onRefresh(), which reloads by status.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        taskAdapter = new DispatchTaskDetailAdapter();
        // The adapter's load-error row calls onRetry on this activity, which reloads by status.
        taskAdapter.setOnLoadErrorRetryActionClickListener(this);
        dispatchTaskRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 12 dp converted to pixels for the current screen, e.g. 36 px at a density of 3, and used
        // for both spacing arguments.
        int space = (int) DisplayUtils.dp2px(activity, 12.0F);
        dispatchTaskRecyclerView.addItemDecoration(new LinearSpacingDecoration(space, space, true));
        dispatchTaskRecyclerView.setAdapter(taskAdapter);
        // All three buttons share this activity as listener; onClick tells them apart by view id.
        findViewById(2131296604).setOnClickListener(this);
        findViewById(2131297046).setOnClickListener(this);
        findViewById(2131296936).setOnClickListener(this);
    }

    /**
     * 确认任务（提交到服务器）
     *
     * @see DispatchTaskDetailPresenter#confirmTask(int, String, int)
     */
    public final void confirmTask() {
        // Like the loaders, this returns silently when the user is logged out or no vehicle is
        // bound. The request is then skipped with no error shown.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        // The VIN comes from the vehicle bound to the session, not from the task itself.
        String vin = vehicleInfo.getVin();
        getPresenter().confirmTask(dispatchTaskId, vin, 1);
    }

    /**
     * 根据状态加载任务
     *
     * @see DispatchTaskDetailPresenter#loadTodayDetail(int, String)
     * @see DispatchTaskDetailPresenter#loadHistoryDetail(int, String)
     */
    public final void loadTaskByStatus() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        // TODAY and FUTURE share the today-detail request; any value other than the three listed
        // loads nothing.
        switch (taskStatus) {
            case TODAY:
            case FUTURE: {
                getPresenter().loadTodayDetail(dispatchTaskId, vin);
            }
            break;
            case HISTORY: {
                getPresenter().loadHistoryDetail(dispatchTaskId, vin);
            }
            break;
            default:
                break;
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        taskStatus = (TaskStatus) intent.getSerializableExtra(PARAM_TASK_STATUS);
        // A missing id extra yields 0.
        dispatchTaskId = intent.getIntExtra(PARAM_DISPATCH_TASK_ID, 0);
    }

    /**
     * Hides the action bar so no action can be taken on a task whose detail failed to load, and
     * switches the adapter to its error row with retry.
     */
    public void onLoadFailed() {
        actionLayout.setVisibility(View.GONE);
        taskAdapter.showLoadError();
        // refreshLayout is only assigned in onContentInflated, so this check lets the callback run
        // before that without touching the header.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(false);
    }

    public void onTodayTaskLoaded(TodayTaskDetail todayTaskDetail) {
        // Action visibility is set from the status before the detail rows are filled.
        updateActionVisibility();
        taskAdapter.showTodayDetail(todayTaskDetail);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(true);
    }

    public void onHistoryTaskLoaded(HistoryTaskDetail historyTaskDetail) {
        updateActionVisibility();
        taskAdapter.showHistoryDetail(historyTaskDetail);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(true);
    }

    /**
     * Shift change is allowed only when the vehicle has at least one driver other than the
     * logged-in user. Example: drivers with user ids 5 and 8 while logged in as 5 leaves 8 in
     * otherDrivers and opens ChangeShiftSendActivity; a lone driver 5 shows the only-you message.
     */
    public void onDriversLoaded(List<Driver> drivers) {
        if (drivers == null || drivers.isEmpty()) {
            ToastUtils.show("暂无司机数据");
            return;
        }
        if (!UserSession.getInstance().hasToken() || !UserSession.getInstance().hasVehicleInfo()) {
            ToastUtils.show("当前登录账户不是司机");
            return;
        }
        // getTokenInfo is not null-checked here, unlike loadDrivers. This depends on hasToken
        // and hasVehicleInfo having passed just above.
        int userId = UserSession.getInstance().getTokenInfo().getId();
        // Caught before the loop only to give a more specific message; the loop below would also
        // leave the list empty.
        if (drivers.size() == 1 && drivers.get(0).getUserId() == userId) {
            // 只有一个，而且还是自己
            ToastUtils.show("当前车辆仅有您一位司机");
            return;
        }
        // 当前车辆中除自己以外的司机
        List<Driver> otherDrivers = new ArrayList<Driver>();
        for (Driver driver : drivers) {
            if (driver.getUserId() == userId) {
                continue;
            }
            otherDrivers.add(driver);
        }
        // Reached when every entry carries the user's own id, e.g. two entries both with id 5.
        if (otherDrivers.isEmpty()) {
            ToastUtils.show("暂无司机数据");
            return;
        }
        // Only the task id is passed on; the filtered driver list is not handed to the next page.
        ChangeShiftSendActivity.start(activity, dispatchTaskId);
    }

    /**
     * 根据任务状态设置操作部分的可见性
     */
    public final void updateActionVisibility() {
        // FUTURE and HISTORY hide the bar; any other value leaves its visibility as it was.
        switch (taskStatus) {
            case TODAY: {
                actionLayout.setVisibility(View.VISIBLE);
            }
            break;
            case FUTURE:
            case HISTORY: {
                actionLayout.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return 2131492899;
    }

    @Override
    public CharSequence getPageTitle() {
        return "任务详情";
    }

    /**
     * Answers the confirm dialog through DispatchTaskDetailCallback: sends the confirmation, and
     * returning true closes the dialog.
     */
    public boolean onConfirmClicked() {
        return confirmAndClose();
    }

    private boolean confirmAndClose() {
        // Returns true even when confirmTask skipped the request because no login or vehicle was
        // present.
        confirmTask();
        return true;
    }

    @Override
    public DispatchTaskDetailPresenter createPresenter() {
        // The presenter receives this activity and its lifecycle.
        return new DispatchTaskDetailPresenter(this, getLifecycle());
    }

    /**
     * 进行任务
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // 只有今日任务才可以进行任务
        switch (v.getId()) {
            case 2131296604: {
                // 换班：加载司机列表
                loadDrivers();
            }
            break;
            case 2131297046: {
                // 进行车辆自检、上报异常
                VehicleSelfInspectionActivity.start(activity, dispatchTaskId);
            }
            break;
            case 2131296936: {
                // 确认执行任务
                // 确定后先提交确认，成功后再发送任务状态切换事件
                ConfirmDialog.show(getSupportFragmentManager(), "确认运输任务吗？", new DispatchTaskDetailCallback(this));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Posts a CONFIRM event for the given id, which this page's onEvent answers by finishing when
     * the id matches, then opens the in-progress map page for the same task.
     */
    public void confirmDispatchTask(int dispatchTaskId) {
        // 抛出事件
        DispatchTaskStatusChangeEvent event = new DispatchTaskStatusChangeEvent(
                DispatchTaskStatusType.CONFIRM,
                dispatchTaskId
        );
        EventBusUtils.post(event);
        // 跳转到地图进行中任务页面
        DispatchTaskInProgressActivity.start(activity, dispatchTaskId);
    }

    /**
     * 转单（换班）获取司机列表，判断是否可以转单
     *
     * @see DispatchTaskDetailPresenter#loadDrivers(String)
     *
     * @see DispatchTaskDetailActivity#onDriversLoaded(List)
     */
    public final void loadDrivers() {
        // The driver list is fetched by the logged-in user's phone; the result arrives in
        // onDriversLoaded.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        TokenUserInfo userInfo = UserSession.getInstance().getTokenInfo();
        if (userInfo == null) {
            return;
        }
        String phone = userInfo.getPhone();
        getPresenter().loadDrivers(phone);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The RefreshLayout parameter is not used; the header is finished by the load callbacks.
        loadTaskByStatus();
    }

    /**
     * 重试加载
     */
    @Override
    public void onRetry() {
        // Called from the adapter's load-error row and repeats the same status-based load.
        loadTaskByStatus();
    }
}
