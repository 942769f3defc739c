package app.util;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * An 11-digit number in groups of 3-4-4, e.g. "138 0013 8000"; other values are returned as
     * they are.
     */
    public static String formatPhone(String phone) {
        // Null and empty values are returned as they are. Only the length is checked, so 11
        // non-digit characters are grouped too.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Hides the middle four digits of an 11-digit number, e.g. "138****8000".
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        // This uses the same 11-character rule as formatPhone.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
