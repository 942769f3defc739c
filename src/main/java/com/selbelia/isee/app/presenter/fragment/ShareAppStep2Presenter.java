package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.ShareAppStep2Model;
import app.ui.fragment.ShareAppStep2Fragment;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Presenter for the second share-app step; its model is a new ShareAppStep2Model created per
 * presenter.
 */
public class ShareAppStep2Presenter extends BasePresenter<ShareAppStep2Model, ShareAppStep2Fragment>{
    public ShareAppStep2Presenter(ShareAppStep2Fragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public ShareAppStep2Model createModel() {
        return new ShareAppStep2Model();
    }
}
