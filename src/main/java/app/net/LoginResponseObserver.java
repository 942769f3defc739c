/*
 * Base RxJava observer that splits request outcomes into two abstract callbacks: successes go
 * straight to onResponse, and failures are checked for an HTTP error body. When that body parses
 * into a RequestResult, its message is shown as a toast. A non-null status ends handling there,
 * and the expired-token status also clears the session and restarts at the phone login screen.
 * Every other failure reaches onRequestFailure, which gets the raw error JSON only when the body
 * parsed but carried no status.
 */
package app.net;

import android.app.Activity;
import android.text.TextUtils;

import app.util.ToastUtils;
import app.user.session.UserSession;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.result.RequestResult;
import com.selbelia.isee.app.view.activity.LoginByPhoneNumberActivity;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import app.manager.ActivityManager;
import ui.observer.LoadingObserver;

public abstract class LoginResponseObserver<T> extends LoadingObserver<T> {
    public LoginResponseObserver(boolean showLoading) {
        super(showLoading);
    }

    public abstract void onResponse(T data);

    @Override
    public void onSuccess(T data) {
        onResponse(data);
    }

    public abstract void onRequestFailure(Throwable e, String errorBodyJson);

    @Override
    public void onFailure(Throwable e) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            if (response != null && response.code() != 200) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    try {
                        // string() consumes the body stream, so the text is read once and reused
                        // both for parsing and for the subclass callback.
                        String errorString = errorBody.string();
                        Gson gson = new Gson();
                        RequestResult requestResult = gson.fromJson(errorString, RequestResult.class);
                        if (requestResult != null) {
                            String requestStatus = requestResult.getRequestStatus();
                            ToastUtils.show(requestResult.getRequestMessage());
                            // 带状态码的错误已在此处提示，不再交给子类
                            if (requestStatus != null) {
                                if (TextUtils.equals(requestStatus, "PERMISSION_ACCESS_TOKEN_EXPIRED")) {
                                    ToastUtils.show("登录状态已失效，请重新登录");
                                    UserSession.getInstance().clear();
                                    // The top activity is taken before finishAllActivities runs,
                                    // so the login screen is started from an activity obtained
                                    // while the stack still existed.
                                    Activity activity = ActivityManager.getInstance().getTopActivity();
                                    ActivityManager.getInstance().finishAllActivities();
                                    LoginByPhoneNumberActivity.start(activity);
                                }
                                return;
                            }
                            onRequestFailure(e, errorString);
                            return;
                        }
                    } catch (Exception ex) {
                        // A read or parse failure is only logged, and control falls through to
                        // onRequestFailure with a null body.
                        ex.printStackTrace();
                    }
                }
            }
        }
        onRequestFailure(e, null);
    }
}
