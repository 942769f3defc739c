/*
 * Process-wide settings singleton that mirrors four preferences in public fields: the first-use
 * flag, the last login country code and phone, and the voice broadcast switch. init must run
 * first, because it stores the Application and loads each field through SpUtils. Before init,
 * every loader and setter skips storage. Setters then change only the in-memory field, and the
 * getters return Java defaults (false or null).
 */
package app.user.session;

import android.app.Application;

import app.util.SpUtils;

public class AppSettings {
    public final String TAG = AppSettings.class.getSimpleName();
    public Application application;
    public boolean firstUse;
    public String lastLoginTelCode;
    public String lastLoginPhone;
    // 语音播报开关
    public boolean voiceBroadcastEnabled;

    public static class AppSettingsHolder {
        /**
         * The holder class defers creating the instance until the first getInstance call, and JVM
         * class initialisation makes that creation happen once.
         */
        public static final AppSettings INSTANCE = new AppSettings();

        public static AppSettings getInstance() {
            return INSTANCE;
        }
    }

    public static AppSettings getInstance() {
        return AppSettingsHolder.getInstance();
    }

    public String getInternationalTelCode() {
        return lastLoginTelCode;
    }

    public String getPhoneNumber() {
        return lastLoginPhone;
    }

    public void init(Application application) {
        this.application = application;
        loadFirstUse();
        loadLastLoginTelCode();
        loadLastLoginPhone();
        loadVoiceBroadcastEnabled();
    }

    public final void loadFirstUse() {
        if (application == null) {
            return;
        }
        // Defaults to true, so a fresh install reports first use until setFirstUse(false) has been
        // persisted.
        firstUse = SpUtils.getBoolean(application, "firstUseVersion1", true);
    }

    public final void loadLastLoginTelCode() {
        if (application == null) {
            return;
        }
        // Falls back to +86 when no country code has been stored.
        lastLoginTelCode = SpUtils.getString(application, "lastLoginInternationalTelCode", "+86");
    }

    public final void loadLastLoginPhone() {
        if (application == null) {
            return;
        }
        lastLoginPhone = SpUtils.getString(application, "lastLoginPhoneNumber", "");
    }

    public final void loadVoiceBroadcastEnabled() {
        if (application == null) {
            return;
        }
        // Voice broadcast counts as enabled until a stored value says otherwise.
        voiceBroadcastEnabled = SpUtils.getBoolean(application, "voiceBroadcastSwitch", true);
    }

    public boolean isFirstUse() {
        return firstUse;
    }

    public boolean isVoiceBroadcastEnabled() {
        return voiceBroadcastEnabled;
    }

    public void setFirstUse(boolean firstUse) {
        // The field is assigned before the null check, so the new value holds for this process
        // even when it cannot be persisted.
        this.firstUse = firstUse;
        if (application == null) {
            return;
        }
        SpUtils.putBoolean(application, "firstUseVersion1", firstUse);
    }

    public void setInternationalTelCode(String lastLoginTelCode) {
        this.lastLoginTelCode = lastLoginTelCode;
        if (application == null) {
            return;
        }
        SpUtils.putString(application, "lastLoginInternationalTelCode", lastLoginTelCode);
    }

    public void setPhoneNumber(String lastLoginPhone) {
        this.lastLoginPhone = lastLoginPhone;
        if (application == null) {
            return;
        }
        SpUtils.putString(application, "lastLoginPhoneNumber", lastLoginPhone);
    }

    public void setVoiceBroadcastEnabled(boolean enabled) {
        this.voiceBroadcastEnabled = enabled;
        if (application == null) {
            return;
        }
        SpUtils.putBoolean(application, "voiceBroadcastSwitch", enabled);
    }
}
