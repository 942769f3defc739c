/*
 * Draws a horizontal row of guide page dots as a RecyclerView whose adapter holds two numbers, the
 * dot count and the checked index, and no item data. setIndicatorCount and setCheckedIndex forward
 * to the adapter, which calls notifyDataSetChanged so every dot is bound again. On bind, the dot
 * at checkedIndex is 12dp wide with the light drawable, every other dot is 8dp wide, and all dots
 * are 8dp high.
 */
package com.selbelia.isee.app.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.R;

import app.recycler.LinearSpacingDecoration;
import app.util.DisplayUtils;
import app.util.InputLimitUtils;

public class GuideIndicatorView extends RecyclerView {

    public final IndicatorAdapter indicatorAdapter;

    public GuideIndicatorView(Context context) {
        this(context, null);
    }

    public GuideIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter is created before setAdapter, so the public final field is the same instance
        // the list displays. The spacing decoration is given 10dp converted to pixels and 0 for
        // its second argument.
        indicatorAdapter = new IndicatorAdapter();
        addItemDecoration(new LinearSpacingDecoration((int) DisplayUtils.dp2px(context, 10), 0, false));
        setAdapter(indicatorAdapter);
    }

    public void setCheckedIndex(int index) {
        indicatorAdapter.setCheckedIndex(index);
    }

    public void setIndicatorCount(int indicatorCount) {
        indicatorAdapter.setItemCount(indicatorCount);
    }

    public static class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder> {

        /**
         * Index of the highlighted dot. It starts at -1, which matches no position, so no dot is
         * highlighted after construction, and any value outside 0 to itemCount-1 highlights
         * nothing either.
         */
        public int checkedIndex;
        /**
         * Returned as-is by getItemCount, so setting 5 gives five dots at positions 0 to 4.
         */
        public int itemCount;

        public IndicatorAdapter() {
            super();

            itemCount = 0;
            checkedIndex = -1;
        }

        public void setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            // Binding every dot again is needed because the dot that was checked before must also
            // shrink back to 8dp.
            notifyDataSetChanged();
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.widget_guide_indicator_view_item, parent, false);
            return new IndicatorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(IndicatorViewHolder holder, int position) {
            // Both branches set the width and the image because holders are recycled and would
            // otherwise keep another dot's size and drawable. For example, with 4 dots and
            // checkedIndex 2, position 2 gets 12dp and positions 0, 1 and 3 get 8dp.
            if (position == checkedIndex) {
                InputLimitUtils.setWidth(holder.imageView,
                        (int) DisplayUtils.dp2px(holder.itemView.getContext(), 12));
                holder.imageView.setImageResource(R.drawable.sy_guide_point_blue_light);
            } else {
                InputLimitUtils.setWidth(holder.imageView,
                        (int) DisplayUtils.dp2px(holder.itemView.getContext(), 8));
                holder.imageView.setImageResource(R.drawable.sy_guide_point_blue);
            }
            // The height is 8dp for every dot, so only the width and the drawable mark the checked
            // one.
            InputLimitUtils.setHeight(holder.imageView,
                    (int) DisplayUtils.dp2px(holder.itemView.getContext(), 8));
        }

        public static class IndicatorViewHolder extends RecyclerView.ViewHolder {

            public final AppCompatImageView imageView;

            public IndicatorViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.widget_guide_indicator_view_item_image_view);
            }

        }

    }

}
