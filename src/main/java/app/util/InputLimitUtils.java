/*
 * Static helpers that act directly on a view. getMaxLength scans the view's input filters. The
 * size and margin setters edit the view's existing layout params in place and then reassign them.
 */
package app.util;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads an input's length limit, and sets a view's size, margins and padding in pixels.
 */
public class InputLimitUtils {

    /**
     * The max of the view's InputFilter.LengthFilter (android:maxLength), or 0 without one.
     */
    public static int getMaxLength(TextView textView) {
        for (InputFilter filter : textView.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                // The first LengthFilter wins; for example, android:maxLength="20" gives 20.
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 0;
    }

    public static void setWidth(View view, int width) {
        // Layout params stay null until the view has been given some, for example by inflation or
        // by being added to a parent. These setters therefore need such a view.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Reassigning the same params object makes the view request a new layout; editing the
        // fields alone would not.
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The cast fails unless the parent supplies margin-capable params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
