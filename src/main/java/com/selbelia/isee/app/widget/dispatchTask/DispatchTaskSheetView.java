/*
 * Shows a bottom sheet with a header summary, a content area and a row of action buttons. It
 * switches between collapsed and expanded by animating its own vertical translation. The
 * constructor binds the views and routes the four buttons, the action row and the toggle to
 * onClick. After the first layout it moves the sheet down by the content height, so the sheet
 * starts collapsed. onClick either flips the state through expand or collapse, or forwards presses
 * to the SheetActionListener given to setOnActionClickListener. The expanded flag is read by both
 * the toggle and the action-row handlers.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

/**
 * Bottom sheet whose content area can slide out of view by its own height. "expanded" true means
 * the sheet is fully shown.
 */
public class DispatchTaskSheetView extends FrameLayout implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();

    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout actionLayout;
    public final View         dividerView;

    public final AppCompatTextView    nameView;
    public final AppCompatTextView    taskCountView;
    public final AppCompatTextView    tonnageView;
    public final LinearLayout         toggleLayout;
    public final AppCompatImageView   toggleIcon;
    public final AppCompatTextView    toggleText;
    /**
     * Set as soon as expand or collapse is called, not when their animations finish.
     */
    public       boolean              expanded      = false;
    /**
     * Null until setOnActionClickListener is called. Each forwarding branch in onClick checks for
     * null, so presses without a listener are dropped.
     */
    public       SheetActionListener  actionListener;

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setTaskCount(int taskCount,double ton) {
        // %s prints the double as Java formats it, so 3 and 45.0 give "3趟共45.0吨". Unlike the item
        // card, nothing is rounded here.
        this.taskCountView.setText(String.format("%s趟共%s吨", taskCount,ton));
    }

    public void setTonnage(double finished, double total) {
        // Same unrounded formatting: 12.5 and 40.0 give "12.5/40.0吨".
        this.tonnageView.setText(String.format("%s/%s吨", finished,total));
    }

    public void setOnActionClickListener(SheetActionListener listener) {
        actionListener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle: {
                // Reading the flag makes repeated taps alternate between the two states.
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
            break;
            case R.id.primaryBtn: {
                if (actionListener != null) actionListener.onPrimaryAction();
            }
            break;
            case R.id.secondaryBtn: {
                if (actionListener != null) actionListener.onSecondaryAction();
            }
            break;
            case R.id.tertiaryBtn: {
                if (actionListener != null) actionListener.onTertiaryAction();
            }
            break;
            case R.id.actionLayout: {
                // Forwarded only while collapsed. When expanded, the row is faded to alpha 0 but
                // can still receive taps, and this branch drops them.
                if (!expanded) {
                    if (actionListener != null) actionListener.onMoreClick();
                }
            }
            break;
            case R.id.quaternaryBtn:{
                if(actionListener != null) actionListener.onQuaternaryAction();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Callbacks that onClick forwards to: one for each of the four buttons, plus onMoreClick for a
     * tap on the collapsed action row.
     */
    public interface SheetActionListener {
        void onPrimaryAction();
        void onSecondaryAction();
        void onTertiaryAction();
        void onQuaternaryAction();
        void onMoreClick();
    }

    /**
     * Slides the sheet fully into view, fades the actions out, flips the icon and sets expanded to
     * true.
     */
    public void expand() {
        // translationY(0) returns the sheet to its laid-out position, undoing the offset set by
        // collapse or the constructor.
        animate().translationY(0).rotation(0);
        actionLayout.animate().alpha(0);
        dividerView.animate().alpha(0);
        toggleIcon.animate().rotation(180);
        toggleText.setText("收起");
        expanded = true;
    }

    public void collapse() {
        // Reads the current content height, so the sheet moves down exactly that far. If this runs
        // before layout, the height is 0 and the sheet does not move.
        int offset = contentLayout.getHeight();
        animate().translationY(offset);
        actionLayout.animate().alpha(1);
        dividerView.animate().alpha(1);
        toggleIcon.animate().rotation(0);
        toggleText.setText("更多");
        expanded = false;
    }

    public DispatchTaskSheetView(Context context) {
        this(context, null);
    }

    public DispatchTaskSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskSheetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_dispatch_task_sheet, this, true);

        this.headerLayout = findViewById(R.id.sheetHeader);
        this.contentLayout = findViewById(R.id.sheetContent);
        this.actionLayout = findViewById(R.id.actionLayout);
        this.dividerView = findViewById(R.id.divider);
        this.nameView = findViewById(R.id.name);
        this.taskCountView = findViewById(R.id.finished);
        this.tonnageView = findViewById(R.id.tonnage);
        this.toggleLayout = findViewById(R.id.toggle);
        this.toggleIcon = findViewById(R.id.toggleIcon);
        this.toggleText = findViewById(R.id.toggleText);

        // This view is the listener for all four buttons, and onClick tells them apart by id.
        findViewById(R.id.tertiaryBtn).setOnClickListener(this);
        findViewById(R.id.primaryBtn).setOnClickListener(this);
        findViewById(R.id.quaternaryBtn).setOnClickListener(this);
        findViewById(R.id.secondaryBtn).setOnClickListener(this);

        // Posted so contentLayout has a measured height. The translation is set directly with no
        // animation, so the sheet appears already collapsed.
        toggleLayout.post(new Runnable() {
            @Override
            public void run() {
                int offset = contentLayout.getHeight();
                setTranslationY(offset);
                expanded = false;
            }
        });

        actionLayout.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
    }
}
