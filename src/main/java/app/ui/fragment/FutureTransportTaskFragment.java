/*
 * Shows the future tab's list of transport dispatch tasks inside the shared refresh-list fragment,
 * with its own adapter and presenter. A list request goes to the presenter by phone. A tap opens
 * the task detail screen in FUTURE mode. A task status change event reloads the list, but only
 * once data has been loaded.
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.FutureTransportTaskGateway;
import app.ui.adapter.FutureTransportTaskAdapter;

import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListFutureTransportPresenter;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;

/**
 * @desc: 未来待执行的运单
 */
public class FutureTransportTaskFragment extends BaseRefreshListFragment<FutureTransportTaskGateway, FutureTransportTaskFragment, DispatchTaskListFutureTransportPresenter, TransportDispatchTask, FutureTransportTaskAdapter> {

    public static FutureTransportTaskFragment newInstance() {
        return new FutureTransportTaskFragment();
    }

    @Override
    public FutureTransportTaskAdapter createAdapter() {
        return new FutureTransportTaskAdapter();
    }

    @Override
    public DispatchTaskListFutureTransportPresenter createPresenter() {
        return new DispatchTaskListFutureTransportPresenter(this, getLifecycle());
    }

    @Override
    public void initView(Bundle bundle) {

    }

    /**
     * Only the phone is sent; the vin is ignored by this list.
     */
    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        // The second argument is a fixed false here, while HistoryExceptionTaskFragment passes
        // true to its own presenter call at the same point.
        getPresenter().loadFutureTransportTasks(phone, false, showLoading);
    }

    @Override
    public void onItemClick(TransportDispatchTask item, int position) {
        // Opens the detail screen by task id alone; the position is not used.
        DispatchTaskDetailActivity.start(context, TaskStatus.FUTURE, item.getTaskId());
    }

    @Override
    public void onEventReceived(Object event) {
        // 任务状态改变后，刷新未来待执行的运单
        if (event instanceof DispatchTaskStatusChangeEvent && isDataLoaded()) {
            loadData(false);
        }
    }
}
