/*
 * Each test puts a DecimalInputFilter with a maximum of 1000000 on an EditText, edits the text and
 * checks what the filter lets through.
 */
package app.map.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The trip weight field: two decimals, no leading zero, at most 1,000,000. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecimalInputFilterTest {

    /**
     * Inserts one key at a time at the end, so each key is judged against the text kept so far; a
     * refused key leaves the text unchanged and the next key is still tried.
     */
    private String type(String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new DecimalInputFilter(1000000)});
        for (char key : keys.toCharArray()) {
            field.getText().insert(field.getText().length(), String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void keepsTwoDecimalsAndRefusesLeadingZero() {
        assertEquals("12.34", type("12.345"));
        assertEquals("5", type("05"));
        assertEquals("0.5", type(".5"));
        assertEquals("1.5", type("1.5.")); // a second dot is dropped
        assertEquals("12", type("1a2"));
    }

    @Test
    public void replacesASelectionAndDropsAPasteWithASecondDot() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new DecimalInputFilter(1000000)});
        field.setText("12.3");
        // Replacing "12" in "12.3" with "5" gives the valid "5.3", so the replace is kept.
        field.getText().replace(0, 2, "5");
        assertEquals("5.3", field.getText().toString());
        // This insert would give "5.31.2", which has two dots, so the whole paste is dropped
        // rather than only part of it.
        field.getText().insert(3, "1.2");
        assertEquals("5.3", field.getText().toString());
    }

    @Test
    public void dropsInputPastTheMaximum() {
        // The eighth key would make 10000001, past the maximum, so it is dropped while 1000000
        // itself stays.
        assertEquals("1000000", type("10000001"));
        assertEquals("999999", type("9999999"));
    }
}
