/*
 * Builds the whole page in code: initContent stacks a back arrow, a bold title, a grey description
 * and a FrameLayout into a vertical LinearLayout, and adds that to contentContainer. The page's
 * own layout from getContentLayoutId is then inflated into the frame, and only after that does
 * onContentInflated run, so that hook can already find the page's views. pageTitleText and
 * describeText are assigned only in initContent, so setPageTitle and setDescribe must not be
 * called before it has run.
 */
package com.selbelia.isee.flavour.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.BaseView;
import app.callback.Callbacks;
import app.util.DisplayUtils;

import com.selbelia.isee.base.R;
import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Login-style page: optional back arrow, a large header title with a description under it, then
 * the page's content.
 */
public abstract class SanyLoginMvpActivity<M extends Callbacks, V extends BaseView, P extends BasePresenter<M, V>>
        extends SanyMvpActivity<M, V, P> {

    public AppCompatTextView pageTitleText;
    public AppCompatTextView describeText;

    public abstract int getContentLayoutId();

    public abstract boolean isNavBackVisible();

    public abstract CharSequence getTitleText();

    public abstract CharSequence getDescribe();

    /**
     * 内容视图加载完成，在 initPage 之前调用
     */
    public abstract void onContentInflated();

    @Override
    public int getLayoutId() {
        // No layout resource is used, because every view of this page is created in initContent.
        return 0;
    }

    @Override
    public void initContent() {
        setStatusBarPlaceholderVisible(true);
        // 24 dp becomes the side padding of both texts; the description's top padding is a third
        // of it in whole pixels, e.g. 72 px at density 3 gives 24 px.
        int padding = (int) DisplayUtils.dp2px(activity, 24);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);

        AppCompatImageView backView = new AppCompatImageView(activity);
        backView.setImageResource(R.drawable.abc_ic_ab_back_material);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE rather than GONE keeps the 48 dp slot, so the title sits at the same height
        // whether or not the arrow is shown.
        backView.setVisibility(isNavBackVisible() ? View.VISIBLE : View.INVISIBLE);
        backView.setOnClickListener(v -> onBackPressed());
        int size = (int) DisplayUtils.dp2px(activity, 48);
        page.addView(backView, size, size);

        pageTitleText = new AppCompatTextView(activity);
        pageTitleText.setTextSize(24);
        pageTitleText.setTextColor(Color.BLACK);
        pageTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        pageTitleText.setPadding(padding, 0, padding, 0);
        pageTitleText.setText(getTitleText());
        page.addView(pageTitleText);

        describeText = new AppCompatTextView(activity);
        describeText.setTextSize(14);
        describeText.setTextColor(Color.GRAY);
        describeText.setPadding(padding, padding / 3, padding, 0);
        describeText.setText(getDescribe());
        page.addView(describeText);

        FrameLayout contentView = new FrameLayout(activity);
        // A height of 0 with weight 1 gives the frame all the height left below the header texts.
        page.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentContainer.addView(page);
        // Attaching to the frame puts the inflated views inside it, so they fill the area below
        // the description.
        getLayoutInflater().inflate(getContentLayoutId(), contentView, true);
        onContentInflated();
    }

    public void setPageTitle(CharSequence title) {
        pageTitleText.setText(title);
    }

    public void setDescribe(CharSequence describe) {
        describeText.setText(describe);
    }
}
