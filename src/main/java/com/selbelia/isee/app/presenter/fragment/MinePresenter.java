/*
 * Asks AppVersionGateway for the latest app version link and, when one arrives, opens the
 * fragment's share dialog with it. An error only shows its message as a toast.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.AppVersionGateway;
import app.ui.fragment.MineFragment;
import app.callback.Callbacks;

import app.util.ToastUtils;

import com.selbelia.isee.base.mvp.BasePresenter;

public class MinePresenter extends BasePresenter<AppVersionGateway, MineFragment> {

    public MinePresenter(MineFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public AppVersionGateway createModel() {
        return new AppVersionGateway();
    }

    /*
        检测App版本
     */
    public void checkAppVersion() {
        // The platform string "android" and the literal 0 are passed to getAppLatestVersionLink as
        // they stand.
        getModel().getAppLatestVersionLink("android", 0, new Callbacks.ResultCallback<String>() {
            @Override
            public void onSuccess(String item) {
                // A null link ends the callback before the view is looked up, so no dialog opens.
                if (item == null) return;
                MineFragment hostView = getView();
                // The share dialog is shown only while the fragment is attached.
                if (hostView == null) return;
                hostView.showShareDialog(item);
            }

            @Override
            public void onError(String error) {
                // An error only shows a toast; nothing is called on the fragment.
                ToastUtils.show(error);
            }
        });
    }
}
