/*
 * A centered, wrap-content loading dialog that neither the back key nor an outside touch can
 * cancel. The static helper returns the instance so the caller can dismiss it later.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.selbelia.isee.base.R;

public class LoadingDialog extends BaseDialogFragment {

    /**
     * 显示加载 Dialog
     *
     * @param manager {@link FragmentManager}
     * @param tag     {@link String}
     */
    public static LoadingDialog showLoadingDialog(FragmentManager manager, String tag) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(manager, tag);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_loading_style2;
    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        // 设置窗口居中
        params.gravity = Gravity.CENTER;
        // 设置布局参数
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Height is also wrap-content here, whereas the base default sets only the width.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void bindView(View view) {
        // Sets both cancel flags to false. They reach the dialog in onStart through
        // applyCancelable.
        updateCancelable(false);
    }
}
