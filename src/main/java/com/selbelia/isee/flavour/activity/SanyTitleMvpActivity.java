/*
 * Builds the page in code: a vertical LinearLayout holding a SanyTitleView and a FrameLayout that
 * takes all remaining height, added to contentContainer. The page's layout is inflated into that
 * frame when its id is not 0, and onContentInflated runs in either case. The back arrow calls
 * onBackPressed. The setters forward to titleView, which exists only once initContent has run, so
 * they cannot be used before it.
 */
package com.selbelia.isee.flavour.activity;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.callback.BaseView;
import app.callback.Callbacks;
import app.util.DisplayUtils;

import com.selbelia.isee.base.mvp.BasePresenter;
import com.selbelia.isee.flavour.widget.SanyTitleView;

/**
 * Page with a title bar above its content. The bar covers the status bar too, unless the page is
 * full screen; getContentLayoutId() 0 means a title bar only.
 */
public abstract class SanyTitleMvpActivity<M extends Callbacks, V extends BaseView, P extends BasePresenter<M, V>>
        extends SanyMvpActivity<M, V, P> {

    public SanyTitleView titleView;
    public FrameLayout contentView;

    public abstract int getContentLayoutId();

    public abstract CharSequence getPageTitle();

    public abstract boolean isFullScreen();

    /**
     * 内容视图加载完成，在 initPage 之前调用
     */
    public abstract void onContentInflated();

    @Override
    public int getLayoutId() {
        // No layout resource is used; the title bar and the content frame are created in
        // initContent.
        return 0;
    }

    @Override
    public void initContent() {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        titleView = new SanyTitleView(activity);
        titleView.setBackgroundColor(Color.WHITE);
        // Padding rather than a margin, so the bar's background fills the area behind the status
        // bar while its children start below it.
        titleView.setPadding(0, isFullScreen() ? 0 : DisplayUtils.getStatusBarHeight(), 0, 0);
        titleView.setTitleText(getPageTitle());
        titleView.backView.setOnClickListener(v -> onBackPressed());
        page.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = new FrameLayout(activity);
        // Height 0 with weight 1 gives the content frame all the height under the title bar.
        page.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentContainer.addView(page);

        int contentLayoutId = getContentLayoutId();
        // 0 skips inflation, e.g. for the map page, which adds its own views in onContentInflated.
        if (contentLayoutId != 0) {
            getLayoutInflater().inflate(contentLayoutId, contentView, true);
        }
        onContentInflated();
    }

    public void setTitleText(CharSequence title) {
        titleView.setTitleText(title);
    }

    public void setActionText(CharSequence text) {
        titleView.setActionText(text);
    }

    public void setActionResource(int drawableId) {
        // Shows the image and hides the action text, so only one of the two actions is ever shown.
        titleView.setActionResource(drawableId);
    }

    public void setSanyTitleActionClickListener(SanyTitleView.OnActionClickListener listener) {
        titleView.setOnActionClickListener(listener);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }
}
