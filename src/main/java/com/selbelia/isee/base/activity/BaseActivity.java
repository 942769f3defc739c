/*
 * Builds every page's view tree in code: a vertical root holding a status-bar placeholder and a
 * weighted content frame, into which the subclass layout is inflated. onCreate then runs the
 * subclass hooks and registers with EventBus last; onDestroy unregisters first.
 */
package com.selbelia.isee.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DisplayUtils;
import app.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page: a transparent status bar with an optional placeholder of its height, then a content
 * container holding getLayoutId(). Order in onCreate: layout, initContent, initPage, EventBus.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity activity;
    public View statusBarPlaceholder;
    public FrameLayout contentContainer;

    public abstract int getLayoutId();

    public abstract void initPage(Bundle savedInstanceState);

    public abstract void onEvent(Object event);

    /**
     * 布局加载完成后调用
     */
    public void initContent() {
    }

    /**
     * Subscribing to Object means every posted event of any type is passed to onEvent on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Object event) {
        onEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // 透明状态栏，内容从屏幕顶部开始绘制
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR makes the
        // bar's icons dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusBarPlaceholder = new View(this);
        statusBarPlaceholder.setVisibility(View.GONE);
        // The placeholder is the status bar's height and hidden by default, so pages draw under
        // the bar unless they show it.
        root.addView(statusBarPlaceholder, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight());
        contentContainer = new FrameLayout(this);
        // Height 0 with weight 1 gives the container all the height below the placeholder.
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation, for pages that build their content in initContent or
        // initPage.
        if (layoutId != 0) {
            getLayoutInflater().inflate(layoutId, contentContainer, true);
        }
        initContent();
        initPage(savedInstanceState);
        // Registering after initPage means non-sticky events posted during setup are not delivered
        // to this page.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a page that is being torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * 没有标题栏的页面用状态栏高度的占位让出状态栏
     */
    public void setStatusBarPlaceholderVisible(boolean visible) {
        statusBarPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentBackgroundColor(int color) {
        contentContainer.setBackgroundColor(color);
    }
}
