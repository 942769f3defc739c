/*
 * Holds the login session in one shared instance: the token, kept in memory and in SpUtils under
 * the key "token", plus the token, user and vehicle info last fetched from the server. init must
 * run with the Application before the token can be loaded or persisted; until then saveToken
 * changes only the field. refreshSession chains fetchTokenInfo, refreshUserInfo and
 * refreshVehicleInfo through nested callbacks, each step reading what the previous one stored.
 * updateUserInfo sends edits and then refreshes the cached user info.
 */
package app.user.session;

import android.app.Application;
import android.text.TextUtils;

import app.api.AccountApi;
import app.api.IseeApi;
import app.manager.RetrofitManager;
import app.observer.LoginResponseObserver;
import app.observer.ResponseObserver;
import app.user.session.callback.ResultCallback;
import app.util.EventBusUtils;
import app.util.RxUtils;
import app.util.SpUtils;

import app.util.ToastUtils;

import com.selbelia.isee.app.entity.event.AppUserInfoRefreshEvent;
import com.selbelia.isee.app.entity.request.UpdateUserInfoRequest;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;

public class UserSession {
    public final String tag = UserSession.class.getSimpleName();

    /**
     * Set by init and needed by loadToken and saveToken to reach SpUtils; while null, the token is
     * neither read from nor written to storage.
     */
    public Application application;
    /**
     * In-memory token; hasToken treats both null and the empty string as no token.
     */
    public String token;
    /**
     * Set only by fetchTokenInfo on success; refreshUserInfo and refreshVehicleInfo take the phone
     * number from it.
     */
    public TokenUserInfo tokenInfo;
    /**
     * Written by refreshUserInfo; updateUserInfo reads userId and userType from it, so it must be
     * loaded before any edit.
     */
    public AppUserInfo userInfo;
    public VehicleInfo vehicleInfo;

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialised, normally
     * through getInstance, and JVM class initialisation makes that creation happen once.
     */
    public static class SingletonHolder {
        public static final UserSession INSTANCE = new UserSession();
    }

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public UserSession() {
    }

