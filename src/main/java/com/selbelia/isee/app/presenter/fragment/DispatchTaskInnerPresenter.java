package com.selbelia.isee.app.presenter.fragment;

import a.p.e_2;

import app.api.battery.TaskApiGateway;
import app.ui.fragment.DispatchTaskInnerFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the inner dispatch task fragment; it only supplies the model via createModel.
 */
public class DispatchTaskInnerPresenter extends BasePresenter<TaskApiGateway, DispatchTaskInnerFragment> {

    public DispatchTaskInnerPresenter(DispatchTaskInnerFragment view, e_2 lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TaskApiGateway createModel() {
        return new TaskApiGateway();
    }
}
