/*
 * Shows the user's profile page: a greeting, an organisation line, a vehicle status icon and the
 * avatar, all filled from the cached user session. It also offers entries for account security,
 * feedback, about, version check and logout. loadData and every AppUserInfoRefreshEvent run
 * refreshUserInfo, which reads UserSession each time instead of keeping its own copy. Every tap
 * goes through onClick, which opens a screen, asks the presenter for a version check, confirms and
 * performs logout, or picks one gallery image, uploads it and saves its URL as the new avatar.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.event.AppUserInfoRefreshEvent;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.presenter.fragment.MinePresenter;
import com.selbelia.isee.app.view.activity.AboutAppActivity;
import com.selbelia.isee.app.view.activity.AccountSecurityActivity;
import com.selbelia.isee.app.view.activity.FeedbackActivity;
import com.selbelia.isee.app.view.activity.LoginByPhoneNumberActivity;
import com.selbelia.isee.app.widget.mine.AvatarEditView;

import app.api.battery.AppVersionGateway;
import app.manager.ActivityManager;
import app.ui.dialog.ShareAppDialog;
import app.user.session.FileUploader;
import app.user.session.SessionManager;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import app.util.AppUtils;
import app.util.DisplayUtils;
import app.util.InputLimitUtils;
import app.util.PhoneUtils;
import common.dialog.CallbackDefaults;
import common.dialog.ConfirmDialog;
import common.image.ImageLoaderEngine;
import app.util.ToastUtils;
import ui.fragment.MvpFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 我的
 */
public class MineFragment extends MvpFragment<AppVersionGateway, MineFragment, MinePresenter> implements View.OnClickListener {

