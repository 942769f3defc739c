/*
 * Lays out a bottom-tab screen as a vertical stack: a ViewPager2 of fragments taking all spare
 * height, a split line, then a MainTabView tab bar. The constructor reads styling from XML
 * attributes and applies it through the same public setters callers use; each setter stores the
 * value and updates its child view. setTabItems feeds one TabPage list to both pager and tab bar,
 * keeping page and tab indices aligned. A tab click moves the pager, and the page callback
 * re-selects the matching tab.
 */
package com.selbelia.isee.app.widget.mainTab.view;

import androidx.lifecycle.Lifecycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.base.adapter.FragmentPageAdapter;
import app.util.DisplayUtils;
import app.maintab.adapter.MainTabAdapter;
import app.maintab.model.TabCell;
import app.maintab.model.TabPage;
import app.maintab.model.TabStyle;

import com.selbelia.isee.app.R;

import java.util.ArrayList;
import java.util.List;

public class MainView extends LinearLayout {
    public final String tag = this.getClass().getSimpleName();
    /**
     * Pages in display order; selectTab uses its size as the upper bound for an index.
     */
    public final List<TabPage> tabItems = new ArrayList<TabPage>();
    /**
     * Backing fields for the getters, filled by the setters. The constructor's locals of the same
     * names only carry XML values to those setters.
     */
    public int contentBackgroundColor, splitLineColor, splitLineHeight;
    public int tabBackgroundColor, tabHeight;
    public MainTabView mainTabView;
    public View splitLine;
    public TabStyle mainTabCellParam;
    public ViewPager2 viewPager;

    public MainView(Context context) {
        this(context, null);
    }

