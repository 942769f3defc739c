package com.selbelia.isee.base.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.callback.BaseView;
import app.callback.Callbacks;

/**
 * Presenter bound to its view's lifecycle. The model is created once, in the constructor; the
 * view is dropped when the host is destroyed, so getView() returns null for late results.
 */
public abstract class BasePresenter<M extends Callbacks, V extends BaseView> implements DefaultLifecycleObserver {

    private V view;
    private final M model;

    public BasePresenter(V view, Lifecycle lifecycle) {
        this.view = view;
        // createModel runs inside this constructor, before any subclass field initialisers, so it
        // must not read subclass fields.
        this.model = createModel();
        // With a null lifecycle, the view is never dropped.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    public abstract M createModel();

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // 页面销毁后不再持有 view
        view = null;
        owner.getLifecycle().removeObserver(this);
    }
}
