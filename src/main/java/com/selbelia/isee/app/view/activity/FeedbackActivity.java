/*
 * Collects a feedback text and optional images and submits them for the logged-in user. A text
 * watcher keeps a remaining-characters label in step with the input, using the limit that
 * InputLimitUtils reads from the input. On confirm, text without images is submitted at once; with
 * images, the files are first compressed and uploaded through FileUploader, then the returned URLs
 * are submitted with the text. Leaving the page asks for confirmation while text or images are
 * present, and finishActivity closes the page without asking.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.InputLimitUtils;
import app.api.account.FeedbackRemote;
import app.user.session.FileUploader;
import app.user.session.UserSession;
import common.dialog.ConfirmDialog;
import app.util.ToastUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.presenter.activity.FeedbackPresenter;
import com.selbelia.isee.app.widget.AddImageView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends SanyTitleMvpActivity<FeedbackRemote, FeedbackActivity, FeedbackPresenter> implements View.OnClickListener {
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 打开使用反馈页面
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public CharSequence getPageTitle() {
        return "使用反馈";
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, getLifecycle());
    }

    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    // 反馈内容
    public AppCompatEditText feedbackInput;
    // 字数统计
    public AppCompatTextView wordCountText;
    public AddImageView addImageView;

    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));
        feedbackInput = findViewById(R.id.input_feedback);
        wordCountText = findViewById(R.id.text_word_count);
        addImageView = findViewById(R.id.add_image_view);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本输入后
                updateWordCount();
            }
        });
        // Called once after setup, so the label shows the full allowance before any typing.
        updateWordCount();
    }

    /**
     * 更新剩余可输入字数
     */
    public final void updateWordCount() {
        final int max = InputLimitUtils.getMaxLength(feedbackInput);
        final int count = feedbackInput.length();
        // For example, a limit of 200 with 15 characters typed shows 185.
        final int remains = max - count;
        wordCountText.setText(String.format("还可以输入%s个字", remains));
    }

    @Override
    public void onEvent(Object event) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.confirm_button:
                // 提交反馈
                if (!UserSession.getInstance().hasToken()) {
                    // 未登录时不提交
                    return;
                }
                // A missing token or missing token info ends the submit silently, without a
                // message.
                TokenUserInfo tokenInfo = UserSession.getInstance().getTokenInfo();
                if (tokenInfo == null) {
                    return;
                }
                final int userId = tokenInfo.getId();
                // 反馈内容
                Editable content = feedbackInput.getText();
                // Only empty text is rejected. Whitespace-only content passes TextUtils.isEmpty
                // and is submitted.
                if (content == null || TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入反馈内容");
                    return;
                }
                final String finalContent = content.toString();
                // 图片路径列表
                List<String> list = addImageView.getImagePathList();
                // Both paths pass the app's version code. The path without images sends an empty
                // URL list.
                if (list == null || list.isEmpty()) {
                    // 不带图片的反馈
                    getPresenter().submitFeedback(userId, finalContent, new ArrayList<>(), AppUtils.getVersionCode(activity));
                } else {
                    // 带图片的反馈，先上传图片，然后根据URL提交反馈
                    List<File> files = new ArrayList<>();
                    // Each selected path becomes a File, in the order the image view returns them.
                    for (String path : list) {
                        files.add(new File(path));
                    }
                    FileUploader.getInstance().compressAndUpload(files, new FileUploader.UploadCallback() {
                        @Override
                        public void onError(String message) {
                            // 失败
                            ToastUtils.show(message);
                        }

                        // The URLs are passed on exactly as FileUploader returns them. On error
                        // only the message is shown and nothing is submitted.
                        @Override
                        public void onSuccess(List<String> urls) {
                            // 成功
                            getPresenter().submitFeedback(userId, finalContent, urls, AppUtils.getVersionCode(activity));
                        }
                    });
                }
                break;
        }
    }

    /**
     * 直接关闭页面，不再确认
     */
    public void finishActivity() {
        // Calls the superclass directly, which bypasses the override below that would show the
        // dialog again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        int countOfChars = feedbackInput.length();
        List<String> imageList = addImageView.getImagePathList();
        // Typed text or at least one image brings up the dialog. A null image list counts as no
        // images.
        if (countOfChars > 0 || (imageList != null && !imageList.isEmpty())) {
            // 已有输入内容或图片时，弹窗确认是否返回
            ConfirmDialog.show(getSupportFragmentManager(), "返回将清空输入的反馈内容与选择的图片，确定要返回吗？", new ConfirmDialog.ConfirmCallback() {
                @Override
                public boolean onConfirm() {
                    // Confirming closes the page through finishActivity, because calling
                    // onBackPressed here would reopen the dialog.
                    finishActivity();
                    return true;
                }
            });
        } else {
            finishActivity();
        }
    }
}
