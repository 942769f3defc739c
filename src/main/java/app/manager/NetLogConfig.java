package app.manager;

import app.util.SpUtils;

import com.selbelia.isee.base.application.BaseApplication;

/**
 * Whether HTTP and MQTT traffic is also written to the log files. Switched in the environment
 * dialog and kept in preferences; off by default.
 */
public class NetLogConfig {

    private static final String KEY_NET_LOG = "netLogEnabled";

    private NetLogConfig() {
    }

    public static NetLogConfig getInstance() {
        return NetLogConfigHolder.instance;
    }

    public boolean isNetLogEnabled() {
        // Nothing is cached; each call reads preferences, so the next read sees setNetLogEnabled.
        return SpUtils.getBoolean(BaseApplication.getInstance(), KEY_NET_LOG, false);
    }

    public void setNetLogEnabled(boolean enabled) {
        SpUtils.putBoolean(BaseApplication.getInstance(), KEY_NET_LOG, enabled);
    }

    private static class NetLogConfigHolder {
        private static final NetLogConfig instance = new NetLogConfig();
    }
}
