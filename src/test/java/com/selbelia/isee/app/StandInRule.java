package com.selbelia.isee.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.manager.ConfigManager;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import lib.core.security.crypto.PasswordEncryptor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

/**
 * The stand-in server on this machine, with the app pointed at it through ConfigManager as the
 * hidden environment switch does; and the main looper run until the server's answers arrive.
 */
public class StandInRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(18080);
        List<ConfigManager.Environment2> environments = ConfigManager.getInstance().getEnvironments();
        for (int i = 0; i < environments.size(); i++) {
            if ("LOCAL".equals(environments.get(i).getName())) {
                ConfigManager.getInstance().setEnvironment(i);
                break;
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
        Request request = new Request.Builder().url(server.url() + "oauth/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password")
                        .add("client_id", "local-client").add("client_secret", "local-secret")
                        .add("username", "+86-" + phone).add("password", PasswordEncryptor.encrypt(password))
                        .build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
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
        waitUntil(done::get);
    }

    /** Opens the activity the app last started, as Android would. */
    public static Activity openStarted() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
