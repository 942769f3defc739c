package app.base.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import ui.dialog.BaseDialogFragment;

/**
 * BaseDialogFragment with its hooks under the names the app's dialogs use: initView(View) binds
 * the inflated layout and setupData(Bundle) fills it. The window keeps the base defaults
 * (centred, wrap-content width).
 */
public abstract class SimpleDialogFragment extends BaseDialogFragment {

    /**
     * 绑定 View
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    public abstract void setupData(Bundle savedInstanceState);

    /**
     * 点击外部区域是否关闭对话框
     */
    public boolean isCancelableOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        updateCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void bindView(View view) {
        // The stored flag is applied before initView, so initView can still override it for this
        // dialog.
        updateCanceledOnTouchOutside(isCancelableOnTouchOutside());
        initView(view);
    }

    /**
     * The base's initView(Bundle) is turned into setupData, so subclasses never override two hooks
     * with the same name.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setupData(savedInstanceState);
    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        return null;
    }
}
