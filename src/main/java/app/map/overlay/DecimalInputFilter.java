/*
 * Limits edits in a text field to a non-negative decimal and rejects insertions that would push
 * the value above maxValue. Android calls filter once per edit. Returning sourceStr accepts the
 * edit. Returning "" or the replaced span of dest leaves the text as it was. Any other string
 * replaces the input.
 */
package app.map.overlay;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    public final double maxValue;
    public final Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    public DecimalInputFilter(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();
        String oldStr = dest.toString();
        if (TextUtils.isEmpty(sourceStr)) {
            // Deleting the first digit of "5.3" would leave ".3", so "0" is put there instead and
            // the field reads "0.3".
            if (dstart == 0 && oldStr.indexOf(".") == 1) {
                return "0";
            } else {
                return "";
            }
        }
        Matcher numberMatcher = numberPattern.matcher(source);
        if (oldStr.contains(".")) {
            if (!numberMatcher.matches()) {
                return "";
            }
            if (".".contentEquals(source)) {
                return "";
            }
            int index = oldStr.indexOf(".");
            // len counts the dot. For "1.23" the index is 1 and len is 3, so typing after the dot
            // is refused, while "1.2" (len 2) still takes one more digit.
            int len = oldStr.trim().length() - index;
            if (len > 2 && dstart > index) {
                return "";
            }
        } else {
            if (!numberMatcher.matches()) {
                return "";
            }
            if (".".contentEquals(source) && dstart == 0) {
                return "0.";
            }
            // A "0" typed at position 0 of a value with no dot is dropped.
            if ("0".contentEquals(source) && dstart == 0) {
                return "";
            }
        }

        double newValue;
        try {
            newValue = Double.parseDouble(oldStr.substring(0, dstart) + sourceStr
                    + oldStr.substring(dend, oldStr.length()));
        } catch (NumberFormatException e) {
            // A pasted text that would leave more than one dot is dropped.
            return dest.subSequence(dstart, dend);
        }
        if (newValue > maxValue) {
            return dest.subSequence(dstart, dend);
        }

        return sourceStr;
    }
}
