/*
 * Shows the signed-in user's avatar, name, phone, email and password state, read from UserSession,
 * and sends a tap on each item to the screen that edits it. refreshUserInfo fills the views when
 * the page initialises and again whenever an AppUserInfoRefreshEvent arrives; every other event is
 * ignored. The avatar item runs a chain of callbacks: pick one image, compress and upload it
 * through FileUploader, then send the first returned URL to UserSession.updateUserInfo together
 * with the current name and email. The phone and password items both read hadChangedPwd. A phone
 * change is refused until a password has been set, and the password item chooses between changing
 * the password and setting it for the first time.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.PhoneUtils;
import app.api.account.AccountSecurityModel;
import app.user.session.FileUploader;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import common.image.ImageLoaderEngine;

import app.util.ToastUtils;

import com.selbelia.isee.app.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selbelia.isee.app.entity.event.AppUserInfoRefreshEvent;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.presenter.activity.AccountSecurityPresenter;
import com.selbelia.isee.app.widget.InformationDisplayCellView;
import com.selbelia.isee.app.widget.mine.AvatarEditView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户与安全界面
 */
public class AccountSecurityActivity extends SanyTitleMvpActivity<AccountSecurityModel, AccountSecurityActivity, AccountSecurityPresenter>
        implements View.OnClickListener {
    /**
     * These view fields are assigned in onContentInflated. They must be set before refreshUserInfo
     * runs, because it writes to them without null checks.
     */
    public AvatarEditView avatarView;
    public InformationDisplayCellView nameCell;
    public InformationDisplayCellView phoneCell;
    public InformationDisplayCellView emailCell;
    public InformationDisplayCellView passwordCell;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置内容试图
     *
     * @return 内容视图ID
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_account_security;
    }

    /**
     * 标题
     *
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle() {
        return "账户与安全";
    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState 上次保存状态
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
        // Fills the views from the session straight away. This depends on onContentInflated having
        // already assigned the cell fields.
        refreshUserInfo();
    }

    /**
     * 处理事件
     *
     * @param event 收到的事件
     */
    @Override
    public void onEvent(Object event) {
        // Any other event type is dropped, so only user-info refreshes redraw the page.
        if (!(event instanceof AppUserInfoRefreshEvent)) {
            return;
        }

        refreshUserInfo();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter(this, getLifecycle());
    }

    /**
     * 内容试图初始化完成
     */
    @Override
    public void onContentInflated() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));

        avatarView = findViewById(R.id.avatar_acc_sec__view);

        nameCell = findViewById(R.id.name_acc_sec__cell);
        phoneCell = findViewById(R.id.phone_acc_sec__cell);
        emailCell = findViewById(R.id.email_acc_sec__cell);
        passwordCell = findViewById(R.id.password_acc_sec__cell);

        avatarView.setOnClickListener(this);
        nameCell.setOnClickListener(this);
        phoneCell.setOnClickListener(this);
        emailCell.setOnClickListener(this);
        passwordCell.setOnClickListener(this);
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        // With no token, or with no user info in the session, the method returns early and the
        // cells keep whatever they showed before.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        String avatarUrl = userInfo.getHeadPortraitUrl();
        String userName = userInfo.getName();
        String phone = userInfo.getPhone();
        String email = userInfo.getEmail();
        boolean hadChangedPwd = userInfo.isHadChangedPwd();

        avatarView.setAvatarUrl(avatarUrl);
        nameCell.setValueText(userName);
        // The phone is shown in the form PhoneUtils.formatPhone produces, not as the raw value.
        phoneCell.setValueText(PhoneUtils.formatPhone(phone));

        // TextUtils.isEmpty treats null and an empty string alike. Either one gives the 未设置
        // placeholder in color f_c_8, while a real address is shown in color f_c_1.
        if (TextUtils.isEmpty(email)) {
            emailCell.setValueTextColor(ContextCompat.getColor(activity, R.color.f_c_8));
            emailCell.setValueText("未设置");
        } else {
            emailCell.setValueTextColor(ContextCompat.getColor(activity, R.color.f_c_1));
            emailCell.setValueText(email);
        }

        // The password cell uses color f_c_8 in both states, and only the text differs. The
        // password itself is never shown, only whether it has been changed.
        passwordCell.setValueTextColor(ContextCompat.getColor(activity, R.color.f_c_8));
        if (hadChangedPwd) {
            passwordCell.setValueText("已设置");
        } else {
            passwordCell.setValueText("为保护账号安全，请设置密码");
        }
    }

    /**
     * 点击事件
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Cases match the ids wired in onContentInflated. A return inside a case leaves the method
        // without opening anything.
        switch (view.getId()) {
            case R.id.avatar_acc_sec__view: {
                // Opens the picture library's gallery limited to images and to a single selection,
                // with previews loaded through ImageLoaderEngine. The result arrives later in
                // onResult.
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageLoaderEngine.create())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            /**
                             * 选择图片回调
                             * @param result  图片结果
                             */
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // A null or empty result means nothing was picked, so the flow
                                // stops before any upload.
                                if (result == null) {
                                    return;
                                }

                                if (result.isEmpty()) {
                                    return;
                                }

                                // Only one image can be selected, so the first entry is the whole
                                // selection. Its real path becomes the single file in the upload
                                // list.
                                LocalMedia localMedia = result.get(0);
                                String realPath = localMedia.getRealPath();

                                List<File> images = new ArrayList<>();
                                images.add(new File(realPath));

                                // compressAndUpload takes a list of files and reports a list of
                                // URLs. With one file in, the first URL is used as the new avatar.
                                FileUploader.getInstance().compressAndUpload(images, new FileUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess(List<String> avatarUrls) {
                                        if (avatarUrls == null) {
                                            return;
                                        }

                                        if (avatarUrls.isEmpty()) {
                                            return;
                                        }

                                        String avatarUrl = avatarUrls.get(0);

                                        // The token and user info are checked again here, when the
                                        // upload has finished, rather than reusing values read at
                                        // tap time. If the session is gone by then, the uploaded
                                        // URL is dropped.
                                        if (!UserSession.getInstance().hasToken()) {
                                            return;
                                        }

                                        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
                                        if (userInfo == null) {
                                            return;
                                        }

                                        // The current name and email are read back and passed
                                        // along with the new URL, because updateUserInfo takes all
                                        // three fields together.
                                        String name = userInfo.getName();
                                        String email = userInfo.getEmail();

                                        UserSession.getInstance().updateUserInfo(name, avatarUrl, email, new ResultCallback<AppUserInfo>() {
                                            @Override
                                            public void onSuccess(AppUserInfo result) {

                                            }

                                            @Override
                                            public void onError(String errorMessage) {
                                                // Update and upload failures are shown to the user;
                                                // success is silent here.
                                                ToastUtils.show(errorMessage);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        // An upload failure is shown as a toast, and no profile
                                        // update is attempted.
                                        ToastUtils.show(errorMessage);
                                    }
                                });
                            }

                            /**
                             * 取消选择
                             */
                            @Override
                            public void onCancel() {

                            }
                        });
                // The break is reached as soon as the picker opens; everything above it runs
                // later, inside callbacks.
                break;
            }
            case R.id.name_acc_sec__cell: {
                // The name and email cells open their editors with no precondition.
                SetNameActivity.start(activity);
                break;
            }
            case R.id.phone_acc_sec__cell: {
                if (!UserSession.getInstance().hasToken()) {
                    return;
                }

                AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo == null) {
                    return;
                }

                // Changing the phone number requires a password to have been set first. Otherwise
                // a toast asks for one and nothing opens.
                boolean hadChangedPwd = userInfo.isHadChangedPwd();
                if (!hadChangedPwd) {
                    ToastUtils.show("请先设置密码");
                    return;
                }

                SetPhoneNumberActivity.start(activity);
                break;
            }
            case R.id.email_acc_sec__cell: {
                SetEmailActivity.start(activity);
                break;
            }
            case R.id.password_acc_sec__cell: {
                if (!UserSession.getInstance().hasToken()) {
                    return;
                }

                AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo == null) {
                    return;
                }

                // hadChangedPwd picks the target. True opens ChangePasswordActivity, which asks
                // for the old password; false opens SetPasswordActivity to set the first password.
                boolean hadChangedPwd = userInfo.isHadChangedPwd();
                if (hadChangedPwd) {
                    // 已设置过密码
                    ChangePasswordActivity.start(activity);
                } else {
                    // 未设置过密码
                    SetPasswordActivity.start(activity);
                }
                break;
            }
        }
    }
}
