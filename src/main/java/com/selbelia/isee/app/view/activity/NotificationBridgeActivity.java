/*
 * Routes a tapped notification to the page it concerns, using the NotificationBridgeType under the
 * TYPE extra and a Bundle under DATA. Change-shift and charge types open their page and finish
 * right away. A dispatch-task type first loads the task order detail through the presenter, and
 * openTaskDetail then picks the page from the task's state and confirmation flag before finishing.
 * During that load the activity shows a pull-to-refresh list, a failure shows the adapter's error
 * row, and both pull-to-refresh and retry rerun dispatchIntent from the start.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.account.TaskOrderRemote;
import app.base.adapter.BaseListAdapter;
import app.ui.adapter.StringAdapter;
import app.user.session.UserSession;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.presenter.activity.NotificationBridgePresenter;
import com.selbelia.isee.flavour.activity.SanyMvpActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * notification bridge Activity
 */
public class NotificationBridgeActivity extends SanyMvpActivity<TaskOrderRemote, NotificationBridgeActivity, NotificationBridgePresenter> implements BaseListAdapter.OnRetryListener, OnRefreshListener {
    /** smart refresh layout */
    public SmartRefreshLayout refreshLayout;
    /** recycler view */
    public RecyclerView recyclerView;
    /** string adapter */
    public StringAdapter adapter;

    @Override
    public int getLayoutId() {
        return 2131492911;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // dispatch intent
        dispatchIntent();
    }

    @Override
    public void initContent() {
        // show status placeholder
        setStatusBarPlaceholderVisible(true);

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

        // set layout manager
        recyclerView.setLayoutManager(layoutManager);

        // set adapter
        adapter = new StringAdapter();
        // Retry in the error row calls onRetry, which reruns dispatchIntent.
        adapter.setOnLoadErrorRetryActionClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public NotificationBridgePresenter createPresenter() {
        return new NotificationBridgePresenter(this, getLifecycle());
    }

    @Override
    public void onEvent(Object obj) {
        // do nothing
    }

    /**
     * request dispatch task
     */
    public final void requestDispatchTask(int taskId) {
        // Without a token or a selected vehicle, the presenter is not called and the page stays
        // open.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }

        String vin = vehicleInfo.getVin();

        // The order detail comes back through openTaskDetail, and a failure comes back through
        // showLoadError.
        getPresenter().loadOrderDetail(vin, taskId);
    }

    /**
     * open task detail
     * @param info task order detail
     */
    public void openTaskDetail(TaskOrderDetail info) {
        // clear list content
        showEmptyList();

        if (info == null) {
            return;
        }

        int taskId = info.getTaskId();
        int isConfirmed = info.getIsConfirmed();
        int state = info.getState();

        // open the page matching task state and confirmation
        if (state != 0 && state != 1) {
            if (state == 2 || state == 3) {
                DispatchTaskDetailActivity.start(activity, TaskStatus.HISTORY, taskId);
            }
        } else if (isConfirmed != 0) {
            if (isConfirmed == 1) {
                DispatchTaskInProgressActivity.start(activity, taskId);
            }
        } else {
            DispatchTaskDetailActivity.start(activity, TaskStatus.TODAY, taskId);
        }

        // finish page
        finish();
    }

    /**
     * show an empty list and finish refreshing
     */
    public void showEmptyList() {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        adapter.replaceItems(new ArrayList<>());
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // refresh content
        dispatchIntent();
    }

    /**
     * dispatch intent
     */
    public final void dispatchIntent() {
        Intent intent = getIntent();
        // With no intent there is nothing to route, so the bridge closes itself; a missing type
        // instead leaves the page open.
        if (intent == null) {
            finish();
            return;
        }
        // read type
        NotificationBridgeType bridgeType = (NotificationBridgeType) intent.getSerializableExtra("TYPE");
        if (bridgeType == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("DATA");

        switch (bridgeType) {
            // Needs the DATA bundle, and without it the page stays open. A bundle lacking
            // DISPATCH_TASK_ID yields 0 from getInt, and that 0 is passed on unchanged.
            case CHANGE_SHIFT:
                // bundle is null
                if (bundle == null) {
                    return;
                }
                // get dispatch id
                int dispatchTaskId = bundle.getInt("DISPATCH_TASK_ID");
                // open change shift receive page
                ChangeShiftReceiveActivity.start(activity, dispatchTaskId);
                finish();
                break;
            // The three charge types share one target and read nothing from the bundle.
            case CHARGE:
            case CHARGE_TEMP:
            case CHARGE_APP:
                // open battery replace list
                ReplaceBatteryListActivity.start(activity);
                finish();
                break;
            // Unlike the other cases, this one does not finish here. The page stays until
            // openTaskDetail runs, or it shows the error row through showLoadError.
            case DISPATCH_TASK:
                // bundle is null
                if (bundle == null) {
                    return;
                }
                // get dispatch id
                int id = bundle.getInt("DISPATCH_TASK_ID");
                // request task order detail
                requestDispatchTask(id);
                break;
            // Other bridge types do nothing and leave the page open.
            default:
                // do nothing
                break;
        }
    }

    @Override
    public void onRetry() {
        // refresh
        dispatchIntent();
    }

    /**
     * Shows the adapter's error row with its retry action and ends any running refresh as failed.
     * The null checks cover calls that arrive before initContent has set up the views.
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
}
