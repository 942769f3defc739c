package com.selbelia.isee.flavour.activity;

import android.graphics.Color;
import android.view.View;

import app.callback.BaseView;
import app.callback.Callbacks;

import com.selbelia.isee.base.mvp.BasePresenter;

/**
 * Title page whose bar is in the brand colour, with white title, action and back arrow.
 */
public abstract class SanyColorfulTitleMvpActivity<M extends Callbacks, V extends BaseView, P extends BasePresenter<M, V>>
        extends SanyTitleMvpActivity<M, V, P> {

    @Override
    public void initContent() {
        // titleView exists only after the parent's initContent, so the colours are set after it.
        super.initContent();
        titleView.setBackgroundColor(0xFFE8380D);
        // This tints the title, action text and back arrow; an action image keeps its own colours.
        titleView.setForegroundColor(Color.WHITE);
        // 深色标题栏上用浅色状态栏图标
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
