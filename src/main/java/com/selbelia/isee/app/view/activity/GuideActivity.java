/*
 * Shows a first-use guide of three swipeable pages, each a GuideStepFragment, with a page
 * indicator and a skip or start action. A page-change callback checks the indicator, starts the
 * selected page's animation and resets the others. On the last page it swaps the skip text for the
 * start text. Both actions post message 0 to messageHandler, which marks the guide as seen, then
 * opens either the main page after a session refresh or the phone login page.
 */
package com.selbelia.isee.app.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.adapter.FragmentPageAdapter;
import app.api.account.GuideModel;
import app.user.session.AppSettings;
import app.user.session.UserSession;
import app.user.session.callback.ResultCallback;
import app.ui.fragment.GuideStepFragment;
import app.util.ToastUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.Guide;
import com.selbelia.isee.app.presenter.activity.GuidePresenter;
import com.selbelia.isee.app.widget.guide.GuideIndicatorView;
import com.selbelia.isee.flavour.activity.SanyMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends SanyMvpActivity<GuideModel, GuideActivity, GuidePresenter> implements View.OnClickListener {

    /**
     * Shown on every page except the last, where a fade-out hides it.
     */
    public AppCompatTextView skipText;

    public static void launch(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Hidden until the last page, where it fades in.
     */
    public AppCompatTextView startText;

    @Override
    public void initContent() {
        setContentBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f5));

        final ViewPager2 viewPager = findViewById(R.id.guide_view_pager);
        skipText = findViewById(R.id.text_skip);
        final GuideIndicatorView indicatorView = findViewById(R.id.guide_indicator_view);
        startText = findViewById(R.id.text_start);
        skipText.setOnClickListener(this);
        startText.setOnClickListener(this);
        final List<Fragment> fragments = createFragments();
        final FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(fragmentPageAdapter);
        // Keeps as many pages alive as there are items, so no guide page is recreated while
        // swiping back and forth.
        viewPager.setOffscreenPageLimit(fragmentPageAdapter.getItemCount());
        // disable the over-scroll glow of the inner RecyclerView
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // check indicator
                indicatorView.setCheckedIndex(position);
                // animation - start only for the selected page
                for (int index = 0; index < fragments.size(); index++) {
                    // fragments is the same list given to the adapter, so index matches the page
                    // position.
                    final Fragment fragment = fragments.get(index);
                    if (fragment instanceof GuideStepFragment) {
                        final GuideStepFragment guideStepFragment = (GuideStepFragment) fragment;
                        if (index == position) {
                            guideStepFragment.startAnimation();
                        } else {
                            // reset so it can play again when presented
                            guideStepFragment.prepareAnimation();
                        }
                    }
                }
                // With three pages the last position is 2. Any other position shows the skip text
                // and hides the start text.
                if (position == fragments.size() - 1) {
                    // last page
                    // hide skip text
                    skipText.animate().alpha(0F).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // GONE is set only when the fade ends, so the text visibly fades out
                            // before it stops taking space and clicks.
                            skipText.setVisibility(View.GONE);
                        }
                    });
                    // show start text
                    startText.animate().alpha(1F).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The start text is made VISIBLE as its fade-in begins; otherwise the
                            // alpha change would not be seen.
                            startText.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // show skip text
                    skipText.animate().alpha(1F).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            skipText.setVisibility(View.VISIBLE);
                        }
                    });
                    // hide start text
                    startText.animate().alpha(0F).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            startText.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // The indicator count follows the fragment list. The empty check keeps index 0 from being
        // checked when no page exists.
        indicatorView.setIndicatorCount(fragments.size());
        // first page checked
        if (!fragments.isEmpty()) {
            indicatorView.setCheckedIndex(0);
        }
    }

    public final List<Fragment> createFragments() {
        // The order of additions is the page order, so the third step is the last page, the one
        // that shows the start text.
        final List<Fragment> fragments = new ArrayList<>();
        // 第一步：智能调度
        fragments.add(GuideStepFragment.newInstance(new Guide(
                R.drawable.ic_guide_step_1_chest,
                R.drawable.ic_guide_step_1_back,
                "智能调度",
                "任务信息，实时掌握")));
        // 第二步：任务管理
        fragments.add(GuideStepFragment.newInstance(new Guide(
                R.drawable.ic_guide_step_2_chest,
                R.drawable.ic_guide_step_2_back,
                "任务管理",
                "作业记录，清晰明了")));
        // 第三步：我要换电
        fragments.add(GuideStepFragment.newInstance(new Guide(
                R.drawable.ic_guide_step_3_chest,
                R.drawable.ic_guide_step_3_back,
                "我要换电",
                "换电状态，一目了然 ")));
        return fragments;
    }

    @Override
    public GuidePresenter createPresenter() {
        return new GuidePresenter(this, getLifecycle());
    }

    @Override
    public void initPage(Bundle savedInstanceState) {

    }

    @Override
    public void onEvent(Object event) {

    }

    /**
     * Leaves the guide: with a token the session is refreshed and {@link MainActivity} is opened,
     * otherwise {@link LoginByPhoneNumberActivity} is opened.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 is acted on; any message is still reported as handled by returning
            // true.
            if (msg.what == 0) {
                // the guide does not need to be shown again
                AppSettings.getInstance().setFirstUse(false);
                // The first-use flag is cleared before any navigation, so it stays cleared even if
                // the refresh below fails.
                if (UserSession.getInstance().hasToken()) {
                    // token exists, refresh it before entering main
                    UserSession.getInstance().refreshSession(false, new ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // The guide finishes only after a successful refresh. On error a toast
                            // is shown and the user stays on the guide, able to tap again.
                            MainActivity.start(activity);
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(msg);
                        }
                    });
                } else {
                    // not logged in
                    LoginByPhoneNumberActivity.start(activity);
                    finish();
                }
            }
            return true;
        }
    });

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_skip:
            case R.id.text_start:
                // Skip and start share one path. The message is handled on the main looper after
                // this click returns.
                messageHandler.sendEmptyMessage(0);
                break;
        }
    }
}
