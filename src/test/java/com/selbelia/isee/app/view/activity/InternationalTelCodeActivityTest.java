/*
 * Drives the tel-code picker from the phone login under Robolectric. The login screen starts the
 * picker for a result, and the test builds the picker from that captured intent. After a row is
 * tapped, the picker's result code and intent are handed back to the login screen by hand with
 * receiveResult. Only that step lets the login's code field pick up the chosen code.
 */
package com.selbelia.isee.app.view.activity;

import static com.selbelia.isee.app.view.activity.LoginByPasswordActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The dialling code picker, opened from the code field, lists the stand-in's codes and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class InternationalTelCodeActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void chosenCodeReturnsToTheCallingField() {
        Activity login = Robolectric.buildActivity(LoginByPhoneNumberActivity.class).setup().get();
        click(login, R.id.widget_login_phone_number_tel_code_layout);
        // The request is captured here so that its intent can build the picker and later be
        // matched when the result is delivered.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(InternationalTelCodeActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_content);
        // The rows arrive asynchronously, so the test polls until exactly four rows are laid out;
        // index 1 is the second row.
        StandInRule.waitUntil(() -> list.getChildCount() == 4);
        TextView hongKong = (TextView) list.getChildAt(1);
        assertEquals("中国香港", hongKong.getText().toString());

        hongKong.performClick();
        // The tap both set a result and finished the picker, which is why the result can be read
        // from its shadow next.
        assertEquals(true, picker.isFinishing());
        // Passing the original request intent lets the login activity pair the result with its own
        // request before it updates the code text.
        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.widget_login_phone_number_tel_code_text_view)).getText().toString());
    }
}
