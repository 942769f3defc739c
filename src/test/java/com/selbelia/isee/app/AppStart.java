package com.selbelia.isee.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.selbelia.isee.app.view.activity.MainActivity;
import com.selbelia.isee.app.view.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.ui.fragment.MainScreen;
import app.ui.fragment.TodayTransportTaskFragment;
import app.user.session.AppSettings;

/**
 * The start (README): Android, here Robolectric, creates AppApplication and opens SplashActivity
 * against the stand-in server; each screen reached is printed and saved under target/start/.
 * Run with {@code mvn test -Dtest=AppStart}; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Lets 100 ms of pending main-looper work run, then draws the window's decor view into a PNG
     * at target/start/<name>.png. The view must already be laid out, since Bitmap.createBitmap
     * throws on a zero width or height.
     */
    private static Activity show(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start on the first run; when it already exists, nothing changes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
        return activity;
    }

    /**
     * Shoots the splash as "<route>-1-splash", moves the looper clock a second on, then waits
     * until the splash has started its next activity, which is then created and returned.
     */
    private static Activity leaveSplash(String route) throws Exception {
        show(Robolectric.buildActivity(SplashActivity.class).setup().get(), route + "-1-splash");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandInRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StandInRule.openStarted();
    }

    @Test
    public void firstStart() throws Exception {
        Activity guide = show(leaveSplash("first"), "first-2-guide");
        guide.findViewById(R.id.text_skip).performClick();
        ShadowLooper.idleMainLooper();
        show(StandInRule.openStarted(), "first-3-login");
    }

    @Test
    public void startWithSavedToken() throws Exception {
        // Without this the splash leads to the guide, as in firstStart.
        AppSettings.getInstance().setFirstUse(false);
        standIn.signIn("13800000001", "Driver123");
        MainActivity main = (MainActivity) leaveSplash("token");
        // Today's transport list is bound when the server's answer arrives, a moment after the screen
        // opens; its rows then fade in (list_layout_animation) over frames, each drawn at the frame
        // time that ViewRootImpl sets on a device and nothing sets here.
        TodayTransportTaskFragment today = MainScreen.find(main, TodayTransportTaskFragment.class);
        StandInRule.waitUntil(() -> MainScreen.rows(today).size() == 2 && !MainScreen.rows(today).get(0).isEmpty());
        View root = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass stamps the current uptime as the frame time, so the row animation advances by
        // the real time elapsed. The loop ends once the second row's animation has finished and
        // been cleared.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        MainScreen.waitFor(() -> {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(frame);
            return today.recyclerView.getChildAt(1).getAnimation() == null;
        });
        show(main, "token-2-main");
    }
}
