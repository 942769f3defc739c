/*
 * Lists today's transport tasks by phone. A tap is routed to the screen that fits the task's
 * handover state and confirmation flag. requestList asks the presenter for today's tasks, and a
 * task status change event reloads an already loaded list with loadData(false).
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.TodayTransportTaskGateway;
import app.ui.adapter.DispatchTaskAdapter;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListTodayTransportPresenter;
import com.selbelia.isee.app.view.activity.ChangeShiftReceiveActivity;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;

/**
 * @desc: 今日运单
 */
public class TodayTransportTaskFragment extends BaseRefreshListFragment<TodayTransportTaskGateway, TodayTransportTaskFragment, DispatchTaskListTodayTransportPresenter, TransportDispatchTask, DispatchTaskAdapter> {

    public static TodayTransportTaskFragment newInstance() {
        return new TodayTransportTaskFragment();
    }

    @Override
    public DispatchTaskAdapter createAdapter() {
        return new DispatchTaskAdapter();
    }

    @Override
    public DispatchTaskListTodayTransportPresenter createPresenter() {
        return new DispatchTaskListTodayTransportPresenter(this, getLifecycle());
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        // Unlike the future and history transport lists, no extra flag or filter is passed; only
        // the phone and showLoading.
        getPresenter().loadTodayTransportTasks(phone, showLoading);
    }

    @Override
    public void onItemClick(TransportDispatchTask item, int position) {
        // 按交接状态跳转到不同的页面
        switch (item.getHandoverStatus()) {
            case 0: {
                // 判断是否已经接受派车
                switch (item.getIsConfirmed()) {
                    case 0:
                        // 未接受派车，跳转到任务详情页面
                        DispatchTaskDetailActivity.start(context, TaskStatus.TODAY, item.getTaskId());
                        break;
                    case 1:
                        // 已接受派车，跳转到执行中页面
                        DispatchTaskInProgressActivity.start(context, item.getTaskId());
                        break;
                }
                break;
            }
            case 1:
                // 已交班
                ToastUtils.show("\u60a8\u5df2\u4ea4\u73ed\uff0c\u8bf7\u597d\u597d\u4f11\u606f\u5427!");
                break;
            case 2:
                // 跳转到交班接收页面
                ChangeShiftReceiveActivity.start(context, item.getTaskId());
                break;
            case 3:
                // 跳转到执行中页面
                DispatchTaskInProgressActivity.start(context, item.getTaskId());
                break;
        }

    }

    @Override
    public void onEventReceived(Object event) {
        // 任务状态改变后，刷新今日运单
        if (event instanceof DispatchTaskStatusChangeEvent && isDataLoaded()) {
            // Reloads with false, the same mode the other lists use for status changes.
            loadData(false);
        }
    }

}
