/*
 * Edits the user's email address: the field is prefilled from the session's cached user info, and
 * a clear button shows only while the field has text. The title bar's "done" action hands
 * submission to the presenter. A text watcher and the initial call to updateClearVisibility keep
 * the clear button in step with the field's content.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.api.account.SetEmailModel;
import app.user.session.UserSession;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.presenter.activity.SetEmailPresenter;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.selbelia.isee.flavour.widget.SanyTitleView;

public class SetEmailActivity extends SanyTitleMvpActivity<SetEmailModel, SetEmailActivity, SetEmailPresenter>
        implements View.OnClickListener {

    public AppCompatEditText emailEdit;
    public AppCompatImageView clearButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        loadEmail();
    }

    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));
        setActionText("完成");
        // The action reads no text here; submitEmail in the presenter is left to take the value
        // from this page.
        setSanyTitleActionClickListener(new SanyTitleView.OnActionClickListener() {
            @Override
            public void onClick() {
                getPresenter().submitEmail();
            }
        });

        emailEdit = findViewById(R.id.et_email);
        clearButton = findViewById(R.id.iv_clear);

        // Only afterTextChanged does work, so every change re-checks the clear button, including
        // the setText calls in loadEmail and onClick.
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateClearVisibility();
            }
        });

        clearButton.setOnClickListener(this);
        // Sets the button's starting state for whatever text the field has now; the watcher fires
        // only on later changes.
        updateClearVisibility();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_email;
    }

    @Override
    public SetEmailPresenter createPresenter() {
        return new SetEmailPresenter(this, getLifecycle());
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public CharSequence getPageTitle() {
        return "设置邮箱";
    }

    /**
     * The field is prefilled only with a session token and cached user info; otherwise it keeps
     * its inflated content.
     */
    public final void loadEmail() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        String email = userInfo.getEmail();
        emailEdit.setText(email);
        // Puts the cursor after the last character; for example, a 14-character address leaves the
        // cursor at position 14.
        emailEdit.setSelection(emailEdit.length());
    }

    public final void updateClearVisibility() {
        int len = emailEdit.length();
        // An empty field hides the clear button with GONE, so it takes no space; any text at all
        // makes it visible.
        clearButton.setVisibility(len == 0 ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Clearing the text triggers the watcher, which then hides the button.
        if (view.getId() == R.id.iv_clear) {
            emailEdit.setText("");
        }
    }
}
