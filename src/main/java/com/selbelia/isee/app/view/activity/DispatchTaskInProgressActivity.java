/*
 * Runs the in-progress view of a dispatch task on a map. initPage reads the task id, requests the
 * task's vehicle VINs and refreshes order detail, latest notices and unread count, then a
 * main-looper Handler repeats that refresh every 30 seconds until onDestroy removes its messages.
 * Presenter results arrive through callbacks such as subscribeVehicleStates, onLatestNoticeLoaded,
 * showTaskOrderDetail, setMessageCountValue, onDriversLoaded and onTaskLoadsLoaded, which drive
 * the map helper, the title view, the sheet view and the message badge. MQTT messages reach
 * onEvent and become on-screen prompts, and task status events for this task close the page. The
 * VIN list stored by subscribeVehicleStates is what onDestroy uses to unsubscribe the same topics.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import app.api.account.TaskRemote;
import app.ui.dialog.EndTaskDialog;
import app.ui.dialog.ExceptionReportDialog;
import app.user.session.FileUploader;
import app.manager.MqttManager;
import app.user.session.UserSession;
import app.dispatch.prompt.PromptHandlerFactory;
import app.dispatch.prompt.handler.PromptHandler;
import app.manager.MqttManager.MqttTopic;
import app.util.DisplayUtils;
import app.util.EventBusUtils;
import app.util.InputLimitUtils;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.comm.FenceNotice;
import com.selbelia.isee.app.entity.comm.VehicleNotice;
import com.selbelia.isee.app.entity.event.AppMqttMessageArrivedEvent;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleStateSOC;
import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.TaskLatestNotice;
import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.presenter.activity.DispatchTaskInProgressPresenter;
import com.selbelia.isee.app.task.dispatchMap.DispatchTaskInProgressMapHelper;
import com.selbelia.isee.app.widget.MessageCountView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptBadgeAnimView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskSheetView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskTitleView;
import com.selbelia.isee.flavour.activity.SanyMapMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 任务进行中页面
 */
