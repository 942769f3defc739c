/*
 * Process-wide singleton that ends the session in two optional steps. With clearSession it
 * disconnects the message session and empties the cached user; with toLogin it closes every
 * tracked activity and opens the phone-number login page from the application context.
 */
package com.app.shared.business.session;

import app.manager.ActivityManager;
import app.user.session.SessionManager;
import app.user.session.UserSession;

import com.selbelia.isee.app.view.activity.LoginByPhoneNumberActivity;
import com.selbelia.isee.base.application.BaseApplication;

/**
 * Ends the signed-in session, as logging out does.
 */
public class SessionHelper {

    private static final SessionHelper instance = new SessionHelper();

    public static SessionHelper getInstance() {
        return instance;
    }

    /**
     * @param clearSession 断开消息连接并清除用户缓存信息
     * @param toLogin      关闭所有页面并跳转到手机号登录页
     */
    public void clearCache(boolean clearSession, boolean toLogin) {
        if (clearSession) {
            SessionManager.getInstance().unsubscribeAndDisconnect();
            UserSession.getInstance().clear();
        }
        // Clearing runs before navigation, so when both flags are set, the login page starts with
        // no user cached.
        if (toLogin) {
            ActivityManager.getInstance().finishAllActivities();
            LoginByPhoneNumberActivity.start(BaseApplication.getInstance());
        }
    }
}
