/*
 * Runs a three-step password reset as three fragments in a ViewPager2 with swiping turned off, so
 * only the step callbacks move between pages. Each step's callback copies its results (tel code,
 * phone number, verify token, captcha) into the next fragment, switches the page and updates the
 * title and description. Step 3's callback finishes the activity. Back on step 2 or 3 returns to
 * step 1, and the tel code and phone number given to start() are put into step 1's arguments.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.api.account.ResetPasswordModel;
import app.ui.fragment.ResetPasswordStep1Fragment;
import app.ui.fragment.ResetPasswordStep2Fragment;
import app.ui.fragment.ResetPasswordStep3Fragment;
import app.base.adapter.FragmentPageAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.activity.ResetPasswordPresenter;
import com.selbelia.isee.flavour.activity.SanyLoginMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends SanyLoginMvpActivity<ResetPasswordModel, ResetPasswordActivity, ResetPasswordPresenter> {

    public ViewPager2 viewPager;
    public FragmentPageAdapter pagerAdapter;

    /**
     * These extra keys must match the ones read in passPhoneArgumentsToFirstStep, which copies
     * them into step 1's arguments under the same names.
     */
    public static void start(Context context, String internationalTelCode, String phoneNumber) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("INTERNATIONAL_TEL_CODE", internationalTelCode);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // 传递手机号码给第一步
        passPhoneArgumentsToFirstStep();
    }

    @Override
    public void onContentInflated() {
        viewPager = findViewById(R.id.vp_content);
        List<Fragment> fragments = createFragments();
        // The same list object is captured by the step callbacks in createFragments, so adapter
        // positions and the indexes those callbacks use refer to the same fragments.
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Steps 2 and 3 hold values pushed in by the previous step's callback, so all three pages
        // are kept alive; for example, a token set on step 2 is still there when the user returns
        // to it.
        viewPager.setOffscreenPageLimit(fragments.size()); // 缓存所有页面，不需要销毁
        // Child 0 is the pager's inner RecyclerView; the cast-free call works because
        // setOverScrollMode is defined on View.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setUserInputEnabled(false); // 禁用手势滑动
    }

    @Override
    public boolean isNavBackVisible() {
        return true;
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this, getLifecycle());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public CharSequence getTitleText() {
        return "填写手机号";
    }

    @Override
    public CharSequence getDescribe() {
        return "1.输入手机号 > 2.输入验证码 > 3.设置新密码";
    }

    /**
     * The callbacks are built before the fragments are added, but they run only after the list
     * holds all three. Their size and instanceof checks therefore pass in normal use and stop a
     * list without a next step from throwing.
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // 创建第一个Fragment
        ResetPasswordStep1Fragment firstStepFragment = ResetPasswordStep1Fragment.newInstance((telCode, phoneNumber, countDownSeconds, verifyToken) -> {
            if (fragments.size() <= 1) {
                return;
            }

            Fragment fragment = fragments.get(1);
            if (!(fragment instanceof ResetPasswordStep2Fragment)) {
                return;
            }

            ResetPasswordStep2Fragment secondFragment = (ResetPasswordStep2Fragment) fragment;
            secondFragment.setTelCode(telCode);
            secondFragment.setPhoneNumber(phoneNumber);
            // The countdown starts from the seconds and token that step 1 received. clearCaptcha
            // empties any code left over from an earlier pass through this step.
            secondFragment.startCountDown(countDownSeconds, verifyToken);
            secondFragment.clearCaptcha();

            // The title text built below puts the phone number from step 1 straight after the
            // prompt.
            viewPager.setCurrentItem(1, true);
            updateTitles("填写验证码", "验证码已发送至你的手机" + phoneNumber);
        });

        // 创建第二个Fragment
        ResetPasswordStep2Fragment secondStepFragment = ResetPasswordStep2Fragment.newInstance((telCode, phoneNumber, verifyToken, captcha) -> {
            if (fragments.size() <= 2) {
                return;
            }

            Fragment fragment = fragments.get(2);
            if (!(fragment instanceof ResetPasswordStep3Fragment)) {
                return;
            }

            ResetPasswordStep3Fragment thirdFragment = (ResetPasswordStep3Fragment) fragment;
            thirdFragment.setTelCode(telCode);
            thirdFragment.setPhoneNumber(phoneNumber);
            thirdFragment.setVerifyToken(verifyToken);
            thirdFragment.setVerificationCode(captcha);
            // Any passwords typed on an earlier visit to step 3 are cleared before it is shown.
            thirdFragment.clearPasswords();

            viewPager.setCurrentItem(2, true);
            updateTitles("重置密码", "长度8-32位，须含数字、字母、符号至少2种或以上");
        });

        // 创建第三个Fragment
        ResetPasswordStep3Fragment thirdStepFragment = ResetPasswordStep3Fragment.newInstance(this::finish);

        // 将Fragment添加到列表
        fragments.add(0, firstStepFragment);
        fragments.add(1, secondStepFragment);
        fragments.add(2, thirdStepFragment);
        return fragments;
    }

    /**
     * Returns without effect if pagerAdapter has not been created yet, so step 1 gets the phone
     * arguments only when the content was inflated first. Either extra may be null when it is
     * missing.
     */
    public final void passPhoneArgumentsToFirstStep() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String telCode = intent.getStringExtra("INTERNATIONAL_TEL_CODE");
        String phoneNumber = intent.getStringExtra("PHONE_NUMBER");
        if (pagerAdapter == null) {
            return;
        }

        List<Fragment> fragments = pagerAdapter.getFragments();
        if (fragments.size() <= 0) {
            return;
        }

        Fragment fragment = fragments.get(0);
        if (!(fragment instanceof ResetPasswordStep1Fragment)) {
            return;
        }

        ResetPasswordStep1Fragment firstStep = (ResetPasswordStep1Fragment)fragment;
        Bundle args = new Bundle();
        args.putString("INTERNATIONAL_TEL_CODE", telCode);
        args.putString("PHONE_NUMBER", phoneNumber);
        // The arguments replace any bundle step 1 already had, under the same keys that start()
        // used for the Intent.
        firstStep.setArguments(args);
    }

    /**
     * Both the title and the description are always updated together, so the header never mixes
     * text from two steps.
     */
    public final void updateTitles(String title, String describe) {
        // 更新标题和描述
        setPageTitle(title);
        setDescribe(describe);
    }

    /**
     * On step 2 or 3, back returns to step 1 without animation. It restores the same title and
     * description that getTitleText and getDescribe supply. Any other page uses normal back
     * handling.
     */
    @Override
    public void onBackPressed() {
        // Indexes 1 and 2 are steps 2 and 3 in the list order set by createFragments.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != 1 && currentItem != 2) {
            super.onBackPressed();
            return;
        }

        // 只有在第2和第3步才拦截返回按钮
        viewPager.setCurrentItem(0, false);
        updateTitles("填写手机号", "1.输入手机号 > 2.输入验证码 > 3.设置新密码");
    }
}
