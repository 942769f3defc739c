package app.callback;

/**
 * Marker for MVP models (gateways and remotes); their requests report back through ResultCallback.
 */
public interface Callbacks {

    //接口请求回调，与 session 请求回调同形
    interface ResultCallback<T> extends app.user.session.callback.ResultCallback<T> {
    }
}
