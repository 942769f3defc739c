/*
 * Reaches EnterCarryingCapacityInfoActivity through the task page's quaternaryBtn (结束任务) and
 * checks trip choice, weight input, the slip photo, the order of the checks before saving, and
 * what the save writes to the server's loads and task. LEGACY graphics mode lets ShadowCanvas
 * record drawn text, which drawn() reads to see the rows of the trip wheel. Weights are typed one
 * key at a time so the input filters see each key as typing would. The last test ends a task with
 * no finished trips and expects no weight page.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ui.dialog.LoadNumberDialog;

/** A trip's weights and weigh slip, from the task in progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EnterCarryingCapacityInfoActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The task screen's 结束任务 button: the trips load, then the weight page when there are some. */
    private DispatchTaskInProgressActivity endTask(int taskId) throws Exception {
        standIn.signIn("13800000001", "Driver123");
        DispatchTaskInProgressActivity task = DispatchTaskInProgressActivityTest.open(Robolectric.setupActivity(Activity.class), taskId);
        task.findViewById(R.id.quaternaryBtn).performClick();
        return task;
    }

    private EnterCarryingCapacityInfoActivity open() throws Exception {
        endTask(1002);
        // The weight page is started only after the trips have loaded, so the test waits for it to
        // be queued.
        StandInRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EnterCarryingCapacityInfoActivity page = (EnterCarryingCapacityInfoActivity) StandInRule.openStarted();
        // An empty trip text means the page's data has not arrived; it first shows 第3趟.
        StandInRule.waitUntil(() -> page.tripText.getText().length() > 0);
        return page;
    }

    /** Types as on the keyboard, a key at a time, through the fields' filters. */
    private static void type(EditText field, String keys) {
        // Appending a key at a time runs the field's filters on every key, so 0050.129 ends as
        // 50.12: the leading zeros and the third decimal are refused.
        for (char key : keys.toCharArray()) field.getText().append(String.valueOf(key));
    }

    /** The slip photo: 拍照 (camera) or 从相册选择 (system gallery); the picker answers with a file made here. */
    private static String photo(EnterCarryingCapacityInfoActivity page, String button, String name) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.slipImageView.pickButton.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the slip's pick button must first open the 上传磅单照片 chooser.
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("上传磅单照片"));
        StandInRule.clickText(StandInRule.latestDialog(), button);
        // The returned path is the one the page should end up showing for the slip.
        String path = StandInRule.pickPhoto(name);
        page.getSupportFragmentManager().popBackStackImmediate(); // the picker's own page goes once it has answered
        return path;
    }

    /** What the wheel draws. */
    private static String drawn(View view) {
        // The view must already be laid out, since Bitmap.createBitmap throws for a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        StringBuilder rows = new StringBuilder();
        // Text draws come back in drawing order, one per line, so wheel rows can be matched by
        // substring.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) rows.append(shadow.getDrawnTextEvent(i).text).append('\n');
        return rows.toString();
    }

    /**
     * Returns the server's load with this id, or null when none has it.
     */
    private static JsonObject load(StandInRule standIn, int id) {
        for (JsonElement e : standIn.server.state().getAsJsonArray("loads")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The checks before saving show their toast without waiting on the server, so one idle is
     * enough to read it.
     */
    private static String submit(EnterCarryingCapacityInfoActivity page) {
        page.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void recordsTheChosenTripsWeightsAndSlip() throws Exception {
        EnterCarryingCapacityInfoActivity page = open();
        assertTrue(StandInRule.textOf(page).contains("录入载重数据"));
        assertEquals("第3趟", page.tripText.getText().toString());

        StandInRule.clickText(page.getWindow().getDecorView(), "选择趟次");
        // The trip dialog is the only fragment on the page at this point.
        LoadNumberDialog trips = (LoadNumberDialog) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("选择运输趟数"));
        String rows = drawn(trips.wheelView);
        // Trip 1 already has weights and carries no note; trip 2 is marked as not yet entered.
        assertTrue(rows, rows.contains("第1趟") && !rows.contains("第1趟(") && rows.contains("第2趟(该趟暂未录入载重)"));
        // Rows count from 0, so item 1 is 第2趟.
        trips.wheelView.setCurrentItem(1);
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        assertEquals("第2趟", page.tripText.getText().toString());

        type(page.grossWeightInput, "40.5");
        type(page.tareWeightInput, "12.25");
        // 40.5 − 12.25 = 28.25.
        assertEquals("本趟运输净重28.25吨", page.netWeightText.getText().toString());
        String slip = photo(page, "拍照", "slip.jpg");
        assertEquals(slip, page.slipImageView.getImagePath());

        page.findViewById(R.id.confirm_button).performClick();
        StandInRule.waitUntil(page::isFinishing);
        assertEquals("录入载重数据成功!", ShadowToast.getTextOfLatestToast());
        // Load 302 holds the weights of trip 2, the one chosen above.
        JsonObject trip = load(standIn, 302);
        assertTrue(trip.get("judgeFill").getAsBoolean());
        assertEquals(40.5, trip.get("gross").getAsDouble(), 0);
        assertEquals(12.25, trip.get("tare").getAsDouble(), 0);
        assertTrue(trip.get("imageUrl").getAsString().startsWith(standIn.server.url() + "files/"));
        // The task's achieved load grows from 30.5 by the new net: 30.5 + 28.25 = 58.75.
        assertEquals(30.5 + 28.25, standIn.task(1002).get("achievedLoad").getAsDouble(), 1e-9);
    }

    @Test
    public void checksTheWeightsAndTheSlipBeforeSaving() throws Exception {
        EnterCarryingCapacityInfoActivity page = open();
        // The checks run gross, then tare, then tare against gross, then the photo; each fix here
        // uncovers the next message.
        assertEquals("请输入毛重计量", submit(page));
        type(page.grossWeightInput, "0050.129"); // no leading zero, two decimals
        assertEquals("50.12", page.grossWeightInput.getText().toString());
        assertEquals("请输入皮重计量", submit(page));
        // After 6 the tare would be 60, above the 50.12 gross, so the filter refuses the 0.
        type(page.tareWeightInput, "60"); // the tare is held at the gross
        assertEquals("6", page.tareWeightInput.getText().toString());
        page.tareWeightInput.setText("");
        type(page.tareWeightInput, "40");
        // Lowering the gross is not stopped by a filter, so the net goes negative (30 − 40 =
        // −10.0) and only the save check catches it.
        page.grossWeightInput.setText("30"); // a gross lowered after the tare
        assertEquals("本趟运输净重-10.0吨", page.netWeightText.getText().toString());
        assertEquals("皮重计量不应大于毛重计量", submit(page));
        page.grossWeightInput.setText("45");
        assertEquals("请选择本次上传运输载重榜单照片", submit(page));
        photo(page, "从相册选择", "gallery.jpg");

        // the trip went from the back end meanwhile: it refuses, and the page stays
        standIn.server.state().getAsJsonArray("loads").remove(load(standIn, 303));
        page.findViewById(R.id.confirm_button).performClick();
        StandInRule.waitUntil(() -> "录入载重数据失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aTaskWithoutFinishedTripsOpensNoWeightPage() throws Exception {
        // Task 1003 has no finished trip, so ending it shows a toast and opens no page.
        endTask(1003);
        StandInRule.waitUntil(() -> "暂未完成运输趟数".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
