/*
 * Fetches task notices for NoticeTaskFragment. loadTaskNotices passes the user id and vin to
 * TaskNoticeGateway.listTaskNotices. The callback gives a non-null list to showList, the notice
 * fragment's list method. On error it shows the message as a toast and calls resetLoadState. Both
 * branches check getView for null before touching the fragment.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.TaskNoticeGateway;
import app.ui.fragment.NoticeTaskFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TaskNotice;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class NoticeListTaskPresenter extends BasePresenter<TaskNoticeGateway, NoticeTaskFragment> {

    public NoticeListTaskPresenter(NoticeTaskFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TaskNoticeGateway createModel() {
        return new TaskNoticeGateway();
    }

    /**
     * Loads the task notices for the given user and vin.
     */
    public void loadTaskNotices(int userId, String vin) {
        getModel().listTaskNotices(userId, vin, new Callbacks.ResultCallback<List<TaskNotice>>() {
            @Override
            public void onSuccess(List<TaskNotice> item) {
                NoticeTaskFragment hostView = getView();
                // A null view or null list ends the callback. An empty list still reaches
                // showList.
                if (hostView == null || item == null) return;
                hostView.showList(item);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                NoticeTaskFragment hostView = getView();
                if (hostView == null) return;
                // The error toast is shown whether or not a view exists. resetLoadState runs only
                // when getView is non-null.
                hostView.resetLoadState();
            }
        });
    }
}
