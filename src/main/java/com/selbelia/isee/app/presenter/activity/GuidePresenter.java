/*
 * Links the guide activity to a GuideModel through BasePresenter; it adds no calls of its own, so
 * no data reaches the view through it.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.GuideModel;

import com.selbelia.isee.app.view.activity.GuideActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

public class GuidePresenter extends BasePresenter<GuideModel, GuideActivity> {

    public GuidePresenter(GuideActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public GuideModel createModel() {
        return new GuideModel();
    }
}
