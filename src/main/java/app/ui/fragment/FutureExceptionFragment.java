/*
 * Lists future exception tasks on top of the shared refresh-list base, using a FutureTaskAdapter
 * and a presenter bound to this fragment's lifecycle. Tapping a task opens its detail screen as a
 * future task. A DispatchTaskStatusChangeEvent triggers a quiet reload, but only after
 * isDataLoaded reports true.
 */
package app.ui.fragment;

import android.os.Bundle;

import app.api.battery.FutureExceptionTaskGateway;
import app.ui.adapter.FutureTaskAdapter;

import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskListFutureExceptionPresenter;
import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;

/**
 * 异常任务
 */
public class FutureExceptionFragment extends BaseRefreshListFragment<FutureExceptionTaskGateway,
        FutureExceptionFragment, DispatchTaskListFutureExceptionPresenter,
        TransportDispatchTask, FutureTaskAdapter> {

    public static FutureExceptionFragment newInstance() {
        return new FutureExceptionFragment();
    }

    @Override
    public FutureTaskAdapter createAdapter() {
        return new FutureTaskAdapter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public DispatchTaskListFutureExceptionPresenter createPresenter() {
        return new DispatchTaskListFutureExceptionPresenter(this, getLifecycle());
    }

    @Override
    public void onItemClick(TransportDispatchTask item, int position) {
        // Only the task id and the FUTURE status are passed on; the position is not used.
        DispatchTaskDetailActivity.start(context,
                TaskStatus.FUTURE, item.getTaskId());
    }

    @Override
    public void onEventReceived(Object event) {
        if (event instanceof DispatchTaskStatusChangeEvent) {
            // Events received before isDataLoaded is true start no request.
            if (isDataLoaded()) {
                // 刷新数据
                loadData(false);
            }
        }
    }

    @Override
    public void requestList(String phone, String vin, boolean showLoading) {
        // Passes the phone only; vin is not used, and isError is always true.
        getPresenter().loadFutureExceptionTasks(phone, true, showLoading);
    }
}
