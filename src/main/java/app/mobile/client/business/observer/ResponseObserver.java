/*
 * Adapts app.net.ResponseObserver to the onResult/onFailure names that these callers use. The
 * base's data hook and message-error hook are forwarded one-to-one, and showLoading goes straight
 * to the base constructor.
 */
package app.mobile.client.business.observer;

/**
 * app.net.ResponseObserver for callers that take onResult(data) / onFailure(message).
 */
public abstract class ResponseObserver<DATA> extends app.net.ResponseObserver<DATA> {
    public ResponseObserver(boolean showLoading) {
        super(showLoading);
    }

    public abstract void onResult(DATA data);

    public abstract void onFailure(String message);

    @Override
    public void onDataReceived(DATA data) {
        onResult(data);
    }

    @Override
    public void onMessageError(String message) {
        onFailure(message);
    }
}
