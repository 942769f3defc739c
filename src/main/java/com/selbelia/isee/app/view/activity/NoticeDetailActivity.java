/*
 * Displays the notices of one dispatch task in a pull-to-refresh list. Loading runs in two stages.
 * requestNotices calls the presenter's loadNoticeDetail with the vehicle VIN and the task id. When
 * onOrderDetail is called back, it stores the detail and calls requestTaskNotices, which also
 * sends the user id, and showNotices then hands the detail and the list together to
 * TaskDetailAdapter. showNotices ends a pull-to-refresh as successful and showLoadError ends it as
 * failed, while pull-to-refresh and the adapter's retry action both restart from the first stage.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.account.NoticeIntroRemote;
import app.base.adapter.BaseListAdapter;
import app.recycler.LinearSpacingDecoration;
import app.ui.adapter.TaskDetailAdapter;
import app.user.session.UserSession;
import app.util.DisplayUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TaskNoticeIntro;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.presenter.activity.NoticeDetailPresenter;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * notice detail activity
 */
public class NoticeDetailActivity extends SanyTitleMvpActivity<NoticeIntroRemote, NoticeDetailActivity, NoticeDetailPresenter> implements BaseListAdapter.OnRetryListener, OnRefreshListener {
    /** task id */
    public int taskId;
    /** order detail */
    public TaskOrderDetail orderDetail;

    /** smart refresh layout */
    public SmartRefreshLayout refreshLayout;
    /** recycler view */
    public RecyclerView recyclerView;
    /** task detail adapter */
    public TaskDetailAdapter adapter;

    /**
     * start NoticeDetailActivity
     */
    public static void start(Context context, int taskId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        // The task id travels under the DISPATCH_TASK_ID key, which readTaskIdFromIntent reads
        // back.
        intent.putExtra("DISPATCH_TASK_ID", taskId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return 2131492909;
    }

    @Override
    public void onContentInflated() {
        // init views
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // init content view
        ClassicsHeader classicsHeader = new ClassicsHeader(activity);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setEnableRefresh(true);

        // add refresh listener
        refreshLayout.setOnRefreshListener(this);

        // create layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        // 10dp, converted to pixels, is passed to the spacing decoration between rows.
        int spacing = (int) DisplayUtils.dp2px(activity, 10);
        // add item decoration
        recyclerView.addItemDecoration(new LinearSpacingDecoration(0, spacing, true));
        // set layout manager
        recyclerView.setLayoutManager(layoutManager);

        // set adapter
        adapter = new TaskDetailAdapter();
        // The retry action in the adapter's error state calls onRetry on this activity.
        adapter.setOnLoadErrorRetryActionClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * read task id from intent
     */
    public final void readTaskIdFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra leaves taskId at 0, and that 0 is then sent in both requests.
        taskId = intent.getIntExtra("DISPATCH_TASK_ID", 0);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // get task id
        readTaskIdFromIntent();

        // start request notices
        requestNotices();
    }

    @Override
    public CharSequence getPageTitle() {
        return "通知详情";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onEvent(Object obj) {

    }

    @Override
    public NoticeDetailPresenter createPresenter() {
        return new NoticeDetailPresenter(this, getLifecycle());
    }

    /**
     * Called on a failed load. The null checks let a call that arrives before onContentInflated
     * return quietly; otherwise the error row is shown and the refresh indicator is ended as
     * failed.
     */
    public void showLoadError() {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // show load error
        adapter.showLoadError();
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(false);
    }

    /**
     * on order detail
     * @param orderDetail order detail
     */
    public void onOrderDetail(TaskOrderDetail orderDetail) {
        // The stored detail is what showNotices later passes to the adapter next to the notice
        // list, so it has to be set before the second request is made.
        this.orderDetail = orderDetail;
        // start request notices
        requestTaskNotices();
    }

    /**
     * request task notices
     */
    public final void requestTaskNotices() {
        // With no token, no token info or no selected vehicle, the presenter is not called.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        TokenUserInfo tokenUserInfo = UserSession.getInstance().getTokenInfo();
        if (tokenUserInfo == null) {
            return;
        }
        int userId = tokenUserInfo.getId();
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        // Unlike requestNotices, this request also needs the logged-in user's id.
        getPresenter().loadNoticeList(userId, vin, taskId);
    }

    /**
     * request notices
     */
    public final void requestNotices() {
        // First stage of the load. It returns without a request when there is no token or no
        // selected vehicle.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        getPresenter().loadNoticeDetail(vin, taskId);
    }

    /**
     * show notices
     * @param taskNoticeIntros notices
     */
    public void showNotices(List<TaskNoticeIntro> taskNoticeIntros) {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // A null list leaves the adapter contents and the refresh indicator as they are.
        if (taskNoticeIntros == null) {
            return;
        }
        adapter.setTaskDetail(orderDetail, taskNoticeIntros);

        if (refreshLayout == null) {
            return;
        }
        // Ends the refresh as successful; showLoadError ends it as failed.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // refresh data
        requestNotices();
    }

    @Override
    public void onRetry() {
        // refresh data
        requestNotices();
    }
}
