/*
 * Presenter that loads the list of international telephone codes through TelCodeRemote and shows
 * it in the picker activity. The list is passed on unchanged, a null list or a gone view ends the
 * callback, and errors are toasted.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.TelCodeRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.view.activity.InternationalTelCodeActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class InternationalTelCodePresenter extends BasePresenter<TelCodeRemote, InternationalTelCodeActivity> {

    public InternationalTelCodePresenter(InternationalTelCodeActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TelCodeRemote createModel() {
        return new TelCodeRemote();
    }

    /**
     * Takes no arguments, so every call fetches the full list; repeated calls each call showCodes
     * again.
     */
    public void loadTelCodes() {
        getModel().getTelCodes(new Callbacks.ResultCallback<List<InternationalTelCode>>() {

            @Override
            public void onSuccess(List<InternationalTelCode> telCodes) {
                if(telCodes == null) return;

                final InternationalTelCodeActivity v = getView();
                if(v == null) return;

                // An empty list still reaches showCodes.
                v.showCodes(telCodes);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
