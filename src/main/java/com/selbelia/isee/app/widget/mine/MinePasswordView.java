/*
 * Password input with a visibility toggle. Construction reads the hint from the first
 * MinePasswordView styleable attribute. setupView then applies that hint, starts with the text
 * masked and registers this view as the click listener of the toggle container. Each click there
 * flips the obscured flag and swaps the transformation method and the toggle icon together, so the
 * two stay in step.
 */
package com.selbelia.isee.app.widget.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.selbelia.isee.app.R;

public class MinePasswordView extends FrameLayout implements View.OnClickListener {

    public final AppCompatEditText passwordEditText;

    public final AppCompatImageView toggleView;

    public String hintText;

    /**
     * setContentTextObscure writes this together with the edit text and the icon, and onClick
     * reads it to pick the next state.
     */
    public boolean obscured;

    public MinePasswordView(@NonNull Context context) {
        this(context, null);
    }

    public MinePasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MinePasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(getContext()).inflate(2131493127, this, true);

        passwordEditText = findViewById(R.id.passwordEditText);
        toggleView = findViewById(R.id.toggleView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MinePasswordView, defStyleAttr, defStyleRes);
        String contentHintText = typedArray.getString(0);
        typedArray.recycle();

        setupView(contentHintText);
    }

    public final void setupView(String contentHintText) {
        setContentHintText(contentHintText);
        setContentTextObscure(true);
        findViewById(R.id.toggleContainer).setOnClickListener(this);
    }

    private void setContentHintText(String text) {
        hintText = text;
        passwordEditText.setHint(text);
    }

    private void setContentTextObscure(boolean obscured) {
        this.obscured = obscured;

        passwordEditText.setTransformationMethod(obscured ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Changing the transformation method re-renders the text, so the caret is put back after
        // the last character, for example at 8 for an eight-character password.
        passwordEditText.setSelection(passwordEditText.length());
        toggleView.setImageResource(obscured ? 2131624025 : 2131624026);
    }

    public String getPassword() {
        Editable text = passwordEditText.getText();
        return text != null ? String.valueOf(text) : "";
    }

    /**
     * The id check is needed because the class itself is the OnClickListener. Only the toggle
     * container is registered here, so any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toggleContainer) {
            setContentTextObscure(!obscured);
        }
    }
}