    public AppUserInfo getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }

    public TokenUserInfo getTokenInfo() {
        return tokenInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    /**
     * Call once the Application is available and before relying on hasToken, since the stored
     * token reaches memory through the loadToken call here.
     */
    public void init(Application application) {
        this.application = application;
        loadToken();
    }

    public final void loadToken() {
        if (application == null) {
            return;
        }
        // Falls back to null when nothing is stored under "token", which hasToken reports as no
        // token.
        token = SpUtils.getString(application, "token", null);
    }

    public boolean hasVehicleInfo() {
        return getVehicleInfo() != null;
    }

    public boolean hasToken() {
        // Example: null and "" both give false; any non-empty string, even a stale one, gives
        // true, since nothing here checks it with the server.
        return !TextUtils.isEmpty(this.getToken());
    }

    public void setToken(String token) {
        saveToken(token);
    }

    public void clear() {
        // Passes null to saveToken, which also hands null to SpUtils.putString under "token" once
        // init has run.
        saveToken(null);
        tokenInfo = null;
        vehicleInfo = null;
        userInfo = null;
    }

    /**
     * 刷新用户信息，包括token,用户信息和车辆信息
     */
    public void refreshSession(boolean showLoading, final ResultCallback<Object> callback) {
        // Runs token info, then user info, then vehicle info in sequence; any step failing stops
        // the chain and hands its message to the caller's onError.
        fetchTokenInfo(showLoading, new TokenRefreshCallback(this, showLoading, callback));
    }

    public void fetchTokenInfo(boolean showLoading, final ResultCallback<TokenUserInfo> callback) {
        RetrofitManager.getInstance().create(AccountApi.class).getSelfUserInfo()
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new LoginResponseObserver<TokenUserInfo>(showLoading) {
                    @Override
                    public void onSuccess(TokenUserInfo tokenUserInfo) {
                        // Stored before the callback runs, so TokenRefreshCallback's next step
                        // finds it through getTokenInfo when it calls refreshUserInfo.
                        UserSession.this.tokenInfo = tokenUserInfo;
                        if (null != callback) {
                            callback.onSuccess(tokenUserInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        if (callback != null) {
                            // Forwards the Throwable's message rather than msg; tokenInfo keeps
                            // its previous value on failure.
                            callback.onError(t.getMessage());
                        }
                    }
                });
    }


    /**
     * 更新用户信息
     */
    public void refreshUserInfo(boolean showLoading, final ResultCallback<AppUserInfo> callback) {
        // Returns without calling the callback when there is no token or no token info, so a
        // refreshSession caller then gets neither onSuccess nor onError.
        if (!getInstance().hasToken()) {
            return;
        }
        TokenUserInfo tokenUserInfo = getInstance().getTokenInfo();
        if (tokenUserInfo == null) {
            return;
        }
        String phone = tokenUserInfo.getPhone();
        RetrofitManager.getInstance().create(IseeApi.class).getAppUserInfo(phone)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<AppUserInfo>(showLoading) {
                    @Override
                    public void onSuccess(AppUserInfo userInfo) {
                        // The field is set before the event is posted and before the callback
                        // runs, so both see the new value through getUserInfo.
                        UserSession.this.userInfo = userInfo;
                        EventBusUtils.post(new AppUserInfoRefreshEvent(UserSession.this.userInfo));
                        if (null != callback) {
                            callback.onSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }

    /**
     * 更新车辆信息
     */
    public void refreshVehicleInfo(boolean showLoading, final ResultCallback<VehicleInfo> callback) {
        if (!getInstance().hasToken()) {
            return;
        }
        TokenUserInfo tokenUserInfo = getInstance().getTokenInfo();
        if (tokenUserInfo == null) {
            return;
        }
        String phone = tokenUserInfo.getPhone();
        RetrofitManager.getInstance().create(IseeApi.class).getVinByPhone(phone)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<VehicleInfo>(showLoading) {
                    @Override
                    public void onSuccess(VehicleInfo vehicleInfo) {
                        UserSession.this.vehicleInfo = vehicleInfo;
                        if (null != callback) {
                            callback.onSuccess(vehicleInfo);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }

    public final void saveToken(String token) {
        // The field is set first, so the new token takes effect in memory even when application is
        // still null and nothing is persisted.
        this.token = token;
        if (application == null) {
            return;
        }
        SpUtils.putString(application, "token", token);
    }


    /**
     * 更新用户信息
     */
    public void updateUserInfo(String name, String headPortraitUrl, String email, final ResultCallback<AppUserInfo> callback) {
        if (!getInstance().hasToken()) {
            return;
        }
        // Needs cached user info for userId and userType; without a prior refreshUserInfo this
        // returns without calling the callback.
        AppUserInfo userInfo = getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        int userId = userInfo.getUserId();
        String userType = userInfo.getUserType();
        // The request carries userId, userType, name, headPortraitUrl and email in that order; the
        // three new values are sent as given.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(userId, userType, name, headPortraitUrl, email);
        RetrofitManager.getInstance().create(IseeApi.class).updateUserInfo(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        if (isSuccess) {
                            // On success the caller gets the refreshed AppUserInfo from
                            // refreshUserInfo, not the Boolean, and refreshUserInfo's own guards
                            // apply again.
                            refreshUserInfo(true, callback);//更新成功后刷新用户信息
                        } else {
                            // A false reply only shows a toast; the callback gets neither
                            // onSuccess nor onError.
                            ToastUtils.show("修改用户信息出现未知错误!");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                });
    }

    /**
     * Token请求回调处理
     */
    private class TokenRefreshCallback implements ResultCallback<TokenUserInfo> {
        private final boolean showLoading;
        /**
         * The caller's callback from refreshSession, held as a raw type; every step of the chain
         * ends by calling it with null or with an error message.
         */
        private final ResultCallback callback;
        private final UserSession userSession;

        TokenRefreshCallback(UserSession userSession, boolean showLoading, ResultCallback callback) {
            this.userSession = userSession;
            this.showLoading = showLoading;
            this.callback = callback;
        }

        /**
         * The token info is not passed on; refreshUserInfo reads it back through
         * getInstance().getTokenInfo(), which fetchTokenInfo set just before this callback.
         */
        @Override
        public void onSuccess(TokenUserInfo result) {
            // 回调内继续发出用户信息请求
            userSession.refreshUserInfo(showLoading, new UserInfoRefreshCallback(this));
        }

        @Override
        public void onError(String msg) {
            // 交给调用方提示，终止后面的流程
            if (callback != null) {
                callback.onError(msg);
            }
        }

        /**
         * 用户信息请求回调处理
         */
        private class UserInfoRefreshCallback implements ResultCallback<AppUserInfo> {
            private final TokenRefreshCallback tokenCallback;

            UserInfoRefreshCallback(TokenRefreshCallback tokenCallback) {
                this.tokenCallback = tokenCallback;
            }

            /**
             * Example: identity 0 clears vehicleInfo and reports success with null at once; any
             * other value, such as 1, starts refreshVehicleInfo, and success is reported only
             * after it completes.
             */
            @Override
            public void onSuccess(AppUserInfo result) {
                // 回调内继续判断用户身份
                if (result.getUserIdentity() == 0) {
                    // 不需要请求车辆信息，直接回调成功
                    userSession.vehicleInfo = null;
                    if (callback != null) {
                        // The caller gets null on every success path; the fetched info is read
                        // afterwards through the getters.
                        callback.onSuccess(null);
                    }
                } else {
                    // 继续请求车辆信息
                    userSession.refreshVehicleInfo(tokenCallback.showLoading, new VehicleInfoRefreshCallback(this));
                }
            }

            @Override
            public void onError(String msg) {
                // 交给调用方提示，终止后面的流程
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            /**
             * 车辆信息请求回调处理
             */
            private class VehicleInfoRefreshCallback implements ResultCallback<VehicleInfo> {
                private final UserInfoRefreshCallback userInfoCallback;

                VehicleInfoRefreshCallback(UserInfoRefreshCallback userInfoCallback) {
                    this.userInfoCallback = userInfoCallback;
                }

                @Override
                public void onSuccess(VehicleInfo result) {
                    // 回调内可直接处理成功流程
                    if (null != userInfoCallback.tokenCallback.callback) {
                        // Reaches the same caller callback as the unqualified callback in onError,
                        // since tokenCallback is the enclosing TokenRefreshCallback instance.
                        userInfoCallback.tokenCallback.callback.onSuccess(null);
                    }
                }

                @Override
                public void onError(String msg) {
                    // 交给调用方提示，终止后面的流程
                    if (callback != null) {
                        // Here callback resolves to the enclosing TokenRefreshCallback's field, so
                        // a failed vehicle lookup ends the chain with its message.
                        callback.onError(msg);
                    }
                }
            }
        }
    }
}
