/*
 * Shows a task summary banner whose setters store each value in a public field and write it to a
 * label. The banner starts hidden: the constructor queues hideWithAnimation, which after layout
 * moves it up by its own height and makes it invisible. showWithAnimation waits 500 ms, makes the
 * banner visible, and animates it back down to its laid-out position.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;

public class DispatchTaskTitleView extends FrameLayout {
    public final AppCompatTextView customerNameView;
    public final AppCompatTextView materialView;
    public final AppCompatTextView tonView;
    public final AppCompatTextView uploadPlaceView;
    public final AppCompatTextView downloadPlaceView;
    public final AppCompatTextView tipsView;

    public String customerName;
    public String material;
    public String uploadPlaceName;
    public String downloadPlaceName;
    public String tips;
    public double taskTotalTon;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
        this.customerNameView.setText(customerName);
    }

    public void setDownloadPlaceName(String downloadPlaceName) {
        this.downloadPlaceName = downloadPlaceName;
        this.downloadPlaceView.setText(downloadPlaceName);
    }

    public void setMaterial(String material) {
        this.material = material;
        this.materialView.setText(material);
    }

    public void setTaskTotalTon(double taskTotalTon) {
        this.taskTotalTon = taskTotalTon;
        // Not rounded, so 36.0 shows as "36.0吨".
        this.tonView.setText(String.format("%s吨", taskTotalTon));
    }

    public void setTips(String tips) {
        this.tips = tips;
        this.tipsView.setText(tips);
    }

    public void setUploadPlaceName(String uploadPlaceName) {
        this.uploadPlaceName = uploadPlaceName;
        this.uploadPlaceView.setText(uploadPlaceName);
    }

    public void showWithAnimation() {
        // After a 500 ms delay the banner becomes visible, and translationY(0) animates away the
        // upward offset set by hideWithAnimation.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                animate()
                        .translationY(0)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        }, 500);
    }

    public void hideWithAnimation() {
        // Posted so getHeight returns the measured height. Despite the method's name, nothing is
        // animated: the translation and the invisibility apply at once.
        post(new Runnable() {
            @Override
            public void run() {
                int offset = getHeight();
                setTranslationY(-offset);
                setVisibility(INVISIBLE);
            }
        });
    }

    public DispatchTaskTitleView(Context context) {
        this(context, null);
    }

    public DispatchTaskTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_dispatch_task_title, this, true);

        this.customerNameView = findViewById(R.id.customerName);
        this.materialView = findViewById(R.id.material);
        this.tonView = findViewById(R.id.totalTon);
        this.uploadPlaceView = findViewById(R.id.uploadPlace);
        this.downloadPlaceView = findViewById(R.id.downloadPlace);
        this.tipsView = findViewById(R.id.tips);

        // Queued at construction so the banner is out of view before it is first shown. The 500 ms
        // delay in showWithAnimation lets this hide run first even when show is called straight
        // after construction.
        hideWithAnimation();
    }


}
