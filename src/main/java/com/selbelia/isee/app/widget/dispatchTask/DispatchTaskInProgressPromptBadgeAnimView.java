/*
 * Plain FrameLayout subclass with no layout, fields or behaviour of its own. Its three
 * constructors pass straight to the matching FrameLayout constructors, so it acts as an ordinary
 * frame whether created in XML or in code.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DispatchTaskInProgressPromptBadgeAnimView extends FrameLayout {

    public DispatchTaskInProgressPromptBadgeAnimView(@NonNull Context context) {
        super(context);
    }

    public DispatchTaskInProgressPromptBadgeAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTaskInProgressPromptBadgeAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