public class DispatchTaskInProgressActivity extends SanyMapMvpActivity<TaskRemote, DispatchTaskInProgressActivity, DispatchTaskInProgressPresenter>
        implements View.OnClickListener {

    /**
     * 任务、查看任务Intent
     */
    private static final String PARAM_DISPATCH_TASK_ID = "DISPATCH_TASK_ID";
    /**
     * Message code that marks the periodic refresh; the Handler acts only on this value.
     */
    private static final int REFRESH_ALL_WHAT = 559240;
    /**
     * 30000 ms, so the full refresh repeats every 30 seconds.
     */
    private static final int REFRESH_ALL_DELAY_MILLIS = 30000;

    public DispatchTaskTitleView taskTitleView;
    public MessageCountView messageCountView;
    public DispatchTaskSheetView sheetView;
    public DispatchTaskInProgressPromptView promptView;
    public DispatchTaskInProgressPromptBadgeAnimView promptBadgeAnimView;

    public DispatchTaskInProgressMapHelper mapHelper;
    public int dispatchTaskId;
    /**
     * Final list refilled in place, so onDestroy always sees the VINs from the latest
     * subscription.
     */
    public final List<String> vins = new ArrayList<>();
    /**
     * Bound to the main looper, so the refresh and the view updates it leads to run on the UI
     * thread.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_ALL_WHAT) {
                // Periodic refreshes pass false for both flags, unlike the first refresh in
                // initPage, which passes true for both.
                refreshAll(false, false);
                // The handler re-posts itself after each run, forming a loop that only
                // removeCallbacksAndMessages in onDestroy stops.
                refreshHandler.sendEmptyMessageDelayed(REFRESH_ALL_WHAT, REFRESH_ALL_DELAY_MILLIS);
            }
            return true;
        }
    });

    /**
     * 跳转入口的传参方法
     *
     * @param context        上下文
     * @param dispatchTaskId 任务ID
     */
    public static void start(Context context, int dispatchTaskId) {
        Intent starter = new Intent(context, DispatchTaskInProgressActivity.class);
        starter.putExtra(PARAM_DISPATCH_TASK_ID, dispatchTaskId);
        context.startActivity(starter);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // The task id must be read first, because every request below is keyed by it.
        readIntentExtras();
        // 获取任务车辆的VIN
        loadTaskVins();
        // 刷新所有接口
        refreshAll(true, true);
        // 一定时间后，刷新所有
        refreshHandler.sendEmptyMessageDelayed(REFRESH_ALL_WHAT, REFRESH_ALL_DELAY_MILLIS);
    }

    /**
     * Builds one topic per VIN by formatting the VIN into the vehicle-state topic filter, then
     * subscribes to all of them in a single call.
     */
    public void subscribeVehicleStates(List<String> vins) {
        // Cleared before adding, so repeated calls replace the stored VINs rather than
        // accumulating them.
        this.vins.clear();
        this.vins.addAll(vins);
        List<MqttTopic> subscribeParams = new ArrayList<>();
        for (String vin : this.vins) {
            subscribeParams.add(new MqttTopic(
                    String.format(MqttTopicEnum.ISEE_VEHICLE_STATE_VIN_SOC.getTopicFilter(), vin),
                    2
            ));
        }
        MqttManager.getInstance().subscribe(subscribeParams);
    }

    /**
     * Posts a DRIVER_CANCEL event so other pages can react, then goes back to the previous page.
     */
    public void cancelByDriver(int dispatchTaskId) {
        // 抛出事件
        DispatchTaskStatusChangeEvent event = new DispatchTaskStatusChangeEvent(
                DispatchTaskStatusType.DRIVER_CANCEL,
                dispatchTaskId
        );
        EventBusUtils.post(event);
        // 取消任务成功后，跳回上级页面
        onBackPressed();
    }

    /**
     * Looks up this VIN's notice to pick the fence and time to highlight, then passes all fence
     * notices to the map helper.
     */
    public void updateFenceNotices(String vin, List<VehicleNotice> vehicleNotices, List<FenceNotice> fenceNotices) {
        VehicleNotice vehicleNotice = findNoticeByVin(vin, vehicleNotices);
        // Without a notice for this VIN, the helper receives fence id -1 and a null time.
        int fenceId = -1;
        String dateTime = null;
        if (vehicleNotice != null) {
            fenceId = vehicleNotice.getFenceId();
            dateTime = vehicleNotice.getDataTime();
        }
        // 更新数据
        mapHelper.updateFences(fenceId, dateTime, fenceNotices);
    }

    /**
     * Moves a vehicle marker from a vehicle state. Latitude and longitude arrive as strings; an
     * empty value or one Double.parseDouble rejects drops the whole update. Example: "28.2" and
     * "112.9" become 28.2 and 112.9 and are passed on with the plate, time and direction.
     */
    public void onVehicleStateReceived(IseeVehicleStateSOC state) {
        String vin = state.getVin();
        String licensePlateNumber = state.getLicense_plate_number();
        String latitude = state.getLatitude();
        String longitude = state.getLongitude();
        String dateTime = state.getDate_time();
        int direction = state.getDirection();
        if (TextUtils.isEmpty(latitude)) {
            return;
        }
        if (TextUtils.isEmpty(longitude)) {
            return;
        }
        double lat = 0;
        double lng = 0;
        // An unparsable value skips this update, so the vehicle is never drawn at 0.
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (Exception ignored) {
            return;
        }
        // 更新数据
        mapHelper.updateVehiclePosition(
                vin, licensePlateNumber,
                lat, lng,
                dateTime, direction
        );
    }

    /**
     * 处理MQTT消息及任务状态变化事件
     */
    @Override
    public void onEvent(Object message) {
        // The factory picks a prompt handler for the message's topic; a null handler means no
        // prompt and also skips the unread refresh below.
        if (message instanceof AppMqttMessageArrivedEvent) {
            AppMqttMessageArrivedEvent arrivedEvent = (AppMqttMessageArrivedEvent) message;
            MqttTopicEnum topicEnum = arrivedEvent.getMqttTopicEnum();
            PromptHandler handler = PromptHandlerFactory.createHandler(topicEnum, arrivedEvent.getObject());
            if (handler == null) {
                return;
            }
            // 显示提示信息
            handler.show(this);
            // 判断是否刷新所有消息通知
            if (topicEnum.isRefreshAllUnreadNotice()) {
                loadUnreadNotice(false);
            }
        }
        // A CHANGE_SHIFT_SEND or RECALL event for this task closes the page; other task ids are
        // ignored.
        if (message instanceof DispatchTaskStatusChangeEvent) {
            DispatchTaskStatusChangeEvent actionEvent = (DispatchTaskStatusChangeEvent) message;
            if (actionEvent.getDispatchTaskStatusType() == DispatchTaskStatusType.CHANGE_SHIFT_SEND) {
                if (actionEvent.getDispatchTaskId() == dispatchTaskId) {
                    // 转单任务（直接销毁当前页面，因为需要跳转
                    finish();
                }
            }
            if (actionEvent.getDispatchTaskStatusType() == DispatchTaskStatusType.RECALL) {
                if (actionEvent.getDispatchTaskId() == dispatchTaskId) {
                    // 召回任务（直接销毁当前页面
                    finish();
                }
            }
        }
    }

    @Override
    public void onMapContentInflated() {
        // The default title is hidden because this layout carries its own title view, padded below
        // the status bar further down.
        setTitleVisibility(View.GONE);
        // mapHelper exists only after this runs, so any method using it must be called after the
        // map content is inflated.
        mapHelper = new DispatchTaskInProgressMapHelper(activity, getMap(), getLifecycle());
        taskTitleView = findViewById(2131296455);
        messageCountView = findViewById(2131296645);
        sheetView = findViewById(2131296453);
        promptView = findViewById(2131296450);
        promptBadgeAnimView = findViewById(2131296449);
        findViewById(2131296415).setOnClickListener(this);
        findViewById(2131296416).setOnClickListener(this);
        // Top padding equals the status bar height so the title view starts below the status bar.
        InputLimitUtils.setPadding(taskTitleView, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
        // 单子View的监听
        sheetView.setOnActionClickListener(new DispatchTaskSheetView.SheetActionListener() {
            @Override
            public void onPrimaryAction() {
                // 换班
                loadDrivers();
            }

            @Override
            public void onSecondaryAction() {
                // 异常上报
                EndTaskDialog.showDialog(getSupportFragmentManager(), new ExceptionReportDialog.ExceptionReportListener() {
                    @Override
                    public void onConfirm(String content, List<String> imagePath) {
                        uploadImagesAndReport(content, imagePath);
                    }
                });
            }

            @Override
            public void onTertiaryAction() {
                // 更换电池
                ReplaceBatteryListActivity.start(activity);
            }

            @Override
            public void onQuaternaryAction() {
                // 结束任务
                loadTaskLoads();
            }

            @Override
            public void onMoreClick() {
                onBackPressed();
            }
        });
    }

    /**
     * With no images, endTransportTask is sent at once with an empty URL list. Otherwise the files
     * are compressed and uploaded first, and the returned URLs go into the request; an upload
     * error only shows a toast and sends nothing.
     */
    public final void uploadImagesAndReport(String content, List<String> imagePath) {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        if (imagePath == null || imagePath.isEmpty()) {
            // An empty list is passed rather than null when there are no images.
            getPresenter().endTransportTask(dispatchTaskId, vin, content, new ArrayList<>());
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : imagePath) {
            files.add(new File(path));
        }
        // vin and content are captured by the callback and used once the upload finishes.
        FileUploader.getInstance().compressAndUpload(files, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                getPresenter().endTransportTask(dispatchTaskId, vin, content, urls);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    public final void loadDrivers() {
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

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        dispatchTaskId = intent.getIntExtra(PARAM_DISPATCH_TASK_ID, 0);
    }

    /**
     * Returns the last notice whose VIN equals vin, since the loop does not stop at the first
     * match; a null list gives null. TextUtils.equals makes a null vin match only notices with a
     * null VIN.
     */
    public final VehicleNotice findNoticeByVin(String vin, List<VehicleNotice> vehicleNotices) {
        if (vehicleNotices == null) {
            return null;
        }
        VehicleNotice vehicleNotice = null;
        for (VehicleNotice vehicleNotice1 : vehicleNotices) {
            if (TextUtils.equals(vin, vehicleNotice1.getVin())) {
                vehicleNotice = vehicleNotice1;
            }
        }
        return vehicleNotice;
    }

    /**
     * 查询任务车辆的VIN，用于订阅车辆状态、地图打点
     *
     * @see DispatchTaskInProgressPresenter#loadTaskVins(int)
     *
     * @see DispatchTaskInProgressActivity#subscribeVehicleStates(List)
     */
    public final void loadTaskVins() {
        // Unlike the other loaders, this request needs no login or vehicle check and uses only the
        // task id.
        getPresenter().loadTaskVins(dispatchTaskId);
    }

    /**
     * 加载已完成的运输记录
     *
     * @see DispatchTaskInProgressPresenter#loadTaskLoads(int, String)
     *
     * @see DispatchTaskInProgressActivity#onTaskLoadsLoaded(List)
     */
    public void loadTaskLoads() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        // The presenter's result arrives in onTaskLoadsLoaded.
        getPresenter().loadTaskLoads(dispatchTaskId, vin);
    }

    @Override
    public DispatchTaskInProgressPresenter createPresenter() {
        return new DispatchTaskInProgressPresenter(this, getLifecycle());
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296415: {
                // 点击小信封
                messageCountView.setMessageCount(0);
                NoticeDetailActivity.start(activity, dispatchTaskId);
            }
            break;
            case 2131296416: {
                // 定位到当前车辆
                mapHelper.scheduleVehicleRefresh(true);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 刷新所有消息
     *
     * @see DispatchTaskInProgressPresenter#loadLatestNotice(String, int, boolean, boolean)
     * @see DispatchTaskInProgressPresenter#loadOrderDetail(String, int, boolean)
     * @see DispatchTaskInProgressPresenter#loadUnreadNoticeCount(int, String, int, boolean)
     *
     * @see DispatchTaskInProgressActivity#onLatestNoticeLoaded(TaskLatestNotice, boolean)
     * @see DispatchTaskInProgressActivity#showTaskOrderDetail(TaskOrderDetail)
     */
    public void refreshAll(boolean immediate, boolean refresh) {
        // 刷新订单详情
        loadOrderDetail(refresh);
        // 刷新车辆位置（常规刷新／当前车辆
        loadLatestNotice(immediate, refresh);
        // 刷新未读消息
        loadUnreadNotice(refresh);
    }

    /**
     * 加载当前任务的相关交互数据
     * （用于显示车辆、围栏打点、跟随车辆，相当于【车辆订阅】的轮询操作
     *
     * @see DispatchTaskInProgressPresenter#loadLatestNotice(String, int, boolean, boolean)
     *
     * @see DispatchTaskInProgressActivity#onLatestNoticeLoaded(TaskLatestNotice, boolean)
     */
    public final void loadLatestNotice(boolean immediate, boolean refresh) {
        // The immediate flag is carried through the presenter and back into onLatestNoticeLoaded,
        // where it reaches scheduleVehicleRefresh.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        getPresenter().loadLatestNotice(vin, dispatchTaskId, immediate, refresh);
    }

    /**
     * 加载订单详情
     *
     * @see DispatchTaskInProgressPresenter#loadOrderDetail(String, int, boolean)
     *
     * @see DispatchTaskInProgressActivity#showTaskOrderDetail(TaskOrderDetail)
     */
    public final void loadOrderDetail(boolean refresh) {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        getPresenter().loadOrderDetail(vin, dispatchTaskId, refresh);
    }

    /**
     * 获取未读消息
     *
     * @see DispatchTaskInProgressPresenter#loadUnreadNoticeCount(int, String, int, boolean)
     *
     * @see DispatchTaskInProgressActivity#setMessageCountValue(int)
     */
    public final void loadUnreadNotice(boolean refresh) {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        // The unread count needs both the user id and the bound vehicle; either one missing skips
        // the request.
        TokenUserInfo userInfo = UserSession.getInstance().getTokenInfo();
        if (userInfo == null) {
            return;
        }
        int userId = userInfo.getId();
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        getPresenter().loadUnreadNoticeCount(userId, vin, dispatchTaskId, refresh);
    }

    /**
     * 销毁时，解绑刷新接口
     */
    @Override
    public void onDestroy() {
        // Removing every pending message stops the 30-second loop so no refresh runs after the
        // page is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        List<String> topics = new ArrayList<>();
        // Topic strings are rebuilt with the same format as in subscribeVehicleStates so the
        // unsubscribe names exactly the subscribed topics.
        for (int i = 0; i < vins.size(); i++) {
            String vin = vins.get(i);
            topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_STATE_VIN_SOC.getTopicFilter(), vin));
        }
        MqttManager.getInstance().unsubscribe(topics);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // The sheet is collapsed before super.onRestart, so only its header shows whenever the
        // page returns to the foreground.
        sheetView.collapse();
        super.onRestart();
    }

    @Override
    public int getMapContentLayoutId() {
        return 2131492900;
    }

    /**
     * Marks one notice as read for the logged-in user; with no login or token info nothing is
     * sent.
     */
    public void markNoticeRead(int noticeId) {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        TokenUserInfo userInfo = UserSession.getInstance().getTokenInfo();
        if (userInfo == null) {
            return;
        }
        int userId = userInfo.getId();
        getPresenter().markNoticeRead(userId, noticeId);
    }

    public void refreshUnread() {
        // Passes false, the same value the periodic refresh and the MQTT-triggered reload use.
        loadUnreadNotice(false);
    }

    /**
     * 加载司机数据，判断是否可换班
     *
     * @see DispatchTaskInProgressPresenter#loadDrivers(String)
     *
     * @see DispatchTaskInProgressActivity#onDriversLoaded(List)
     */
    public void onDriversLoaded(List<Driver> drivers) {
        // Same filtering as on the detail page: at least one driver other than the logged-in user
        // is required. Example: ids 3 and 7 while logged in as 3 opens ChangeShiftSendActivity;
        // ids 3 and 3 end with the no-driver message.
        if (drivers == null || drivers.isEmpty()) {
            ToastUtils.show("暂无司机数据");
            return;
        }
        // 判断登录人是否是司机
        if (!UserSession.getInstance().hasToken() || !UserSession.getInstance().hasVehicleInfo()) {
            ToastUtils.show("当前登录账户不是司机");
            return;
        }
        // getTokenInfo is not null-checked here. It relies on the login and driver checks above.
        int userId = UserSession.getInstance().getTokenInfo().getId();
        if (drivers.size() == 1 && drivers.get(0).getUserId() == userId) {
            // 只有一个，而且还是自己
            ToastUtils.show("当前车辆仅有您一位司机");
            return;
        }
        // 当前车辆中除自己以外的司机，代表他可以进行换班
        List<Driver> otherDrivers = new ArrayList<Driver>();
        for (Driver driver : drivers) {
            if (driver.getUserId() == userId) {
                continue;
            }
            otherDrivers.add(driver);
        }
        if (otherDrivers.isEmpty()) {
            ToastUtils.show("暂无司机数据");
            return;
        }
        ChangeShiftSendActivity.start(activity, dispatchTaskId);
    }

    /**
     * 设置新消息的数量
     */
    public void setMessageCountValue(int messageCount) {
        messageCountView.setMessageCount(messageCount);
    }

    /**
     * 回调刷新页面的最新数据
     *
     * @see DispatchTaskInProgressPresenter#loadLatestNotice(String, int, boolean, boolean)
     *
     * @see DispatchTaskInProgressActivity#updateFenceNotices(String, List, List)
     * @see DispatchTaskInProgressMapHelper#scheduleVehicleRefresh(boolean)
     * @see DispatchTaskSheetView#setTaskCount(int, double)
     */
    public void onLatestNoticeLoaded(TaskLatestNotice latestNotice, boolean immediate) {
        // A null response changes nothing on the page.
        if (latestNotice == null) {
            return;
        }
        List<VehicleNotice> vehicleNotices = latestNotice.getVehicleNoticeList();
        String vin = latestNotice.getVin();
        // The full flag comes from the server response.
        boolean isFull = latestNotice.isIsFull();
        // 此时改地图，用于车辆打点
        mapHelper.updateVehicles(vin, isFull, vehicleNotices);
        // 改地图，用于地图围栏打点
        updateFenceNotices(vin, vehicleNotices, latestNotice.getFenceNoticeList());
        // The sheet shows the trip count and the achieved load from this response.
        int transportCount = latestNotice.getTransportCount();
        double achievedLoad = latestNotice.getAchievedLoad();
        // 更新运输次数及已完成载重
        sheetView.setTaskCount(transportCount, achievedLoad);
        TaskLatestNotice.AppNoticeEntityDTO appNoticeEntity = latestNotice.getAppNoticeEntity();
        // Without an app notice entity, neither the tips nor the vehicle refresh below are
        // updated.
        if (appNoticeEntity == null) {
            return;
        }
        // 更新地图提示语
        taskTitleView.setTips(appNoticeEntity.getUpTips());
        // 刷新车辆位置
        mapHelper.scheduleVehicleRefresh(immediate);
    }

    /**
     * 运输记录加载后，进入载重录入页面
     *
     * @see DispatchTaskInProgressPresenter#loadTaskLoads(int, String)
     */
    public void onTaskLoadsLoaded(List<TaskLoad> taskLoads) {
        // Ending the task requires at least one completed transport record; otherwise only a toast
        // is shown.
        if (taskLoads == null || taskLoads.isEmpty()) {
            ToastUtils.show("暂未完成运输趟数");
            return;
        }
        EnterCarryingCapacityInfoActivity.launch(activity, dispatchTaskId);
    }

    /**
     * 加载订单详情后，处理页面的元素变化
     *
     * @see DispatchTaskInProgressPresenter#loadOrderDetail(String, int, boolean)
     *
     * @see DispatchTaskSheetView#setName(String)
     * @see DispatchTaskSheetView#setTonnage(double, double)
     * @see DispatchTaskTitleView#setCustomerName(String)
     * @see DispatchTaskTitleView#setMaterial(String)
     * @see DispatchTaskTitleView#setUploadPlaceName(String)
     * @see DispatchTaskTitleView#setDownloadPlaceName(String)
     */
    public void showTaskOrderDetail(TaskOrderDetail taskOrderDetail) {
        // 任务加载完成
        taskTitleView.showWithAnimation();
        // 客户名称
        taskTitleView.setCustomerName(taskOrderDetail.getCustomerName());
        // 货物材质
        taskTitleView.setMaterial(taskOrderDetail.getMaterial());
        // 任务总吨位
        taskTitleView.setTaskTotalTon(taskOrderDetail.getTaskTotalTon());
        // 装货单位（取货地）
        taskTitleView.setUploadPlaceName(taskOrderDetail.getUploadPlaceName());
        // 卸货单位（送货地）
        taskTitleView.setDownloadPlaceName(taskOrderDetail.getDownloadPlaceName());
        // 订单名称
        sheetView.setName(taskOrderDetail.getOrderName());
        // The sheet receives the achieved load and the task total together, e.g. 30 and 100 tons.
        double achievedLoad = taskOrderDetail.getAchievedLoad();
        double taskTotalTon = taskOrderDetail.getTaskTotalTon();
        sheetView.setTonnage(achievedLoad, taskTotalTon);
    }
}
