/*
 * Drives the notice settings screen under Robolectric. A signed-in session opens the notice
 * centre, and the title action starts the settings screen. The voice switch is checked through its
 * two icons and through the stored AppSettings flag. The open-settings button is checked by the
 * system intent it starts.
 */
package com.selbelia.isee.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.widget.SwitchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.session.AppSettings;

/** The notice settings, from the title action of the notice centre. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void theVoiceSwitchIsKeptAndTheButtonOpensTheTaskChannel() throws Exception {
        standIn.signIn("13800000001", "Driver123");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        notice.titleView.actionImage.performClick();
        // The title action's click only records a started intent, and openStarted turns that
        // recorded intent into the running settings activity.
        NoticeSettingActivity setting = (NoticeSettingActivity) StandInRule.openStarted();
        SwitchView voice = setting.findViewById(R.id.switch_view);
        // read-out is on until the driver turns it off
        assertEquals(View.VISIBLE, voice.onIcon.getVisibility());
        voice.container.performClick();
        assertEquals(View.VISIBLE, voice.offIcon.getVisibility());
        assertFalse(AppSettings.getInstance().isVoiceBroadcastEnabled());

        setting.findViewById(R.id.btn_open_setting).performClick();
        Intent channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The button must open the system page for a single notification channel: the one with id
        // task, in this app's own package.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("task", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), channel.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
