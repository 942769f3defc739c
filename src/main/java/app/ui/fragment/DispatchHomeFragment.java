/*
 * Hosts the dispatch home screen: a tab bar over a pager of three inner task pages (today, future,
 * history), plus a notice button with an unread badge. loadData links the tab bar and the pager in
 * both directions by index, so a tap pages with animation and a swipe updates the checked tab. The
 * badge is filled once from UnreadNoticeManager at load and again whenever a
 * NoticeUnreadCountChangeEvent arrives. bindViews must run before loadData, which uses the tab
 * view, pager and badge found there.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.api.battery.DispatchTaskHomeModel;
import app.base.adapter.FragmentPageAdapter;
import app.user.session.UnreadNoticeManager;
import app.user.session.callback.ResultCallback;
import app.util.DisplayUtils;
import app.util.InputLimitUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.TaskStatus;
import com.selbelia.isee.app.entity.event.NoticeUnreadCountChangeEvent;
import com.selbelia.isee.app.presenter.fragment.DispatchTaskHomePresenter;
import com.selbelia.isee.app.view.activity.NoticeActivity;
import com.selbelia.isee.app.widget.MessageCountView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskHomeTabView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskHomeViewPager;

import java.util.ArrayList;
import java.util.List;

import ui.fragment.MvpFragment;

/**
 * 运输调度首页
 */
public class DispatchHomeFragment extends MvpFragment<DispatchTaskHomeModel, DispatchHomeFragment, DispatchTaskHomePresenter>
        implements View.OnClickListener {

    public MessageCountView messageCountView;

    public DispatchTaskHomeTabView tabView;

    public DispatchTaskHomeViewPager viewPager;

    public static DispatchHomeFragment newInstance() {
        return new DispatchHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatch_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    public final void fetchUnreadCount() {
        // The count is delivered to onSuccess and shown through updateUnreadCount.
        UnreadNoticeManager.getInstance().fetchUnreadCount(new ResultCallback<Integer>() {
            @Override
            public void onError(String error) {
                // Errors are shown as a toast, and the badge keeps its previous value.
                app.util.ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Integer count) {
                updateUnreadCount(count);
            }
        });
    }

    /**
     * Page order must match the tab order in tabView, because both sides pass raw indices: 0
     * today, 1 future, 2 history.
     */
    public final List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DispatchTaskInnerFragment.newInstance(TaskStatus.TODAY));
        fragments.add(DispatchTaskInnerFragment.newInstance(TaskStatus.FUTURE));
        fragments.add(DispatchTaskInnerFragment.newInstance(TaskStatus.HISTORY));
        return fragments;
    }

    @Override
    public DispatchTaskHomePresenter createPresenter() {
        return new DispatchTaskHomePresenter(this, getLifecycle());
    }

    public void updateUnreadCount(int count) {
        // Called by both the fetch callback and the event handler; whichever arrives last sets the
        // badge.
        messageCountView.setMessageCount(count);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_notice is the only view registered with this listener, in bindViews.
        if (id == R.id.btn_notice) {
            NoticeActivity.start(context);
        }
    }

    @Override
    public void loadData(View rootView) {
        tabView.setOnIndexChangeCallback(new DispatchTaskHomeTabView.IndexChangeListener() {
            @Override
            public void onIndexChanged(int index) {
                viewPager.setCurrentItem(index, true);
            }
        });
        List<Fragment> fragments = buildFragments();
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(),
                getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnIndexChangeCallback(new DispatchTaskHomeViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int index) {
                tabView.setCheckIndex(index);
            }
        });
        fetchUnreadCount();
    }

    @Override
    public void onEventReceived(Object event) {
        if (event instanceof NoticeUnreadCountChangeEvent) {
            NoticeUnreadCountChangeEvent e = (NoticeUnreadCountChangeEvent) event;
            // The badge shows the event's total unread count across all notices.
            updateUnreadCount(e.getAllNoticeUnreadCount());
        }
    }

    @Override
    public void bindViews(View rootView) {
        // The holder's top margin is set to the status bar height so the content starts below the
        // bar.
        LinearLayout stateBarHolder = rootView.findViewById(R.id.ll_state_bar_holder);
        rootView.findViewById(R.id.btn_notice).setOnClickListener(this);
        messageCountView = rootView.findViewById(R.id.message_count_view);
        tabView = rootView.findViewById(R.id.tab_view);
        viewPager = rootView.findViewById(R.id.home_view_pager);

        // 垫一个和状态栏同样高度
        InputLimitUtils.setMargins(stateBarHolder, 0, DisplayUtils.getStatusBarHeight(),
                0, 0);
    }
}
