/*
 * Shows one step of the guide pages: two images, a title and a subtitle taken from a Guide stored
 * in the fragment arguments, plus a slide-in animation. newInstance stores the Guide under the
 * GUIDE key, bindViews finds the four views, and initView then fills them through loadGuide.
 * prepareAnimation moves the texts off screen and hides the foreground image, and startAnimation
 * brings them back, so the first must run before the second for any motion to show.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.api.battery.GuideStepModel;
import app.util.DisplayUtils;
import ui.fragment.MvpFragment;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.Guide;
import com.selbelia.isee.app.presenter.fragment.GuideStepPresenter;

/**
 * @desc: 引导页中的一步
 */
public class GuideStepFragment extends MvpFragment<GuideStepModel, GuideStepFragment, GuideStepPresenter> {

    public AppCompatImageView backgroundImage;
    public AppCompatImageView foregroundImage;
    public AppCompatTextView titleText;
    public AppCompatTextView subtitleText;

    /**
     * Null until loadGuide has read the arguments, and stays null if the arguments hold no Guide.
     */
    public Guide guide;    // 引导步的数据

    public static GuideStepFragment newInstance(Guide guide) {
        GuideStepFragment instance = new GuideStepFragment();
        Bundle bundle = new Bundle();
        // Guide实现了Serializable
        bundle.putSerializable("GUIDE", guide);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Writes to the view fields, so bindViews must have run first. With no arguments or no Guide
     * it returns, and the views keep their layout content.
     */
    public final void loadGuide() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        guide = (Guide) arguments.getSerializable("GUIDE");
        if (guide == null) {
            return;
        }
        backgroundImage.setImageResource(guide.getBackgroundSrc());
        foregroundImage.setImageResource(guide.getForegroundSrc());
        titleText.setText(guide.getTitle());
        subtitleText.setText(guide.getSubtitle());
    }

    @Override
    public GuideStepPresenter createPresenter() {
        return new GuideStepPresenter(this, getLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_step;
    }

    @Override
    public void initView(Bundle bundle) {
        loadGuide();
    }

    @Override
    public void loadData(View contentView) {

    }

    @Override
    public void onEventReceived(Object event) {

    }

    @Override
    public void bindViews(View contentView) {
        backgroundImage = contentView.findViewById(R.id.image_background);
        foregroundImage = contentView.findViewById(R.id.image_foreground);
        titleText = contentView.findViewById(R.id.text_title);
        subtitleText = contentView.findViewById(R.id.text_subtitle);
    }

    public void prepareAnimation() {
        foregroundImage.setAlpha(0F);
        // Offsets by a full screen width in opposite directions: on a 1080-pixel-wide screen the
        // title starts at -1080 and the subtitle at +1080, both out of sight until startAnimation
        // runs.
        titleText.setTranslationX(-DisplayUtils.getScreenWidth());
        subtitleText.setTranslationX(DisplayUtils.getScreenWidth());
    }

    public void startAnimation() {
        foregroundImage.animate().alpha(1F);
        titleText.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationX(0F);
        subtitleText.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationX(0F);
    }
}
