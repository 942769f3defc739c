package common.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.dialog.SimpleDialogFragment;
import app.util.DisplayUtils;

/**
 * Bottom sheet dialog with a title bar above the content layout. The frame is built in code and
 * the content from getContentLayoutId() goes under the title; initView still receives the content
 * view.
 */
public abstract class TitleDialogFragment extends SimpleDialogFragment {

    public TextView titleView;

    /**
     * 内容布局 id
     */
    public abstract int getContentLayoutId();

    /**
     * 标题
     */
    public abstract CharSequence getTitle();

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    @Override
    public void bindView(View contentView) {
        view = createFrame(contentView);
        super.bindView(contentView);
    }

    /**
     * An empty title hides the title bar, e.g. ShareAppDialog's second step.
     */
    public void updateTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    private View createFrame(View contentView) {
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        float radius = DisplayUtils.dp2px(context, 12);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        frame.setBackground(background);

        titleView = new TextView(context);
        int padding = (int) DisplayUtils.dp2px(context, 16);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        frame.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateTitle(getTitle());

        frame.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
