package ui.observer;

import com.selbelia.isee.base.manager.LoadingManager;

import d.a.a.b.y;
import d.a.a.c.c_2;

/**
 * Observer that shows the shared loading indicator on subscribe and hides it on success or error,
 * only when showLoading is set.
 */
public abstract class LoadingObserver<T> implements y<T> {

    public final boolean showLoading;

    public LoadingObserver(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void a(T t) {
        if (showLoading) {
            // Hidden before onSuccess so the callback can show loading again or navigate without
            // the indicator being left up.
            LoadingManager.getInstance().hide();
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showLoading) {
            LoadingManager.getInstance().hide();
        }
        onFailure(e);
    }

    @Override
    public void onSubscribe(c_2 d) {
        if (showLoading) {
            LoadingManager.getInstance().show();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
