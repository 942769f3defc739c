package app.observer;

/**
 * app.net.LoginResponseObserver for callers that take onSuccess(data) / onError(e, errorBodyJson);
 * the error body handling stays in app.net.
 */
public abstract class LoginResponseObserver<T> extends app.net.LoginResponseObserver<T> {
    public LoginResponseObserver(boolean showLoading) {
        super(showLoading);
    }

    /**
     * Re-declared abstract so every subclass must implement onSuccess.
     */
    @Override
    public abstract void onSuccess(T data);

    @Override
    public void onResponse(T data) {
        onSuccess(data);
    }

    public abstract void onError(Throwable e, String errorBodyJson);

    /**
     * The throwable and error body go to onError unchanged.
     */
    @Override
    public void onRequestFailure(Throwable e, String errorBodyJson) {
        onError(e, errorBodyJson);
    }
}
