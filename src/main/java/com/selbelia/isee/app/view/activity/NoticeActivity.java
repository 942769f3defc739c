/*
 * Shows the notice center: a title bar with a settings action, and a two-page ViewPager2 of task
 * and vehicle notice fragments linked to a TabLayout whose tabs are custom NoticeTabView
 * instances. The unread count is fetched from UnreadNoticeManager when the page initializes and
 * read again whenever a NoticeUnreadCountChangeEvent arrives. Each time, refreshUnreadBadge writes
 * that count into the title and toggles the badge on the first tab. Tab selection changes go
 * through setTabChecked into the matching NoticeTabView. Badge and checked-state updates take
 * effect only once onContentInflated has created the tabs through the mediator.
 */
package com.selbelia.isee.app.view.activity;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.ToastUtils;
import app.api.account.NoticeModel;
import app.base.adapter.FragmentPageAdapter;
import app.ui.fragment.NoticeTaskFragment;
import app.ui.fragment.NoticeVehicleFragment;
import app.widget.DepthPageTransformer;
import app.user.session.UnreadNoticeManager;
import app.user.session.callback.ResultCallback;
import app.util.DisplayUtils;

import com.selbelia.isee.app.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selbelia.isee.app.entity.event.NoticeUnreadCountChangeEvent;
import com.selbelia.isee.app.presenter.activity.NoticePresenter;
import com.selbelia.isee.app.widget.notice.NoticeTabView;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;
import com.selbelia.isee.flavour.widget.SanyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * information notice activity
 */
public class NoticeActivity extends SanyTitleMvpActivity<NoticeModel, NoticeActivity, NoticePresenter> {
    /** tab layout */
    public TabLayout tabLayout;

    /**
     * start this activity
     * @param context context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // load unread count
        UnreadNoticeManager.getInstance().fetchUnreadCount(new ResultCallback<Integer>() {
            @Override
            public void onError(String msg) {
                // A failed fetch only shows the message, so the title and badge keep their
                // previous state.
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Integer result) {
                // The result argument is not used, because refreshUnreadBadge reads the count back
                // from UnreadNoticeManager. That method dereferences tabLayout, so this callback
                // must arrive after onContentInflated has assigned that field.
                refreshUnreadBadge();
            }
        });
    }

    @Override
    public void onEvent(Object obj) {
        // Any other posted object is ignored; only unread-count changes trigger a badge refresh.
        if (obj instanceof NoticeUnreadCountChangeEvent) {
            // refresh unread badge
            refreshUnreadBadge();
        }
    }

    @Override
    public CharSequence getPageTitle() {
        return "通知中心";
    }

    @Override
    public int getContentLayoutId() {
        return 2131492908;
    }

    @Override
    public void onContentInflated() {
        // set content background
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));

        // notice setting
        setActionResource(2131624035);
        setSanyTitleActionClickListener(new SanyTitleView.OnActionClickListener() {
            @Override
            public void onClick() {
                // Opens the page that holds the voice broadcast switch and the shortcut to the
                // system notification channel settings.
                NoticeSettingActivity.start(activity);
            }
        });

        // init tab layout
        tabLayout = findViewById(R.id.tab_layout);

        // init view page
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);

        // add tab listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting and deselecting a tab toggle the checked look of its NoticeTabView;
                // reselecting the current tab changes nothing.
                setTabChecked(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabChecked(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // create fragments
        List<Fragment> fragments = createFragments();
        // Fragments reach the adapter in createFragments order, which must match createTabTitles
        // because onConfigureTab uses the same position to pick a title.
        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager2.setAdapter(pageAdapter);
        // The limit equals the page count, which is 2 here, so both fragments stay created while
        // the user swipes between them.
        viewPager2.setOffscreenPageLimit(pageAdapter.getItemCount());
        // The first child of a ViewPager2 is its internal RecyclerView, and the over-scroll glow
        // is turned off on it.
        View childView = viewPager2.getChildAt(0);
        childView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // set page transformer
        viewPager2.setPageTransformer(new DepthPageTransformer());

        // create tab titles
        List<String> titles = createTabTitles();

        // link to view pager
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // The mediator calls this once per adapter item. Position 0 gets 10dp, converted
                // to pixels, on both sides, and later tabs get it only on the right, so adjacent
                // tabs are separated by one 10dp gap rather than two.
                NoticeTabView tabView = new NoticeTabView(activity);
                tabView.setText(titles.get(position));
                int leftRight = (int) DisplayUtils.dp2px(activity, 10);
                if (position == 0) {
                    tabView.setTabPadding(leftRight, 0, leftRight, 0);
                } else {
                    tabView.setTabPadding(0, 0, leftRight, 0);
                }
                tab.setCustomView(tabView);
            }
        });
        // attach creates one tab per adapter item and calls onConfigureTab for each, so the
        // NoticeTabView custom views that refreshUnreadBadge and setTabChecked look for exist only
        // from here on.
        tabLayoutMediator.attach();
    }

    /**
     * create fragments
     * @return fragments
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 is the task fragment, and its tab is the one that carries the unread badge.
        fragments.add(NoticeTaskFragment.newInstance());
        fragments.add(NoticeVehicleFragment.newInstance());
        return fragments;
    }

    /**
     * create tab titles
     * @return tab titles
     */
    public final List<String> createTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("任务");
        titles.add("车辆");
        return titles;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter(this, getLifecycle());
    }

    /**
     * refresh unread count
     */
    public final void refreshUnreadBadge() {
        // refresh unread count
        int unreadCount = UnreadNoticeManager.getInstance().getUnreadCount();
        // For an unread count of 3 the title becomes 通知中心(3); zero or a negative value restores
        // the plain title.
        if (unreadCount > 0) {
            setTitleText(String.format("通知中心(%s)", unreadCount));
        } else {
            setTitleText("通知中心");
        }

        // set count to tab
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (!(customView instanceof NoticeTabView)) {
            return;
        }
        NoticeTabView tabView = (NoticeTabView) customView;
        tabView.setBadgeVisible(unreadCount > 0);
    }

    /**
     * set tab status
     * @param tab tab
     * @param checked checked status
     */
    public final void setTabChecked(TabLayout.Tab tab, boolean checked) {
        View customView = tab.getCustomView();
        // Tabs without a NoticeTabView custom view are skipped.
        if (!(customView instanceof NoticeTabView)) {
            return;
        }
        NoticeTabView noticeTabView = (NoticeTabView) customView;
        noticeTabView.setChecked(checked);
    }
}
