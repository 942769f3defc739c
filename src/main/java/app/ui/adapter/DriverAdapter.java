package app.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;
import app.image.ImageLoader;
import app.util.DisplayUtils;

import com.selbelia.isee.app.entity.result.Driver;

import java.util.List;

/**
 * Grid cells of drivers, each with a round avatar and the name. Tapping a cell checks that driver
 * and unchecks the others, so at most one is checked. The cell is built in code.
 */
public class DriverAdapter extends ItemAdapter<Driver, DriverAdapter.DriverViewHolder> {

    public DriverAdapter() {
        setOnItemClickListener(new OnItemClickListener<Driver>() {
            @Override
            public void onItemClick(Driver item, int index) {
                for (Driver driver : getItems()) {
                    driver.setChecked(driver == item);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setItems(List<Driver> drivers) {
        replaceItems(drivers);
    }

    @Override
    public void bindItem(DriverViewHolder holder, Driver item) {
        if (item == null) {
            return;
        }
        ImageLoader.load(holder.avatarView, item.getImageUrl(), RequestOptions.circleCropTransform());
        holder.nameText.setText(item.getUserName());
        // A checked cell gets a blue border.
        GradientDrawable background = (GradientDrawable) holder.itemView.getBackground();
        background.setStroke((int) DisplayUtils.dp2px(holder.itemView.getContext(), 1),
                item.isChecked() ? Color.parseColor("#039CFF") : Color.parseColor("#EEEEEE"));
    }

    @Override
    public DriverViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) DisplayUtils.dp2px(parent.getContext(), 12);
        cell.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtils.dp2px(parent.getContext(), 8));
        cell.setBackground(background);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView avatarView = new ImageView(parent.getContext());
        int size = (int) DisplayUtils.dp2px(parent.getContext(), 56);
        cell.addView(avatarView, new LinearLayout.LayoutParams(size, size));

        TextView nameText = new TextView(parent.getContext());
        nameText.setTextColor(Color.parseColor("#333333"));
        nameText.setTextSize(14);
        nameText.setPadding(0, padding / 2, 0, 0);
        cell.addView(nameText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DriverViewHolder(cell, avatarView, nameText);
    }

    public static class DriverViewHolder extends BaseListAdapter.BaseViewHolder {

        public final ImageView avatarView;

        public final TextView nameText;

        public DriverViewHolder(LinearLayout itemView, ImageView avatarView, TextView nameText) {
            super(itemView);
            this.avatarView = avatarView;
            this.nameText = nameText;
        }
    }
}
