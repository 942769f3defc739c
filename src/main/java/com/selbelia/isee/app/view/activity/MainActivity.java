/*
 * Main tab host opened after login. initPage builds the tabs, loads and updates the last login
 * time when a token is present, sets up notification channels, starts a version check and connects
 * through SessionManager; onDestroy disconnects through releaseResources. The back button needs a
 * second press within two seconds to exit the app.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selbelia.isee.R;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.presenter.activity.MainPresenter;
import com.selbelia.isee.app.widget.mainTab.view.MainView;
import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.flavour.activity.SanyMvpActivity;

import app.user.session.NotificationCenter;
import app.user.session.SessionManager;
import app.user.session.VersionChecker;
import app.user.session.UserSession;
import app.api.account.LastLoginTimeRemote;
import app.ui.fragment.DispatchHomeFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MineFragment;
import app.maintab.model.TabCell;
import app.maintab.model.TabPage;
import app.manager.ActivityManager;
import app.util.AppUtils;
import common.dialog.ConfirmDialog;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主框架
 */
public class MainActivity extends SanyMvpActivity<LastLoginTimeRemote, MainActivity, MainPresenter> {

    // tab页展示
    public MainView mainTabView;
    // 上次返回键的时间
    public long lastBackPressTime = 0L;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // initTabs uses mainTabView, so initContent must already have bound it.
        initTabs();
        checkLastLogin();
        initNotificationChannels();
        checkUpdate();
        connectMqtt();
    }

    @Override
    public void initContent() {
        setStatusBarPlaceholderVisible(true);
        // Tab容器
        mainTabView = findViewById(R.id.mtv_main_tab);
    }

    // 读取并更新最后登录时间
    public final void checkLastLogin() {
        // Without a token or token info, the last login time is neither read nor updated.
        if (!UserSession.getInstance().hasToken()) return;
        // Both presenter calls use the same user id from the token info, and the load is issued
        // before the update.
        TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
        if (tokenInfo == null) return;
        int userId = tokenInfo.getId();
        getPresenter().loadLastLoginTime(userId);
        getPresenter().updateLastLoginTime(userId);
    }

    // 检查升级
    public final void checkUpdate() {
        VersionChecker.getInstance().checkVersion(false, false);
    }

    // 释放资源
    public final void releaseResources() {

        // This is paired with connectMqtt and runs from onDestroy.
        SessionManager.getInstance().unsubscribeAndDisconnect();
    }

    // 初始化Tab
    public final void initTabs() {
        List<TabPage> tabPages = new ArrayList<>();
        // Tabs are added in display order, so the task tab sits at index 1 only when vehicle info
        // exists; otherwise index 1 is the mine tab.
        tabPages.add(new TabPage(HomeFragment.newInstance(), new TabCell("首页", 2131624009, 2131755010, false, true)));
        // 仅存在车辆信息时才展示任务Tab
        if (UserSession.getInstance().hasVehicleInfo()) {
            tabPages.add(new TabPage(DispatchHomeFragment.newInstance(), new TabCell("任务", 2131624008, 2131755009, false, true)));
        }
        tabPages.add(new TabPage(MineFragment.newInstance(), new TabCell("我的", 2131624010, 2131755011, false, true)));
        mainTabView.setTabItems(getSupportFragmentManager(), getLifecycle(), tabPages);

        // 存在车辆信息时默认选中任务tab页
        if (UserSession.getInstance().hasVehicleInfo()) {
            // Index 1 is the task tab only because the same hasVehicleInfo check added it above;
            // if the two checks ever returned different answers, a different tab would be
            // selected.
            mainTabView.selectTab(1, false);
        }
    }

    // 连接MQTT
    public final void connectMqtt() {
        // Passes the application instance rather than the activity; releaseResources undoes this
        // connection in onDestroy.
        SessionManager.getInstance().connect(BaseApplication.getInstance());
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this, getLifecycle());
    }

    // 注册通知接收
    public final void initNotificationChannels() {
        NotificationCenter.getInstance().initChannels(activity);
    }

    public void showChangePasswordDialog() {
        ConfirmDialog.show(getSupportFragmentManager(), "建议修改密码", new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                SetPasswordActivity.start(activity);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms with lastBackPressTime 0 gives a gap of 10000, so the
        // toast shows and 10000 is stored; a press at 11500 gives 1500, which is not over 2000, so
        // the app exits. A gap of exactly 2000 also exits.
        long currentBackPressTime = System.currentTimeMillis();
        // 判断返回键时间是否为2s以上
        boolean twoSeconds = currentBackPressTime - lastBackPressTime > 2000;
        //如果返回键时间大于2s
        if (twoSeconds) {
            // This branch only shows the toast and records the time; the base back handling is
            // never called, so back alone does not finish this activity.
            ToastUtils.show("再按一次返回键退出" + AppUtils.getAppName(activity));
            // 把当前返回键的时间赋值给lastBackPressTime
            lastBackPressTime = currentBackPressTime;
        } else {
            // 结束应用程序
            ActivityManager.getInstance().exit(0);
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
    }
}
