/*
 * Exercises FeedbackActivity: the remaining-character counter, pictures picked through the picture
 * selector, sending the text and pictures, the refusal of empty text, and the question asked
 * before leaving with pictures chosen. pickPictures taps the add slot and then calls the
 * selector's result listener itself with small files written to the cache directory. The sent
 * request is read back from the server's feedback records.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** 使用反馈 with text and photos; its check and the question before leaving. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Taps the add slot and answers the gallery with the given number of pictures. */
    static void pickPictures(FeedbackActivity a, int count) throws Exception {
        ShadowLooper.idleMainLooper();
        // The add slot is the last child of the picture grid.
        a.addImageView.getChildAt(a.addImageView.getChildCount() - 1).performClick();
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback" + i + ".jpg");
            // The index byte makes each file's contents differ.
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9});
            LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/jpeg");
            media.setRealPath(picture.getPath());
            result.add(media);
        }
        // The click above sets up the selector config, so its result listener is called here as
        // the gallery would call it on return.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackWithPicturesIsSent() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("还可以输入200个字", a.wordCountText.getText().toString());
        a.feedbackInput.setText("导航偶尔卡顿");
        // Six characters typed: 200 − 6 = 194.
        assertEquals("还可以输入194个字", a.wordCountText.getText().toString());
        pickPictures(a, 2);
        assertEquals(2, a.addImageView.getImagePathList().size());
        a.findViewById(R.id.confirm_button).performClick();
        StandInRule.waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // The first feedback record on the server holds the request as it was sent.
        JsonObject sent = standIn.server.state().getAsJsonArray("feedback").get(0).getAsJsonObject().getAsJsonObject("request");
        assertEquals(1, sent.get("creator").getAsInt());
        assertEquals("导航偶尔卡顿", sent.get("detail").getAsString());
        assertEquals(1, sent.get("versionCode").getAsInt());
        // Both picked pictures are sent as uploaded URLs.
        assertEquals(2, sent.getAsJsonArray("pictureUrls").size());
    }

    @Test
    public void emptyFeedbackIsRefusedAndLeavingWithInputAsksFirst() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Pictures alone, with no text, are enough for leaving to ask first.
        pickPictures(a, 6);
        assertEquals(6, a.addImageView.adapter.getItemCount());
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(StandInRule.textOf(StandInRule.latestDialog()).contains("返回将清空输入的反馈内容与选择的图片，确定要返回吗？"));
        // The question holds the page open until 确定 is tapped.
        assertTrue(!a.isFinishing());
        StandInRule.clickText(StandInRule.latestDialog(), "确定");
        assertTrue(a.isFinishing());
    }
}
