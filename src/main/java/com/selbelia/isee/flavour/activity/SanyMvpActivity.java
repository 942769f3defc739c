package com.selbelia.isee.flavour.activity;

import android.os.Bundle;

import app.callback.BaseView;
import app.callback.Callbacks;

import com.selbelia.isee.base.activity.BaseActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Page that owns a presenter typed to its model and to this view.
 */
public abstract class SanyMvpActivity<M extends Callbacks, V extends BaseView, P extends BasePresenter<M, V>>
        extends BaseActivity implements BaseView {

    public P presenter;

    /**
     * Called in onCreate before super.onCreate, so it must not depend on anything the base
     * activity sets up there.
     */
    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so every page hook can already use it.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }
}
