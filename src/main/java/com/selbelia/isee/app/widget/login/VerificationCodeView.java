/*
 * Horizontal row of six single-digit EditTexts that together take a code. Each cell's text watcher
 * moves focus forward and rebuilds the code from all the cells, reporting it to the listener. A
 * key listener moves back on delete. Both reach the other cells through the shared cells array,
 * which the constructor fills before any text can arrive. The listener receives every partial code
 * and, once all six cells hold a digit, the complete code as well.
 */
package com.selbelia.isee.app.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.DisplayUtils;

/**
 * Six one-digit cells for a verification code. Typing moves to the next cell and delete on an
 * empty cell goes back; every change reports the code so far, and filling the last cell reports
 * the whole code.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {

        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    /**
     * The cell count sizes the array, drives the constructor loop and sets the length that counts
     * as complete.
     */
    private static final int CELL_COUNT = 6;

    private final EditText[] cells = new EditText[CELL_COUNT];

    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int gap = (int) DisplayUtils.dp2px(context, 8);
        int height = (int) DisplayUtils.dp2px(context, 48);
        for (int i = 0; i < CELL_COUNT; i++) {
            EditText cell = createCell(context, i);
            // Width 0 with weight 1 splits the row equally among the six cells after the gaps.
            LayoutParams params = new LayoutParams(0, height, 1);
            // Only cells after the first get a left gap, so the row has no margin before its first
            // cell.
            params.leftMargin = i == 0 ? 0 : gap;
            addView(cell, params);
            cells[i] = cell;
        }
    }

    private EditText createCell(Context context, final int position) {
        EditText cell = new EditText(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(20);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps one character per cell; pasting 123 into an empty cell keeps
        // only 1.
        cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        cell.setPadding(0, 0, 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F6F7"));
        background.setCornerRadius(DisplayUtils.dp2px(context, 4));
        cell.setBackground(background);
        cell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves forward only when the cell is non-empty, and never past the last
                // cell. Clearing a cell leaves focus where it is.
                if (s.length() > 0 && position < CELL_COUNT - 1) {
                    cells[position + 1].requestFocus();
                }
                // Runs on every change, deletions included, so the listener also sees the code
                // shrink.
                notifyChange();
            }
        });
        cell.setOnKeyListener((v, keyCode, event) -> {
            // Delete on an empty cell clears the one before it.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && cells[position].length() == 0 && position > 0) {
                // Clearing the previous cell fires its watcher, which reports the shorter code.
                cells[position - 1].setText("");
                cells[position - 1].requestFocus();
                // Returning true consumes the key. On a non-empty cell, false lets the normal
                // delete remove the cell's own digit.
                return true;
            }
            return false;
        });
        return cell;
    }

    /**
     * Does nothing until a listener is set, so changes made earlier are never reported.
     */
    private void notifyChange() {
        if (listener == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        // Cells are joined in order and empty ones add nothing. With digits in cells 1, 2 and 4,
        // the report is a three-character code with the gap closed.
        for (EditText cell : cells) {
            code.append(cell.getText());
        }
        listener.onTextChange(this, code.toString());
        // Each cell holds at most one character, so a length of six means every cell is filled.
        // The check runs on every change, so onComplete fires again on any change that leaves all
        // six filled.
        if (code.length() == CELL_COUNT) {
            listener.onComplete(this, code.toString());
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Empties every cell and puts the cursor back in the first.
     */
    public void clear() {
        // Cells are emptied from last to first, so each report shows a shorter code and none of
        // them reaches six.
        for (int i = CELL_COUNT - 1; i >= 0; i--) {
            cells[i].setText("");
        }
        cells[0].requestFocus();
    }
}
