/*
 * Supplies the application's selectable server environments, initialises three singletons at SDK
 * start, and builds the HTTP client. Each environment pairs a name and base address with an
 * EnvironmentClient that holds client credentials and an MQTT broker address. The static getters
 * read the extra object of whichever environment BaseApplication reports as current, so they
 * follow environment switches without caching anything.
 */
package com.selbelia.isee.app;

import app.net.AuthHeaderInterceptor;
import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.manager.ConfigManager;
import app.manager.TtsPlayer;

import com.selbelia.isee.app.entity.comm.EnvironmentClient;
import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.flavour.application.SanyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppApplication extends SanyApplication{
    //密码加密密钥（AES，16 字节），须与登录服务一致
    public static final String PASSWORD_KEY = "isee-app-pwd-key";

    @Override
    public List<ConfigManager.Environment> getServerEnvironments() {
        // A new list is built on each call, holding four entries in the order PRD, UAT, DEV,
        // LOCAL.
        List<ConfigManager.Environment> environments = new ArrayList<>();
        environments.add(new ConfigManager.Environment("PRD", "https://live-server.example",
                new EnvironmentClient("YOUR_PRD_CLIENT_ID", "YOUR_PRD_CLIENT_SECRET", "ssl://live-server.example:18086")));
        environments.add(new ConfigManager.Environment("UAT", "https://staging-server.example",
                new EnvironmentClient("YOUR_UAT_CLIENT_ID", "YOUR_UAT_CLIENT_SECRET", "ssl://test-server.example:18084")));
        environments.add(new ConfigManager.Environment("DEV", "https://test-server.example",
                new EnvironmentClient("YOUR_DEV_CLIENT_ID", "YOUR_DEV_CLIENT_SECRET", "ssl://test-server.example:18084")));
        // 本机：stubs/server 的替身服务与本机 MQTT 代理，开发与测试时经环境切换选用
        environments.add(new ConfigManager.Environment("LOCAL", "http://127.0.0.1:18080",
                new EnvironmentClient("local-client", "local-secret", "tcp://127.0.0.1:1883")));
        return environments;
    }

    @Override
    public void initSdks() {
        // Each singleton is handed this Application instance during SDK start.
        AppSettings.getInstance().init(this);
        UserSession.getInstance().init(this);
        TtsPlayer.getInstance().init(this);
    }

    public static EnvironmentClient getEnvironmentClient(){
        // getExtra is typed as Object, so the instanceof check guards the cast; a null extra or an
        // extra of any other type makes this method return null.
        Object extra = BaseApplication.getCurrentEnvironment().getExtra();
        if (extra instanceof EnvironmentClient)
            return (EnvironmentClient) extra;
        else
            return null;
    }

    public static String getClientId(){
        EnvironmentClient client = getEnvironmentClient();
        // A missing client yields an empty string rather than null. getClientSecret and
        // getMqttServerUrl use the same fallback.
        return client != null ? client.getClientId() : "";
    }

    public static String getClientSecret(){
        EnvironmentClient client = getEnvironmentClient();
        return client != null ? client.getClientSecret() : "";
    }

    public static String getMqttServerUrl(){
        EnvironmentClient client = getEnvironmentClient();
        return client != null ? client.getMqttServerUrl() : "";
    }

    @Override
    public OkHttpClient createHttpClient() {
        // A new client is built on each call, with all three timeouts set to 10 seconds.
        // AuthHeaderInterceptor is added as an OkHttp application interceptor, so it runs once per
        // call, before redirects and retries.
        return new OkHttpClient.Builder()
                //设置超时,均为10s
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                //设置请求拦截器
                .addInterceptor(new AuthHeaderInterceptor())
                .build();
    }
}
