/*
 * First step of sharing the app: shows a share message ending with a download URL and, on a click,
 * copies the URL to the clipboard and tells the host to move on. The URL travels through the
 * fragment arguments set in newInstance and is read back in initView.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.presenter.fragment.ShareAppStep1Presenter;

import app.api.battery.ShareAppStep1Model;
import app.util.AppUtils;
import ui.fragment.MvpFragment;

public class ShareAppStep1Fragment extends MvpFragment<ShareAppStep1Model, ShareAppStep1Fragment, ShareAppStep1Presenter> implements View.OnClickListener {

    public AppCompatTextView         contentText;
    public OnNextStepClickListener  nextStepListener;

    /**
     * Null until loadDownloadUrl reads it from the arguments.
     */
    public String downLoadUrl;

    public static ShareAppStep1Fragment newInstance(String downLoadUrl, OnNextStepClickListener listener) {
        ShareAppStep1Fragment fragment = new ShareAppStep1Fragment();

        Bundle bundle = new Bundle();
        // The URL is kept in the arguments bundle so that loadDownloadUrl can read it back in
        // initView.
        bundle.putString("DOWNLOAD_URL", downLoadUrl);
        fragment.setArguments(bundle);

        fragment.setOnNextStepClickListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492972;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.loadDownloadUrl();
        String content = "我正在使用高效智能的示例出行APP，快来下载体验吧：";
        // Uses contentText from bindViews; with no arguments downLoadUrl stays null, and %s prints
        // it as the text null.
        this.contentText.setText(String.format("%s%s", content, this.downLoadUrl));
    }

    @Override
    public ShareAppStep1Presenter createPresenter() {
        return new ShareAppStep1Presenter(this, getLifecycle());
    }

    @Override
    public void loadData(View rootView) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        if (v.getId() == 2131296919) {

            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the URL alone, not the message shown on screen; its label is the app
            // name followed by Share.
            ClipData data = ClipData.newPlainText(AppUtils.getAppName(context) + "Share", this.downLoadUrl);
            manager.setPrimaryClip(data);
            // The copy happens even when no listener is set; only the step change is skipped.
            if (this.nextStepListener == null) {
                return;
            }
            this.nextStepListener.onNextStep();

        }

    }

    @Override
    public void bindViews(View rootView) {
        contentText = rootView.findViewById(2131297014);
        rootView.findViewById(2131296919).setOnClickListener(this);
    }

    public void setOnNextStepClickListener(OnNextStepClickListener listener) {
        this.nextStepListener = listener;
    }

    public final void loadDownloadUrl() {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }
        this.downLoadUrl = bundle.getString("DOWNLOAD_URL");
    }

    @Override
    public void onEventReceived(Object event) {

    }

    public interface OnNextStepClickListener {
        void onNextStep();
    }
}