    /**
     * The four view fields are set in bindViews and read by refreshUserInfo, so they are null
     * until bindViews has run.
     */
    public AvatarEditView avatarView;
    public AppCompatTextView greetingText;
    public AppCompatTextView orgText;
    public AppCompatImageView statusIcon;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(this, getLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void loadData(View contentView) {
        refreshUserInfo();
    }

    /**
     * Returns early without touching the views when there is no token or no cached user info, so
     * the screen keeps whatever it showed before.
     */
    public final void refreshUserInfo() {
        // 没有Token，直接返回
        if (!UserSession.getInstance().hasToken()) {
            return;
        }

        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        String name = userInfo.getName();
        String orgName = userInfo.getOrgName();
        String portraitUrl = userInfo.getHeadPortraitUrl();
        String phoneNumber = userInfo.getPhone();

        // 姓名与手机号相同时，显示处理后的手机号
        if (TextUtils.equals(name, phoneNumber)) {
            phoneNumber = PhoneUtils.maskPhone(phoneNumber);
            greetingText.setText(String.format("\u4f60\u597d\uff0c%s", phoneNumber));
        } else {
            greetingText.setText(String.format("\u4f60\u597d\uff0c%s", name));
        }

        // An empty or null organisation name falls back to a format built around the app name from
        // AppUtils.
        if (TextUtils.isEmpty(orgName)) {
            orgText.setText(String.format("\u6b22\u8fce\u4f7f\u7528%s", AppUtils.getAppName(context)));
        } else {
            orgText.setText(String.format("%s", orgName));
        }

        boolean hasVehicleInfo = UserSession.getInstance().hasVehicleInfo();
        // GONE rather than INVISIBLE, so the icon takes no space when the session has no vehicle
        // info.
        statusIcon.setVisibility(hasVehicleInfo ? View.VISIBLE : View.GONE);

        // 更新用户头像
        avatarView.setAvatarUrl(portraitUrl);
    }

    @Override
    public void onEventReceived(Object event) {
        // 用户信息刷新后，更新页面
        if (event instanceof AppUserInfoRefreshEvent) {
            refreshUserInfo();
        }
    }

    @Override
    public void bindViews(View contentView) {
        LinearLayout headerLayout = contentView.findViewById(R.id.layout_header);
        greetingText = contentView.findViewById(R.id.text_greeting);
        orgText = contentView.findViewById(R.id.text_org);
        statusIcon = contentView.findViewById(R.id.image_status);
        avatarView = contentView.findViewById(R.id.view_avatar);

        // 设置内边距
        InputLimitUtils.setPadding(headerLayout, 0, DisplayUtils.getStatusBarHeight(), 0, 0);

        // 点击事件监听器
        avatarView.setOnClickListener(this);
        // The header layout itself gets no listener; only the avatar and these five views are
        // routed to onClick.
        contentView.findViewById(R.id.view_account_security).setOnClickListener(this);
        contentView.findViewById(R.id.view_feedback).setOnClickListener(this);
        contentView.findViewById(R.id.view_about).setOnClickListener(this);
        contentView.findViewById(R.id.view_version_check).setOnClickListener(this);
        contentView.findViewById(R.id.button_logout).setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_logout:
                // 退出登录
                ConfirmDialog.show(getChildFragmentManager(), "\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        // 退出登录以后，清除用户缓存信息
                        SessionManager.getInstance().unsubscribeAndDisconnect();
                        UserSession.getInstance().clear();
                        // 清空所有Activity
                        ActivityManager.getInstance().finishAllActivities();
                        // 跳转到手机号登录页
                        LoginByPhoneNumberActivity.start(context);
                        return true;
                    }

                    @Override
                    public boolean onDismiss() {
                        // Dismissal behaviour is handed to the shared default in CallbackDefaults.
                        return CallbackDefaults.onDismiss(this);
                    }
                });
                break;
            case R.id.view_account_security:
                // 账号安全
                AccountSecurityActivity.start(context);
                break;
            case R.id.view_about:
                // 关于应用
                AboutAppActivity.start(context);
                break;
            case R.id.view_feedback:
                // 意见反馈
                FeedbackActivity.launch(context);
                break;
            case R.id.view_version_check:
                // 检查更新
                getPresenter().checkAppVersion();
                break;
            case R.id.view_avatar:
                // Opens the gallery for images only, allows a single selection, and uses the
                // shared image loader engine.
                PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageLoaderEngine.create())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // A null or an empty result ends the flow with no upload and no
                                // message.
                                if (result == null) {
                                    return;
                                }

                                if (result.isEmpty()) {
                                    return;
                                }

                                // 开始上传图片
                                String imagePath = result.get(0).getRealPath();
                                List<File> imageFiles = new ArrayList<>();
                                imageFiles.add(new File(imagePath));
                                FileUploader.getInstance().compressAndUpload(imageFiles, new FileUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess(List<String> urls) {
                                        // A null or empty URL list ends the flow silently, with no
                                        // toast.
                                        if (urls == null) {
                                            return;
                                        }

                                        if (urls.isEmpty()) {
                                            return;
                                        }

                                        // 取第一个上传的地址
                                        String avatarUrl = urls.get(0);

                                        // 更新用户头像
                                        if (!UserSession.getInstance().hasToken()) {
                                            return;
                                        }
                                        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
                                        if (userInfo == null) {
                                            return;
                                        }
                                        String name = userInfo.getName();
                                        String email = userInfo.getEmail();

                                        // Resends the cached name and email unchanged, so that
                                        // only the avatar URL differs: it becomes urls.get(0).
                                        UserSession.getInstance().updateUserInfo(name, avatarUrl, email, new ResultCallback<AppUserInfo>() {
                                            @Override
                                            public void onSuccess(AppUserInfo result) {

                                            }

                                            @Override
                                            public void onError(String error) {
                                                // Profile update errors are shown as a toast with
                                                // the error text as given.
                                                ToastUtils.show(error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String error) {
                                        // Upload errors are shown the same way, and no profile
                                        // update is tried.
                                        ToastUtils.show(error);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    // 显示提示对话框
    public void showShareDialog(String downloadUrl) {
        ShareAppDialog.showDialog(getChildFragmentManager(), downloadUrl);
    }

}
