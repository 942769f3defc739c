/*
 * Presenter for the notice detail screen, which loads a task's notice list and its order detail
 * through NoticeIntroRemote. A loaded notice list makes the shared UnreadNoticeManager fetch the
 * unread count again before the notices are shown. Both loads toast an error and then call
 * showLoadError when the view is still there. A null result on the success path ends silently.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.NoticeIntroRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TaskNoticeIntro;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.view.activity.NoticeDetailActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import app.user.session.UnreadNoticeManager;

import java.util.List;

public class NoticeDetailPresenter extends BasePresenter<NoticeIntroRemote, NoticeDetailActivity> {

    public NoticeDetailPresenter(NoticeDetailActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public NoticeIntroRemote createModel() {
        return new NoticeIntroRemote();
    }

    /**
     * The user id, vin and task id all go to the model, so the list is scoped to one user and one
     * vehicle task.
     */
    public void loadNoticeList(int userId, String vin, int taskId) {
        getModel().getNoticeIntroList(userId, vin, taskId, new Callbacks.ResultCallback<List<TaskNoticeIntro>>() {

            @Override
            public void onSuccess(List<TaskNoticeIntro> intros) {
                if (intros == null) return;

                final NoticeDetailActivity v = getView();
                if (v == null) return;

                // Opening the notices reads them, so the unread count is fetched again.
                UnreadNoticeManager.getInstance().fetchUnreadCount(null);
                // The notices reach the view only after the unread count fetch has been started,
                // and only when the view still exists.
                v.showNotices(intros);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                // The toast is shown even when the view is gone; only the showLoadError call needs
                // the view.
                final NoticeDetailActivity v = getView();
                if (v == null) return;

                v.showLoadError();
            }
        });
    }

    /**
     * A null detail is dropped without calling showLoadError, so only the error path ends loading.
     */
    public void loadNoticeDetail(String vin, int taskId) {
        getModel().getTaskOrderDetail(vin, taskId, new Callbacks.ResultCallback<TaskOrderDetail>() {
            @Override
            public void onSuccess(TaskOrderDetail detail) {
                if(detail == null) return;

                final NoticeDetailActivity v = getView();
                if(v == null) return;

                // Despite its name the load fetches the task's order detail, which the view
                // receives through onOrderDetail.
                v.onOrderDetail(detail);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                final NoticeDetailActivity v = getView();
                if(v == null) return;

                v.showLoadError();
            }
        });
    }

}
