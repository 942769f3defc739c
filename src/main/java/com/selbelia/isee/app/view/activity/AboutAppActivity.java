/*
 * Builds the About screen. On inflation it shows the app version and sends taps on the version
 * label and on the agreement, feedback and switch-account rows to one click handler. onClick
 * branches on the tapped view's id. The agreement row opens AppWebViewActivity at a page under the
 * current environment's base URL, switch-account hands off to SessionHelper.clearCache, feedback
 * only shows a toast, and the version label opens a ConfirmDialog that lists build details. The
 * presenter is built with this activity and its Lifecycle.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.manager.ConfigManager;
import app.util.AppUtils;
import app.api.account.AboutAppModel;
import com.app.shared.business.session.SessionHelper;
import common.dialog.ConfirmDialog;

import app.util.ToastUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.activity.AboutAppPresenter;
import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.flavour.activity.SanyColorfulTitleMvpActivity;

/**
 * 关于页面
 */
public class AboutAppActivity extends SanyColorfulTitleMvpActivity<AboutAppModel, AboutAppActivity, AboutAppPresenter>
        implements View.OnClickListener {
    public AppCompatTextView versionText;

    /**
     * Starts the screen with a plain intent that carries no extras, because the page needs no
     * input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutAppActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置内容试图
     *
     * @return 内容视图ID
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_about_app;
    }

    /**
     * 标题
     *
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle() {
        return "关于";
    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState 上次保存状态
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
    }

    /**
     * 处理事件
     *
     * @param event 收到的事件
     */
    @Override
    public void onEvent(Object event) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public AboutAppPresenter createPresenter() {
        // Passes this view and its Lifecycle to the presenter.
        return new AboutAppPresenter(this, getLifecycle());
    }

    /**
     * 内容试图初始化完成
     */
    @Override
    public void onContentInflated() {
        // VERSION
        versionText = findViewById(R.id.version_about_app__textView);

        // Prefixes the version name with V, so a version name of 1.2.0 shows as V1.2.0. The label
        // is also a click target that opens the build-details dialog.
        versionText.setText(String.format("V%s", AppUtils.getVersionName(activity)));
        versionText.setOnClickListener(this);

        // AGREEMENT
        View agreementView = findViewById(R.id.agreement_about_app__cell_view);
        agreementView.setOnClickListener(this);

        // FEEDBACK
        View feedbackView = findViewById(R.id.feedback_about_app__cell_view);
        feedbackView.setOnClickListener(this);

        // SWITCH_ACCOUNT
        View switchAccountView = findViewById(R.id.switch_about_app__cell_view);
        switchAccountView.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each case matches a view id wired in onContentInflated. An id with no case falls
        // through, and nothing happens.
        switch (view.getId()) {
            case R.id.agreement_about_app__cell_view:{
                // 用户协议
                ConfigManager.Environment config = BaseApplication.getCurrentEnvironment();
                // Without a current environment there is no base URL, so the tap is ignored rather
                // than opening a broken page.
                if (config==null){
                    return;
                }
                // A null base URL also ends the tap silently.
                String url = config.getUrl();
                if (url == null) {
                    return;
                }
                // The agreement path is joined by plain string concatenation with no separator
                // handling. The result opens in the web page with the title 用户许可协议.
                url = url + "/h5/agreement/agreement.html";
                AppWebViewActivity.start(activity, "用户许可协议", url);
                break;
            }
            case R.id.switch_about_app__cell_view: {
                // 切换账号
                SessionHelper.getInstance().clearCache(true,true);
                break;
            }
            // The feedback row only shows a toast with fixed text. No other page is opened.
            case R.id.feedback_about_app__cell_view: {
                // 意见反馈
                ToastUtils.show("去评分");
                break;
            }
            case R.id.version_about_app__textView: {
                // VERSION
                StringBuilder messageBuilder = new StringBuilder();

                // 版本名
                String versionName = AppUtils.getVersionName(activity);
                // Each field ends with a newline, so the dialog shows one field per row. For
                // example, version name 1.2.0 and code 12 give 版本名：1.2.0, then 版本号：12, then the
                // type and time rows. The last row has no trailing newline.
                messageBuilder.append("版本名：");
                messageBuilder.append(versionName);
                messageBuilder.append("\n");

                // 版本号
                int versionCode = AppUtils.getVersionCode(activity);
                messageBuilder.append("版本号：");
                messageBuilder.append(versionCode);
                messageBuilder.append("\n");

                // 打包类型
                messageBuilder.append("打包类型：");
                // Build type and build time are fixed literals.
                messageBuilder.append("RELEASE");
                messageBuilder.append("\n");

                // 打包时间
                messageBuilder.append("打包时间：");
                messageBuilder.append("20230323184713");

                // onConfirm returns true, so the confirm button always closes normally, and the
                // dialog carries no other action.
                ConfirmDialog.show(getSupportFragmentManager(), messageBuilder.toString(), new ConfirmDialog.ConfirmCallback() {
                    /**
                     * 是否可点击确定按钮
                     *
                     * @return true时可以正常点击
                     */
                    @Override
                    public boolean onConfirm() {
                        return true;
                    }
                });
                break;
            }
        }
    }
}
