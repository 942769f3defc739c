/*
 * Lets the user choose one of three map apps for navigation. setupData greys out the entry of each
 * app that MapAppChecker reports as not installed, but every entry stays clickable. A pick is
 * passed to the listener, and the dialog closes only when the listener returns true. The
 * agreeTextView button closes the dialog without choosing.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import common.dialog.TitleDialogFragment;
import app.util.MapAppChecker;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.NavMapType;

public class NavMapDialog extends TitleDialogFragment implements View.OnClickListener {

    public AppCompatTextView gaodeText;
    public AppCompatTextView baiduText;
    public AppCompatTextView tencentText;
    /**
     * Its boolean result decides whether the dialog closes, so returning false keeps the dialog
     * open after a pick.
     */
    public NavMapSelectListener listener;

    public static void showDialog(FragmentManager fragmentManager, NavMapSelectListener listener) {
        NavMapDialog dialog = new NavMapDialog();
        dialog.setOnNavMapClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_nav_map_select;
    }

    @Override
    public CharSequence getTitle() {
        return "请选择地图";
    }

    @Override
    public void initView(View view) {
        gaodeText = view.findViewById(R.id.gaodeText);
        baiduText = view.findViewById(R.id.baiduText);
        tencentText = view.findViewById(R.id.tencentText);
        gaodeText.setOnClickListener(this);
        baiduText.setOnClickListener(this);
        tencentText.setOnClickListener(this);
        view.findViewById(R.id.agreeTextView).setOnClickListener(this);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        // The installed state is read once here; an app installed while the dialog is open keeps
        // its grey colour until the dialog is shown again.
        if (!MapAppChecker.isGaodeInstalled(context)) {
            gaodeText.setTextColor(ContextCompat.getColor(context, R.color.f_c_8));
        }
        if (!MapAppChecker.isBaiduInstalled(context)) {
            baiduText.setTextColor(ContextCompat.getColor(context, R.color.f_c_8));
        }
        if (!MapAppChecker.isTencentInstalled(context)) {
            tencentText.setTextColor(ContextCompat.getColor(context, R.color.f_c_8));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gaodeText:
                // With no listener, a map entry does nothing, since the null check short-circuits
                // before dismiss.
                if (listener != null && listener.onNavMapSelected(NavMapType.GAODE)) {
                    dismiss();
                }
                break;
            case R.id.baiduText:
                if (listener != null && listener.onNavMapSelected(NavMapType.BAIDU)) {
                    dismiss();
                }
                break;
            case R.id.tencentText:
                if (listener != null && listener.onNavMapSelected(NavMapType.TENCENT)) {
                    dismiss();
                }
                break;
            // Closes without notifying the listener.
            case R.id.agreeTextView:
                dismiss();
                break;
        }
    }

    public void setOnNavMapClickListener(NavMapSelectListener listener) {
        // Kept only in this field, not in the arguments, so a recreated dialog has no listener and
        // the map entries stop closing it.
        this.listener = listener;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public interface NavMapSelectListener {

        boolean onNavMapSelected(NavMapType navMapType);
    }
}
