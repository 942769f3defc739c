/*
 * A dialog fragment base that inflates the subclass layout once per instance and reuses that view
 * whenever the fragment's view is recreated. On the first onStart after each show(), it gives the
 * window a transparent background, applies the cancel flags and applies window parameters adjusted
 * by the subclass. A dismiss() that comes before the dialog has started is only recorded, and
 * onStart replays it once started is true. The window animation style is captured from the
 * parameters, cleared in onStop and restored 50 ms after onResume.
 */
package ui.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Simple class name of the runtime subclass, used as the Log tag.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * 布局文件根 VIew
     */
    public View view;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 是否可取消
     */
    public boolean cancelable = true;
    /**
     * 是否开启点击外部区域关闭对话框
     */
    public boolean canceledOnTouchOutside = true;
    /**
     * 是否完成设置
     */
    public boolean setupDone = false;
    /**
     * 动画样式
     */
    public int animationStyle = 0;
    /**
     * 开始
     */
    public boolean started = false;
    /**
     * 请求关闭
     */
    public boolean dismissRequested = false;

    /**
     * 获取布局 View 的 id
     */
    public abstract int getLayoutId();

    /**
     * 初始化 View
     *
     * @param savedInstanceState 保存信息
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 绑定 View
     *
     * @param view 绑定的 View
     */
    public abstract void bindView(View view);

    /**
     * 调整布局参数
     *
     * @param params {@link WindowManager.LayoutParams}
     * @return {@link WindowManager.LayoutParams}
     */
    public abstract WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params);

    @Override
    public void dismiss() {
        // Recorded even when not started, so onStart can replay the request later.
        dismissRequested = true;
        // Before onStart the dialog is not closed here; only the flag above is set.
        if (started) {
            try {
                super.dismiss();
            } catch (Exception e) {
                // If the normal dismiss throws, the message is logged and the dismiss is retried
                // with dismissAllowingStateLoss. A second failure is only logged.
                Log.e(tag, e.getMessage());
                try {
                    super.dismissAllowingStateLoss();
                } catch (Exception e1) {
                    Log.e(tag, e1.getMessage());
                }
            }
        }
    }

    /**
     * 将布局文件填充到视图
     */
    public final void inflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 means no layout, so view stays null and bindView is not called.
        if (layoutId == 0) {
            return;
        }
        view = inflater.inflate(layoutId, container, false);
        bindView(view);
    }

    /**
     * 应用是否可撤销
     */
    public final void applyCancelable() {
        Dialog dialog = getDialog();
        // Does nothing until the dialog exists. The flags are applied again in onStart.
        if (dialog == null) return;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 应用窗口参数
     */
    public final void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // 调整布局参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The subclass may edit and return the current attributes. If it returns null, the
        // defaults are used instead: centered gravity and wrap-content width, with height left as
        // it was.
        WindowManager.LayoutParams params = adjustLayoutParams(layoutParams);
        if (params == null) {
            params = layoutParams;
            // 设置窗口居中
            params.gravity = Gravity.CENTER;
            // 设置布局参数
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Kept so onResume can restore the animation after onStop set it to 0.
        animationStyle = params.windowAnimations;
        window.setAttributes(params);
    }

    /**
     * 创建 Dialog View
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState 保存事件
     * @return {@link View}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        // The view is inflated only once. On recreation the cached view is detached from its old
        // parent, because a View can have only one parent and adding it again would throw.
        if (view == null) {
            inflateView(inflater, container, savedInstanceState);
            initView(savedInstanceState);
        } else {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // 延迟恢复窗口动画
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                window.setWindowAnimations(animationStyle);
            }
        }, 50);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the check so that the replayed dismiss() actually closes the dialog.
        started = true;
        if (dismissRequested) {
            dismiss();
        }
        // Runs once per show(), because show() resets setupDone to false.
        if (!setupDone) {
            // 应用透明背景
            applyTransparentBackground();
            // 应用是否可撤销
            applyCancelable();
            // 应用窗口参数
            applyWindowParams();
            setupDone = true;
        }
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop, so a dismiss() from here on is only recorded.
        started = false;
        super.onStop();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // 取消对话框关闭动画。
        window.setWindowAnimations(0);
    }

    /**
     * @return 是否正在显示对话框
     */
    public boolean isDialogShowing() {
        // isRemoving excludes a dialog whose fragment is already being removed.
        return getDialog() != null && getDialog().isShowing() && !isRemoving();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show() is skipped without any error when the manager has saved its state or is
        // destroyed, so no transaction is committed after state save.
        if (!manager.isStateSaved() && !manager.isDestroyed()) {
            // A shown-again instance gets a new dialog and window: forget the last dismiss and
            // set the new window up.
            dismissRequested = false;
            setupDone = false;
            super.show(manager, tag);
        }
    }

    /**
     * 应用透明背景
     */
    public final void applyTransparentBackground() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void updateCancelable(boolean cancelable) {
        // A dialog that cannot be cancelled cannot close on an outside touch either. For example,
        // calling this with false while both flags are true leaves both flags false.
        if (!cancelable && canceledOnTouchOutside) {
            canceledOnTouchOutside = false;
        }
        this.cancelable = cancelable;
        applyCancelable();
    }

    public void updateCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // The reverse rule: turning on outside-touch close also makes the dialog cancelable.
        if (canceledOnTouchOutside && !cancelable) {
            cancelable = true;
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        applyCancelable();
    }

}