    public MainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The numeric indices below are positions in the R.styleable.MainView array, so they
        // depend on that declaration's attribute order. Unset attributes fall back to defaults: a
        // 64dp tab height, 24dp images, 12sp text, red selected and black normal text, and a black
        // split line of zero height.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainView, defStyleAttr,
                defStyleRes);
        int contentBackgroundColor = typedArray.getColor(0, 0);
        int splitLineColor = typedArray.getColor(1, Color.BLACK);
        int splitLineHeight = typedArray.getDimensionPixelSize(2, 0);
        int tabBackgroundColor = typedArray.getColor(3, 0);
        int tabHeight = typedArray.getDimensionPixelSize(10, (int) DisplayUtils.dp2px(
                context, 64F));
        int imageWidth = typedArray.getDimensionPixelSize(7, (int) DisplayUtils.dp2px(
                context, 24F));
        int imageHeight = typedArray.getDimensionPixelSize(6, (int) DisplayUtils.dp2px(
                context, 24F));
        int selectedTextColor = typedArray.getColor(4, Color.RED);
        int normalTextColor = typedArray.getColor(8, Color.BLACK);
        int selectedTextSize = typedArray.getDimensionPixelSize(5, (int) DisplayUtils.sp2px(
                context, 12F));
        int normalTextSize = typedArray.getDimensionPixelSize(9, (int) DisplayUtils.sp2px(
                context, 12F));
        // Recycled once every value has been copied out, since the array must not be read
        // afterwards.
        typedArray.recycle();
        setOrientation(VERTICAL);
        // The call order fixes the child order: pager on top, then the split line, then the tab
        // bar at the bottom.
        initViewPager(contentBackgroundColor);
        initSplitLine(splitLineHeight, splitLineColor);
        initTabView(tabHeight, tabBackgroundColor, imageWidth, imageHeight, selectedTextColor, normalTextColor,
                selectedTextSize, normalTextSize);
    }

    public final void initTabView(int tabHeight, int tabBackgroundColor, int imageWidth, int imageHeight,
                             int selectedTextColor, int normalTextColor, int selectedTextSize, int normalTextSize) {
        mainTabView = new MainTabView(getContext());
        mainTabView.setOnMainTabCellViewClickListener(new MainTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Jumps straight to the clicked page without a smooth scroll.
                selectTab(position, false);
            }
        });
        // Added before setTabHeight, because getLayoutParams returns null until addView gives the
        // view default LinearLayout params.
        addView(mainTabView);
        setTabHeight(tabHeight);
        setTabBackgroundColor(tabBackgroundColor);
        setMainTabCellParam(new TabStyle(imageWidth, imageHeight, selectedTextColor, normalTextColor, selectedTextSize,
                normalTextSize));
    }

    public final void initSplitLine(int splitLineHeight, int splitLineColor) {
        splitLine = new View(getContext());
        // Same ordering as the tab bar: the view must be added before setSplitLineHeight edits its
        // layout params.
        addView(splitLine);
        setSplitLineHeight(splitLineHeight);
        setSplitLineColor(splitLineColor);
    }

    public final void initViewPager(int contentBackgroundColor) {
        viewPager = new ViewPager2(getContext());
        viewPager.setId(View.generateViewId());
        // Child 0 of a ViewPager2 is its internal RecyclerView, so turning off over-scroll there
        // removes the edge glow.
        View recyclerView = viewPager.getChildAt(0);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Swiping is off, so pages change only through selectTab or direct setCurrentItem calls.
        viewPager.setUserInputEnabled(false);
        // Zero height with weight 1 makes the pager take whatever height the split line and tab
        // bar leave.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        addView(viewPager, layoutParams);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab bar in step with any page change, so a tab click also reaches
                // selectTab again through this callback.
                selectTab(position, true);
            }
        });
        setContentBackgroundColor(contentBackgroundColor);
    }

    public void selectTab(int index, boolean smoothScroll) {
        // Indices at or past the page count are ignored. This also covers calls made before
        // setTabItems, while the list is still empty.
        if (index >= tabItems.size()) {
            return;
        }
        viewPager.setCurrentItem(index, smoothScroll);
        mainTabView.setCurrentItemIndex(index);
    }

    public void setTabItems(FragmentManager fragmentManager, Lifecycle lifecycle, List<TabPage> tabItems) {

        // Copies the caller's entries, so later changes to that list do not alter the pages shown
        // here.
        this.tabItems.clear();
        this.tabItems.addAll(tabItems);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        for (TabPage item : this.tabItems) {
            fragmentList.add(item.getFragment());
        }
        FragmentPageAdapter fragmentAdapter = new FragmentPageAdapter(fragmentManager, lifecycle, fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps every page's fragment alive off screen. With an
        // empty list this is zero, which ViewPager2 rejects.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        List<TabCell> mainTabCellInfoList = new ArrayList<>();
        for (TabPage tabPage : this.tabItems) {
            mainTabCellInfoList.add(tabPage.getCell());
        }
        // Cells come from the same list in the same order as the fragments, so tab i matches page
        // i. This call also sets the tab bar's span count.
        mainTabView.setMainTabCellInfoList(mainTabCellInfoList);
    }

    public int getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    public TabStyle getMainTabCellParam() {
        return mainTabCellParam;
    }

    public int getSplitLineColor() {
        return splitLineColor;
    }

    public int getSplitLineHeight() {
        return splitLineHeight;
    }

    public int getTabBackgroundColor() {
        return tabBackgroundColor;
    }

    public int getTabHeight() {
        return tabHeight;
    }

    /**
     * 分支-内容的Layout背景颜色 属性值
     */
    public void setContentBackgroundColor(int contentBackgroundColor) {
        this.contentBackgroundColor = contentBackgroundColor;
        viewPager.setBackgroundColor(this.contentBackgroundColor);
    }

    public void setMainTabCellParam(TabStyle mainTabCellParam) {
        this.mainTabCellParam = mainTabCellParam;
        mainTabView.setMainTabCellParam(this.mainTabCellParam);
    }

    public void setSplitLineColor(int splitLineColor) {
        this.splitLineColor = splitLineColor;
        splitLine.setBackgroundColor(this.splitLineColor);
    }

    public void setSplitLineHeight(int splitLineHeight) {
        this.splitLineHeight = splitLineHeight;
        ViewGroup.LayoutParams layoutParams = splitLine.getLayoutParams();
        // Width is reset to fill the parent on every call, so only the height comes from the
        // argument, in pixels.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = this.splitLineHeight;
        splitLine.setLayoutParams(layoutParams);
    }

    public void setTabBackgroundColor(int tabBackgroundColor) {
        this.tabBackgroundColor = tabBackgroundColor;
        mainTabView.setBackgroundColor(this.tabBackgroundColor);
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
        ViewGroup.LayoutParams layoutParams = mainTabView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = this.tabHeight;
        mainTabView.setLayoutParams(layoutParams);
    }

}
