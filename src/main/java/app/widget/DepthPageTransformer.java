package app.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Depth effect for ViewPager2: the page moving left slides out as usual, and the page coming in
 * from the right rises from behind, fading in and growing from 75% to full size.
 */
public class DepthPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            // Off-screen to the left
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Moving to the left: the default slide
            page.setAlpha(1f);
            // The branch for position 0 to 1 sets all of these on the same pages, so they are put
            // back here.
            page.setTranslationX(0f);
            page.setTranslationZ(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // Coming in from the right: fade, counter the slide and scale up
            page.setAlpha(1 - position);
            // This cancels the pager's own slide: at position 0.5 the page is moved back half a
            // width and stays in place.
            page.setTranslationX(pageWidth * -position);
            // A negative Z draws the incoming page under the outgoing one.
            page.setTranslationZ(-1f);
            // Scale runs from 0.75 at position 1 to 1.0 at 0, so 0.5 gives 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off-screen to the right
            page.setAlpha(0f);
        }
    }
}
