/*
 * Unwraps the common JSON envelope: a false flag sends its msg to onMessageError, a true flag
 * passes only the data payload to onDataReceived, and transport or HTTP failures reach
 * onMessageError as the exception message.
 */
package app.net;

import com.selbelia.isee.app.entity.result.CommonAppJsonResult;

public abstract class ResponseObserver<DATA> extends LoginResponseObserver<CommonAppJsonResult<DATA>> {
    public final String className = getClass().getSimpleName();
    public ResponseObserver(boolean showLoading) {
        super(showLoading);
    }

    public abstract void onMessageError(String message);

    public abstract void onDataReceived(DATA data);

    @Override
    public void onResponse(CommonAppJsonResult<DATA> result) {
        if (!result.isFlag()) {
            onMessageError(result.getMsg());
            return;
        }
        onDataReceived(result.getData());
    }

    @Override
    public void onRequestFailure(Throwable e, String errorBodyJson) {
        onMessageError(e.getMessage());
    }
}
