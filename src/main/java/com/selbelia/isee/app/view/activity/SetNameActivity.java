/*
 * Edits the user's display name: the field is prefilled from the session's cached user info, and a
 * counter shows the current length against the field's maximum. The title bar's "done" action
 * passes submission to the presenter. A text watcher keeps the counter current, and a tips view
 * states the allowed length and characters.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.api.account.SetNameModel;
import app.user.session.UserSession;
import app.util.InputLimitUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.presenter.activity.SetNamePresenter;
import com.selbelia.isee.app.widget.mine.MineTipsView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.selbelia.isee.flavour.widget.SanyTitleView;

public class SetNameActivity extends SanyTitleMvpActivity<SetNameModel, SetNameActivity, SetNamePresenter> {

    public AppCompatEditText nameEdit;
    public AppCompatTextView countText;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetNameActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initPage(Bundle savedInstanceState) {
        loadName();
    }

    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));
        setActionText("完成");
        setSanyTitleActionClickListener(new SanyTitleView.OnActionClickListener() {
            @Override
            public void onClick() {
                // No text is read here; the presenter's submitName is left to take the value from
                // this page.
                getPresenter().submitName();
            }
        });

        nameEdit = findViewById(R.id.et_name);
        countText = findViewById(R.id.tv_count);
        // The tips view is looked up only to set its text once, so it is not kept as a field.
        MineTipsView tipsView = findViewById(R.id.tv_tips);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including the prefill from loadName, updates the counter.
                updateCount();
            }
        });
        // Shows the counter for the starting text, since the watcher only reports later edits.
        updateCount();

        tipsView.setTips("请设置2-24个字符，不包括@<>/等无效字符");
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    public SetNamePresenter createPresenter() {
        return new SetNamePresenter(this, getLifecycle());
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public CharSequence getPageTitle() {
        return "设置姓名";
    }

    /**
     * Prefills only with a session token and cached user info. The cursor is then placed after the
     * last character, so typing continues at the end of the name.
     */
    public final void loadName() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        String name = userInfo.getName();
        nameEdit.setText(name);
        nameEdit.setSelection(nameEdit.length());
    }

    public final void updateCount() {
        // The limit comes from the field itself through InputLimitUtils, so the counter follows
        // whatever maximum the layout sets.
        int maxLength = InputLimitUtils.getMaxLength(nameEdit);
        int curLength = nameEdit.length();
        // Formats as "current/max"; for example, 5 characters against a reported maximum of 24
        // shows "5/24".
        countText.setText(String.format("%s/%s", curLength, maxLength));
    }

}
