/*
 * Final share screen that closes itself: a five-second countdown updates the close button's label
 * each second and calls the host's OnCloseListener when it ends, while tapping the button calls
 * the listener at once. onDestroy cancels the countdown.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.presenter.fragment.ShareAppStep2Presenter;

import app.api.battery.ShareAppStep2Model;
import ui.fragment.MvpFragment;

public class ShareAppStep2Fragment extends MvpFragment<ShareAppStep2Model, ShareAppStep2Fragment, ShareAppStep2Presenter> implements View.OnClickListener {

    public AppCompatTextView closeButton;
    public OnCloseListener closeListener;

    public static ShareAppStep2Fragment newInstance(OnCloseListener listener) {
        ShareAppStep2Fragment fragment = new ShareAppStep2Fragment();
        fragment.setOnCloseListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492973;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public ShareAppStep2Presenter createPresenter() {
        return new ShareAppStep2Presenter(this, getLifecycle());
    }

    /**
     * Created in loadData, so it is still null if onDestroy runs before loadData.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void loadData(View rootView) {
        // A 5000 ms timer with 1000 ms ticks; each tick divides the remaining milliseconds by
        // 1000, so 3400 ms left shows 3, and onFinish then restores the plain label before
        // closing.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                closeButton.setText(String.format("关闭(%sS)", seconds));
            }

            @Override
            public void onFinish() {
                closeButton.setText("关闭");
                // With no listener the countdown only resets the label, and the screen stays open.
                if (closeListener == null) {
                    return;
                }
                closeListener.onClose();
            }
        };
        countDownTimer.start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131296919) {
            if (this.closeListener == null) {
                return;
            }
            this.closeListener.onClose();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops any further tick or onFinish from touching the
        // button or calling the listener after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void bindViews(View rootView) {
        closeButton = rootView.findViewById(2131296919);
        closeButton.setOnClickListener(this);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onEventReceived(Object event) {

    }

    public interface OnCloseListener {
        void onClose();
    }
}
