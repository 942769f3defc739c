package app.observer;

import com.selbelia.isee.app.entity.result.CommonAppJsonResult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * app.net.ResponseObserver for callers that take onSuccess(data) / onError(message). It cannot
 * extend it (onSuccess(DATA) would clash with onSuccess(CommonAppJsonResult)), so every event is
 * handed to one and its hooks are turned back into these.
 */
public abstract class ResponseObserver<DATA> implements Observer<CommonAppJsonResult<DATA>> {
    private final app.net.ResponseObserver<DATA> observer;

    public ResponseObserver(boolean showLoading) {
        // The wrapped observer's onMessageError and onDataReceived hooks are turned back into this
        // class's onError(String) and onSuccess.
        observer = new app.net.ResponseObserver<DATA>(showLoading) {
            @Override
            public void onMessageError(String message) {
                ResponseObserver.this.onError(message);
            }

            @Override
            public void onDataReceived(DATA data) {
                ResponseObserver.this.onSuccess(data);
            }
        };
    }

    public abstract void onSuccess(DATA data);

    public abstract void onError(String message);

    /**
     * Every Observer event is forwarded unchanged, so all stream handling stays in the wrapped
     * observer.
     */
    @Override
    public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
    }

    @Override
    public void onNext(CommonAppJsonResult<DATA> result) {
        observer.onNext(result);
    }

    /**
     * This is the RxJava error event. It differs from the abstract onError(String) only by
     * parameter type.
     */
    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }
}
