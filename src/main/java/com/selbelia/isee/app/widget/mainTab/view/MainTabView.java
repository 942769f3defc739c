/*
 * Shows the tab cells in a RecyclerView backed by a MainTabAdapter made in the constructor, and
 * each setter only forwards to that adapter. A layout manager exists only after
 * setMainTabCellInfoList, so nothing is laid out until a cell list is given.
 */
package com.selbelia.isee.app.widget.mainTab.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.maintab.adapter.MainTabAdapter;
import app.maintab.model.TabCell;
import app.maintab.model.TabStyle;

import java.util.List;

public class MainTabView extends RecyclerView {
    public final MainTabAdapter adapter;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //关闭滚动边缘发光效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        adapter = new MainTabAdapter();
        setAdapter(adapter);
    }


    public void setCurrentItemIndex(int selectedIndex) {
        adapter.setSelectedIndex(selectedIndex);
    }

    public void setMainTabCellInfoList(List<TabCell> tabCells) {
        // The span count equals the number of cells, so all tabs share one row in equal columns;
        // for example, 4 cells give 4 columns. The list must be non-empty, since GridLayoutManager
        // rejects a span count below one.
        setLayoutManager(new GridLayoutManager(getContext(), tabCells.size()));
        adapter.setItems(tabCells);
    }

    public void setMainTabCellParam(TabStyle mainTabCellParam) {
        adapter.setStyle(mainTabCellParam);
    }

    public void setOnMainTabCellViewClickListener(MainTabAdapter.OnTabClickListener listener) {
        adapter.setOnMainTabCellViewClickListener(listener);
    }
}
