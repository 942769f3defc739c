/*
 * show puts the message in the fragment arguments, stores the callback in a public field and shows
 * the dialog; initView reads the message back and wires both buttons. The default onDismiss defers
 * to CallbackDefaults, which returns true, so a callback that only implements onConfirm still gets
 * a closing cancel button. The callback is not part of the arguments, so a recreated instance has
 * a null callback, and then both buttons simply close the dialog.
 */
package common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.base.dialog.SimpleDialogFragment;
import app.util.DisplayUtils;

import com.selbelia.isee.app.R;

/**
 * 确认对话框：a message with 取消 and 确定. Each button asks the callback first and closes the
 * dialog only when it returns true.
 */
public class ConfirmDialog extends SimpleDialogFragment {

    /**
     * Used both as the argument key and as the view tag that finds the message TextView in
     * dialog_confirm.
     */
    public static final String BUNDLE_KEY_MESSAGE = "MESSAGE";

    public ConfirmCallback callback;

    public static void show(FragmentManager manager, CharSequence message, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putCharSequence(BUNDLE_KEY_MESSAGE, message);
        dialog.setArguments(args);
        dialog.callback = callback;
        // Shown without a fragment tag.
        dialog.show(manager, null);
    }

    public interface ConfirmCallback {

        /**
         * 点击确定
         *
         * @return true时关闭对话框
         */
        boolean onConfirm();

        /**
         * 点击取消
         *
         * @return true时关闭对话框
         */
        default boolean onDismiss() {
            return CallbackDefaults.onDismiss(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        // Missing arguments give a null message, which leaves the text empty.
        CharSequence message = args == null ? null : args.getCharSequence(BUNDLE_KEY_MESSAGE);
        ((TextView) view.findViewWithTag(BUNDLE_KEY_MESSAGE)).setText(message);
        view.findViewById(R.id.confirmCancelText).setOnClickListener(v -> {
            // 取消
            if (callback == null || callback.onDismiss()) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirmOkText).setOnClickListener(v -> {
            // 确定
            if (callback == null || callback.onConfirm()) {
                dismiss();
            }
        });
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        // Leaves 40 dp on each side, e.g. a 1080 px screen at density 3 gives 1080 - 240 = 840 px.
        params.width = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(context, 80));
        return params;
    }
}
