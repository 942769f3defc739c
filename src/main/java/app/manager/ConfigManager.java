/*
 * Holds the list of backend environments and which one is selected, and persists the selected
 * index so it survives restarts. init copies the list and reads the saved index; setEnvironment
 * updates memory and storage. getCurrent returns the selected entry, falling back to index 0 when
 * the stored index is past the end.
 */
package app.manager;

import android.app.Application;

import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {

    private Application application;

    private static final int DEFAULT_ENV = 0;

    private int environment = DEFAULT_ENV;

    private final List<Environment> environments = new ArrayList<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.getInstance();
    }

    /**
     * Environments are appended, not replaced, so a second init adds to the list.
     */
    public void init(Application application, List<Environment> environments) {
        this.application = application;
        if (environments != null) {
            this.environments.addAll(environments);
        }
        load();
    }

    private void load() {

        if (application == null) {
            return;
        }

        // A missing key gives index 0, the same as DEFAULT_ENV.
        environment = SpUtils.getInt(application, "environment", 0);

    }

    public void setEnvironment(int environment) {

        this.environment = environment;

        // Before init the value is kept in memory only.
        if (application == null) {
            return;
        }

        SpUtils.putInt(application, "environment", environment);

    }

    public int getEnvironmentIndex() {
        return environment;
    }

    public List<Environment> getEnvironments() {
        return environments;
    }

    public Environment getCurrent() {
        // Example: with three environments and a saved index of 5, 5 > 2, so index 0 is chosen and
        // saved. The list needs at least one entry, or get(0) throws.
        if (environment > environments.size() - 1) {
            setEnvironment(DEFAULT_ENV);
        }
        int index = getEnvironmentIndex();
        return environments.get(index);
    }

    public static class Environment {

        private String name;
        private String url;
        private Object extra;

        public Environment(String name, String url, Object extra) {
            this.name = name;
            this.url = url;
            this.extra = extra;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public Object getExtra() {
            return extra;
        }
    }

    private static class ConfigManagerHolder {
        private static final ConfigManager instance = new ConfigManager();

        private static ConfigManager getInstance() {
            return instance;
        }
    }

}
