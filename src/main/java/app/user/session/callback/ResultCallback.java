/*
 * Declares the success and error callbacks that UserSession's session requests report through.
 */
package app.user.session.callback;

//session请求回调接口
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String msg);
}
