/*
 * A centered password dialog that cannot be cancelled by the back key or an outside touch. The
 * cancel button always dismisses it. Confirm passes the typed text to the PasswordCallback and
 * dismisses only when the callback accepts it. The width is the screen width minus 32 dp.
 */
package ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import app.util.DisplayUtils;

import com.selbelia.isee.base.R;

public class SecretDoorDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Returning true closes the dialog. Returning false keeps it open so the user can try again.
     */
    public interface PasswordCallback {
        /**
         * 校验
         *
         * @param password 密码
         */
        boolean validate(String password);
    }

    public PasswordCallback listener;
    public AppCompatEditText passwordInput;

    /**
     * 显示密码输入对话框
     *
     * @param manager  Fragment 管理器
     * @param tag      标识
     * @param listener 回调接口
     */
    public static void showSecretDoorDialog(FragmentManager manager, String tag, PasswordCallback listener) {
        SecretDoorDialog dialog = new SecretDoorDialog();
        // The callback is stored before show(), so it is in place before any button can be
        // clicked.
        dialog.setOnActionClickListener(listener);
        dialog.show(manager, tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_secret_door_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void bindView(View view) {
        // Sets both cancel flags to false, so the dialog can only be closed through the buttons.
        updateCancelable(false);
        passwordInput = view.findViewById(R.id.et_password);
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            dismiss();
        } else if (id == R.id.bt_confirm) {
            // With no callback set, confirm does nothing and the dialog stays open.
            if (listener != null) {
                Editable et = passwordInput.getText();
                // A null Editable is treated as an empty password.
                String password = et == null ? "" : et.toString();
                if (listener.validate(password)) {
                    dismiss();
                }
            }
        }
    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        // 32 dp converted to pixels is the total horizontal margin, split evenly because the
        // gravity is centered. For example, on a 1080 px screen at 3x density the margin is 96 px
        // and the width is 984 px. context is already set by onCreateView, which runs before
        // onStart.
        float margin = DisplayUtils.dp2px(context, 32.0F);
        params.width = (int) (DisplayUtils.getScreenWidth() - margin);
        return params;
    }

    public void setOnActionClickListener(PasswordCallback listener) {
        this.listener = listener;
    }
}
