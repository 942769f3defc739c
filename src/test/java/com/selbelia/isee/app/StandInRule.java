package com.selbelia.isee.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.manager.ConfigManager;
import app.manager.MqttManager;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import lib.core.security.crypto.PasswordEncryptor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import standin.StandInServer;

/**
 * The stand-in server on this machine, with the app pointed at it through ConfigManager as the
 * hidden environment switch does; and the main looper run until the server's answers arrive.
 */
public class StandInRule extends ExternalResource {

    public StandInServer server;

    /** Topics this test left a retained message on. */
    private final List<String> retained = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        // The port is fixed, so only one server runs at a time; after() stops it and frees the
        // port for the next test.
        server = StandInServer.start(18080);
        // Picks the first environment named LOCAL; with none, the current environment stays.
        List<ConfigManager.Environment> environments = ConfigManager.getInstance().getEnvironments();
        for (int i = 0; i < environments.size(); i++) {
            if ("LOCAL".equals(environments.get(i).getName())) {
                ConfigManager.getInstance().setEnvironment(i);
                break;
            }
        }
        // PictureSelector ignores a tap within 600 ms of its last one (by SystemClock, which starts
        // again at each test): as on a device, the first tap of a test opens the gallery.
        java.lang.reflect.Field lastTap = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // The last tap now lies at -1000 ms, so a tap at uptime 0 is 1000 ms later, past the 600
        // ms window.
        lastTap.setLong(null, -1000);
        // Screens earlier tests left open stay on the app's event bus (Robolectric destroys none):
        // each test starts with a fresh bus, so only its own screens answer its events.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With no default instance, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        // The user has allowed notifications, so the main screen asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    protected void after() {
        // The app's MQTT session ends with its test, so no later test's message reaches it; then
        // the retained messages go.
        MqttManager.getInstance().disconnect();
        // The clearing messages are sent only after the app has gone, so they never reach it.
        waitUntil(() -> !MqttManager.getInstance().isConnected());
        try {
            // A retained message with an empty payload removes the broker's retained message on
            // that topic.
            for (String topic : retained) send(topic, new byte[0]);
        } catch (MqttException e) {
            throw new AssertionError(e);
        }
        // Stopped last; the server is no longer needed once the MQTT work above is done.
        server.stop();
    }

    /**
     * Publishes to the local broker (tcp://127.0.0.1:1883) as the back end does: the envelope
     * {type, notifyTime, uuid, data} at QoS 2, sent minutesAgo minutes before now. Retained, so an
     * app still subscribing gets it as well.
     */
    public void publish(String topic, String type, String data, int minutesAgo) throws MqttException {
        // With minutesAgo 5, notifyTime is five minutes before now in the local time zone. The L
        // keeps the product in long. data goes in unquoted, so it must itself be JSON text.
        String sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        send(topic, String.format("{\"type\":\"%s\",\"notifyTime\":\"%s\",\"uuid\":\"%s\",\"data\":%s}",
                type, sent, UUID.randomUUID(), data).getBytes(StandardCharsets.UTF_8));
        // A topic published twice is listed twice and is simply cleared twice.
        retained.add(topic);
    }

    private static void send(String topic, byte[] payload) throws MqttException {
        // A new client for each message, under a random id with nothing kept on disk; connect and
        // publish block until done.
        MqttClient client = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        client.publish(topic, payload, 2, true);
        client.disconnect();
        client.close();
    }

    /** The task as the server now holds it. */
    public JsonObject task(int taskId) {
        // Throws AssertionError when no task has that id.
        for (JsonElement t : server.state().getAsJsonArray("tasks")) {
            if (t.getAsJsonObject().get("taskId").getAsInt() == taskId) return t.getAsJsonObject();
        }
        throw new AssertionError("no task " + taskId);
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Twenty seconds of wall time. The condition is checked before each round, so one that
        // already holds returns without running the looper. The 20 ms sleep gives network threads
        // time to post their answers.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in with the stand-in's password login and the app's own session refresh. */
    public void signIn(String phone, String password) throws Exception {
        // The username carries the +86- prefix, and the password goes through PasswordEncryptor as
        // the app's own login sends it.
        Request request = new Request.Builder().url(server.url() + "oauth/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password")
                        .add("client_id", "local-client").add("client_secret", "local-secret")
                        .add("username", "+86-" + phone).add("password", PasswordEncryptor.encrypt(password))
                        .build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // Keeps only the access_token value. When the body holds no such field, replaceAll returns
        // the whole body, and that is saved instead.
        UserSession.getInstance().saveToken(body.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1"));
        AtomicBoolean done = new AtomicBoolean();
        UserSession.getInstance().refreshSession(false, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                done.set(true);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        // onError throws, so a failed refresh never sets done, and the wait times out.
        waitUntil(done::get);
    }

    /** Every text shown in the view and its children, one per line. */
    public static String textOf(View view) {
        StringBuilder b = new StringBuilder();
        // Only shown TextViews count, Buttons among them. Texts come depth-first in child order.
        if (view instanceof TextView && view.isShown()) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    public static String textOf(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    /** The window of the dialog shown last. */
    public static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown text: the click goes to the text's view or the nearest clickable one holding it. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text containing the string, ignoring case. Only shown,
        // exact matches stay, and the first in view order is tapped.
        found.removeIf(v -> !v.isShown() || !text.contentEquals(((TextView) v).getText()));
        assertTrue("no view shows " + text, !found.isEmpty());
        View v = found.get(0);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the open PictureSelector gallery as the user picking one photo (a small JPEG file made here); returns its path. */
    public static String pickPhoto(String name) throws java.io.IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/jpeg");
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Hands the result to the listener the open gallery set. With no gallery open, there is no
        // listener to call.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        ShadowLooper.idleMainLooper();
        return picture.getPath();
    }

    /** Opens the activity the app last started, as Android would. */
    public static Activity openStarted() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // opened at most once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, as when Android shows the screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
