package common.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.base.dialog.SimpleDialogFragment;

import com.selbelia.isee.app.R;

/**
 * Bottom sheet dialog with a title bar above the content layout: the content from
 * getContentLayoutId() goes under the title of dialog_title; initView still receives the content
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
        // The base inflates the content layout, and bindView then wraps it in dialog_title.
        return getContentLayoutId();
    }

    @Override
    public void bindView(View contentView) {
        // Inflated with no parent, so the root's layout_ attributes are not applied. view becomes
        // this wrapper before super.bindView.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_title, null, false);
        titleView = view.findViewById(R.id.dialogTitleText);
        updateTitle(getTitle());
        ((ViewGroup) view).addView(contentView);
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
}
