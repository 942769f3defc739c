package common.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.base.dialog.SimpleDialogFragment;
import app.util.DisplayUtils;

/**
 * 确认对话框：a message with 取消 and 确定. Each button asks the callback first and closes the
 * dialog only when it returns true. The view is built in code.
 */
public class ConfirmDialog extends SimpleDialogFragment {

    public static final String BUNDLE_KEY_MESSAGE = "MESSAGE";

    public ConfirmCallback callback;

    public static void show(FragmentManager manager, CharSequence message, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putCharSequence(BUNDLE_KEY_MESSAGE, message);
        dialog.setArguments(args);
        dialog.callback = callback;
        dialog.show(manager, null);
    }

    /**
     * The listener has no answer, so confirming always closes the dialog.
     */
    public static void show(FragmentManager manager, CharSequence message, ConfirmDialogListener listener) {
        show(manager, message, () -> {
            listener.onConfirm();
            return true;
        });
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

    public interface ConfirmDialogListener {

        void onConfirm();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            context = inflater.getContext();
            view = createView();
            bindView(view);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        CharSequence message = args == null ? null : args.getCharSequence(BUNDLE_KEY_MESSAGE);
        ((TextView) view.findViewWithTag(BUNDLE_KEY_MESSAGE)).setText(message);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        params.width = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(context, 80));
        return params;
    }

    private View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtils.dp2px(context, 12));
        root.setBackground(background);

        int padding = (int) DisplayUtils.dp2px(context, 24);
        TextView messageText = new TextView(context);
        messageText.setTag(BUNDLE_KEY_MESSAGE);
        messageText.setPadding(padding, padding, padding, padding);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(Color.parseColor("#333333"));
        messageText.setTextSize(16);
        root.addView(messageText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(createButton("取消", Color.parseColor("#999999"), v -> {
            // 取消
            if (callback == null || callback.onDismiss()) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton("确定", Color.parseColor("#039CFF"), v -> {
            // 确定
            if (callback == null || callback.onConfirm()) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = (int) DisplayUtils.dp2px(context, 14);
        button.setPadding(0, padding, 0, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setOnClickListener(listener);
        return button;
    }
}
