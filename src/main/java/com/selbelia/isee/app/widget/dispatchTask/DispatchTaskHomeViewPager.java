/*
 * Wraps a ViewPager2 and an image that reflects which of three pages is current. Selection flows
 * one way: the pager fires onPageSelected after a swipe or setCurrentItem, which updates the image
 * through setCheckIndex and then forwards the position to the listener. checkIndex starts at -1,
 * so the first selected page always sets the image.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import app.widget.DepthPageTransformer;
import app.base.adapter.FragmentPageAdapter;

public class DispatchTaskHomeViewPager extends FrameLayout {

    public final AppCompatImageView indicatorImage;
    public final ViewPager2 viewPager;

    public int checkIndex = -1;

    public PageSelectedListener pageSelectedListener;

    public DispatchTaskHomeViewPager(@NonNull Context context) {
        this(context, null);
    }

    public DispatchTaskHomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskHomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskHomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(2131493104, this, true);
        indicatorImage = findViewById(2131296554);
        viewPager = findViewById(2131297090);
        viewPager.setPageTransformer(new DepthPageTransformer());
        // ViewPager2's child at index 0 is its internal RecyclerView; turning off its overscroll
        // removes the edge effect when dragging past the first or last page.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The listener gets every selected position, even one that setCheckIndex ignores
                // for being above 2 or unchanged.
                setCheckIndex(position);
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Positions above 2 and repeats leave the image alone, so the image resource is set only when
     * the shown page actually changes among 0 to 2.
     */
    private void setCheckIndex(int index) {
        if (index > 2) {
            return;
        }
        if (index == this.checkIndex) {
            return;
        }
        this.checkIndex = index;

        switch (index) {
            case 0:
                indicatorImage.setImageResource(2131623948);
                break;
            case 1:
                indicatorImage.setImageResource(2131623949);
                break;
            case 2:
                indicatorImage.setImageResource(2131623950);
                break;
        }
    }

    /**
     * Does not touch the image itself; the image follows once the pager reports the new page
     * through its callback.
     */
    public void setCurrentItem(int index, boolean smoothScroll) {
        viewPager.setCurrentItem(index, smoothScroll);
    }

    public void setAdapter(FragmentPageAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Keeps every page alive offscreen so none is recreated while swiping. The adapter must
        // not be null, its item count is read only here, and ViewPager2 throws
        // IllegalArgumentException for a limit of 0, so an empty adapter fails here.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());
    }

    /**
     * Sets the PageSelectedListener that the page callback forwards to, replacing any earlier one.
     */
    public void setOnIndexChangeCallback(PageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }
}
