/*
 * Shows the task-notice list on top of BaseListFragment, asking its presenter for the notices of
 * the current user and vehicle, and opens a task's detail screen when a row is tapped.
 */
package app.ui.fragment;

import android.os.Bundle;

import com.selbelia.isee.app.entity.result.TaskNotice;
import com.selbelia.isee.app.presenter.fragment.NoticeListTaskPresenter;
import com.selbelia.isee.app.view.activity.NoticeDetailActivity;

import app.api.battery.TaskNoticeGateway;
import app.ui.adapter.TaskNoticeAdapter;

public class NoticeTaskFragment extends BaseListFragment<TaskNoticeGateway, NoticeTaskFragment, NoticeListTaskPresenter, TaskNotice, TaskNoticeAdapter> {

    public static NoticeTaskFragment newInstance() {
        return new NoticeTaskFragment();
    }

    @Override
    public TaskNoticeAdapter createAdapter() {
        return new TaskNoticeAdapter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public NoticeListTaskPresenter createPresenter() {
        return new NoticeListTaskPresenter(this, getLifecycle());
    }

    @Override
    public void requestList(int userId, String vin) {
        // Delegates to the presenter with the user id and VIN that BaseListFragment collected from
        // the session.
        this.getPresenter().loadTaskNotices(userId, vin);
    }

    @Override
    public void onEventReceived(Object event) {

    }


    @Override
    public void onItemClick(TaskNotice item, int position) {
        //设置为已读
        item.setUnReadNoticeNum(0);
        // Rebinds only the tapped row, so its cleared unread count shows before the detail screen
        // opens.
        adapter.notifyItemChanged(position);
        //跳转通知详情页面
        NoticeDetailActivity.start(context, item.getTaskId());
    }

}
