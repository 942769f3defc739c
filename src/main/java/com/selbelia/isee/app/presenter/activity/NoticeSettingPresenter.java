/*
 * Links the notice setting activity to a NoticeSettingModel through BasePresenter; it defines no
 * calls of its own, so any settings work happens outside this presenter.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.NoticeSettingModel;

import com.selbelia.isee.app.view.activity.NoticeSettingActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class NoticeSettingPresenter extends BasePresenter<NoticeSettingModel, NoticeSettingActivity> {

    public NoticeSettingPresenter(NoticeSettingActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public NoticeSettingModel createModel() {
        return new NoticeSettingModel();
    }
}
