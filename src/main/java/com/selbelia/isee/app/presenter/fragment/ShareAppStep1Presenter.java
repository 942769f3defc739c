/*
 * Connects ShareAppStep1Fragment to a ShareAppStep1Model through BasePresenter. The presenter adds
 * no requests of its own; createModel returns a new model each time it is called.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.ShareAppStep1Model;
import app.ui.fragment.ShareAppStep1Fragment;

import com.selbelia.isee.base.mvp.BasePresenter;

public class ShareAppStep1Presenter extends BasePresenter<ShareAppStep1Model, ShareAppStep1Fragment> {

    public ShareAppStep1Presenter(ShareAppStep1Fragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ShareAppStep1Model createModel() {
        return new ShareAppStep1Model();
    }
}
