/*
 * Application base that sets up the app-wide managers when the process starts, and keeps itself as
 * a static instance for code without a Context. onCreate stores the instance first, then registers
 * activity tracking and sets up crash and log handling. It gives the subclass's environment list
 * to both ConfigManager and RetrofitManager, and calls initSdks last.
 */
package com.selbelia.isee.base.application;

import android.app.Application;

import app.manager.ActivityManager;
import app.manager.ConfigManager;
import app.manager.CrashHandler;
import app.manager.LogManager;
import app.manager.RetrofitManager;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Where the app starts: sets up the managers with the subclass's environments and HTTP client,
 * then lets the subclass start its SDKs.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 当前选中的服务器环境
     */
    public static ConfigManager.Environment getCurrentEnvironment() {
        // Reads ConfigManager, so it is valid only after onCreate has called its init.
        return ConfigManager.getInstance().getCurrent();
    }

    public abstract List<ConfigManager.Environment> getServerEnvironments();

    public abstract OkHttpClient createHttpClient();

    public abstract void initSdks();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityManager.getInstance().register(this);
        CrashHandler.getInstance().setup();
        LogManager.getInstance().setApplication(this);
        // ConfigManager 与 RetrofitManager 须使用同一份环境列表，下标才能对应
        List<ConfigManager.Environment> environments = getServerEnvironments();
        ConfigManager.getInstance().init(this, environments);
        RetrofitManager.getInstance().init(environments, createHttpClient());
        initSdks();
    }
}
