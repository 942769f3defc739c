/*
 * Links the notice activity to a NoticeModel through BasePresenter; it defines no calls of its
 * own, so this presenter passes no data to the view.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.NoticeModel;

import com.selbelia.isee.app.view.activity.NoticeActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class NoticePresenter extends BasePresenter<NoticeModel, NoticeActivity> {

    public NoticePresenter(NoticeActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public NoticeModel createModel() {
        return new NoticeModel();
    }
}
