/*
 * Shows one web page inside this activity. start packs a title and a URL into the TITLE and URL
 * extras, and initPage reads them back, configures the WebView and loads the URL. A WebViewClient
 * keeps followed links in the same view, and a WebChromeClient drives the progress bar and passes
 * page titles to setTitle. onDestroy empties and destroys the WebView.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.api.account.AppWebViewModel;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.activity.AppWebViewPresenter;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;

/**
 * 网页加载界
 */
public class AppWebViewActivity extends SanyTitleMvpActivity<AppWebViewModel, AppWebViewActivity, AppWebViewPresenter> {
    public WebView webView;
    public ProgressBar progressBar;

    public String title;
    public String url;

    /**
     * 跳转web页面
     *
     * @param context 上下文
     */
    public static void start(Context context, String title, String url) {
        // The extra keys TITLE and URL must match the ones read in initPage.
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    /**
     * 设置内容试图
     *
     * @return 内容视图ID
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_app_web_view;
    }

    /**
     * 标题
     *
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState 上次保存状态
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
        // If there is no intent, title and url stay null and are used as they are.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("TITLE");
            url = intent.getStringExtra("URL");
        }

        setTitleText(title);

        // webView is assigned in onContentInflated. It must be set before this line, or
        // getSettings throws a NullPointerException.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setSupportZoom(true);//设置是否支持缩放
        settings.setBuiltInZoomControls(true);//设置是否使用webView内置的缩放组件
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
        // Sets the user agent to the value it already has, so the default string is kept.
        settings.setUserAgentString(settings.getUserAgentString());


        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        webView.setWebViewClient(new WebViewClient() {//链接在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps each followed link inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar is hidden; any lower value, for
                // example 40, shows the bar filled to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The local title parameter hides the field of the same name. The page's own title
                // is passed to Activity.setTitle.
                setTitle(title);
            }
        });

        webView.loadUrl(url);
    }

    /**
     * 内容试图初始化完成
     */
    @Override
    public void onContentInflated() {
        webView = findViewById(R.id.web_view_act__view);
        progressBar = findViewById(R.id.progress_bar_act__view);
    }

    /**
     * 处理事件
     *
     * @param event 收到的事件
     */
    @Override
    public void onEvent(Object event) {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public AppWebViewPresenter createPresenter() {
        return new AppWebViewPresenter(this, getLifecycle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // super.onDestroy runs first. The view is then emptied by loading a blank HTML document,
        // its history is cleared and it is destroyed. The field is set to null, so a repeat call
        // skips this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
