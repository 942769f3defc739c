/*
 * Provides a password input row with a title, a hinted field and an eye toggle, where the title
 * and hint come from XML attributes. initPasswordField starts the field masked and registers this
 * view as the click handler of the toggle layout. passwordObscured is the single flag behind
 * visibility. onClick flips it, and setContentTextObscure applies it to the field's
 * transformation, the cursor and the eye icon.
 */
package com.selbelia.isee.app.widget.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class LoginPasswordView extends FrameLayout implements View.OnClickListener {

    public final AppCompatTextView titleTextView;
    public final AppCompatEditText passwordEditText;
    public final AppCompatImageView visibilityToggle;

    public String title;
    public String hint;

    public boolean passwordObscured;

    public LoginPasswordView(Context context) {
        this(context, null);
    }

    public LoginPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoginPasswordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_password_view, this, true);

        titleTextView = findViewById(R.id.widget_login_password_view_title_text_view);
        passwordEditText = findViewById(R.id.widget_login_password_view_password_edit_text);
        visibilityToggle = findViewById(R.id.widget_login_password_view_visibility_image_view);

        // Index 1 is read as the title and index 0 as the hint, matching positions in the
        // LoginPasswordView styleable, and the array is recycled only after both reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginPasswordView, defStyleAttr, defStyleRes);
        String title = typedArray.getString(1);
        String hint = typedArray.getString(0);
        typedArray.recycle();

        initTitle(title);
        initPasswordField(hint);
    }

    private void setContentHintText(String hint) {
        this.hint = hint;
        passwordEditText.setHint(hint);
    }

    private void setContentTextObscure(boolean obscure) {
        passwordObscured = obscure;
        // PasswordTransformationMethod masks each character, while HideReturnsTransformationMethod
        // shows the text as typed.
        passwordEditText.setTransformationMethod(obscure ?
                PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        passwordEditText.setSelection(passwordEditText.length());
        // A closed eye marks masked text and an open eye marks visible text.
        visibilityToggle.setImageResource(obscure ? R.drawable.sy_password_eye_closed : R.drawable.sy_password_eye_opened);
    }

    private void setTitleText(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public final void initTitle(String title) {
        setTitleText(title);
    }

    public final void initPasswordField(String hintText) {
        setContentHintText(hintText);
        // Starts masked whatever the flag held before.
        setContentTextObscure(true);

        // The listener is on the enclosing visibility layout, not on visibilityToggle, which is
        // why onClick matches that layout's id.
        findViewById(R.id.widget_login_password_view_visibility_layout).setOnClickListener(this);
    }

    public String getPassword() {
        Editable passwordText = passwordEditText.getText();
        // getText may return null, and "" is returned in that case.
        return passwordText != null ? passwordText.toString() : "";
    }

    public void clear() {
        passwordEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_login_password_view_visibility_layout:
                // Each tap flips the flag, so masked text becomes visible and the next tap masks
                // it again.
                passwordObscured = !passwordObscured;
                setContentTextObscure(passwordObscured);
                break;
        }
    }
}
