/*
 * An RxJava observer that, when enabled, shows the LoadingManager indicator on subscribe and hides
 * it before forwarding each value to onSuccess or an error to onFailure.
 */
package ui.observer;

import com.selbelia.isee.base.manager.LoadingManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class LoadingObserver<T> implements Observer<T> {

    /**
     * Fixed at construction time and applies to this observer's whole subscription.
     */
    public final boolean showLoading;

    public LoadingObserver(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onNext(T t) {
        if (showLoading) {
            // Hide is called on every onNext, so a stream that emits several values calls it once
            // per value.
            LoadingManager.getInstance().hide();
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showLoading) {
            // Hidden before onFailure runs, so any error handling happens with the indicator
            // already hidden.
            LoadingManager.getInstance().hide();
        }
        onFailure(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            LoadingManager.getInstance().show();
        }
    }

    @Override
    public void onComplete() {}

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
