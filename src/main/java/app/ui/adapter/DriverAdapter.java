/*
 * A driver picker built on ItemAdapter with its own row holder. The checked state lives on the
 * Driver objects themselves: the tap listener set up in the constructor writes it, and bindItem
 * reads it back.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;
import app.image.ImageLoader;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.Driver;

import java.util.List;

/**
 * Grid cells of drivers, each with a round avatar and the name. Tapping a cell checks that driver
 * and unchecks the others, so at most one is checked.
 */
public class DriverAdapter extends ItemAdapter<Driver, DriverAdapter.DriverViewHolder> {

    public DriverAdapter() {
        setOnItemClickListener(new OnItemClickListener<Driver>() {
            @Override
            public void onItemClick(Driver item, int index) {
                // Compares by reference, so only the tapped object is checked, even if another
                // Driver holds equal data.
                for (Driver driver : getItems()) {
                    driver.setChecked(driver == item);
                }
                // Any row's check state may have changed, so all rows are rebound rather than just
                // the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    public void setItems(List<Driver> drivers) {
        // The checked flags on the incoming drivers are kept as they arrive; nothing here clears
        // them.
        replaceItems(drivers);
    }

    @Override
    public void bindItem(DriverViewHolder holder, Driver item) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }
        ImageLoader.load(holder.avatarView, item.getImageUrl(), RequestOptions.circleCropTransform());
        holder.nameText.setText(item.getUserName());
        // A checked cell gets a blue border.
        holder.itemView.setSelected(item.isChecked());
    }

    @Override
    public DriverViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Overrides ItemAdapter's default holder, so getLayoutId and viewType play no part here
        // and every row inflates item_driver.
        return new DriverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, parent, false));
    }

    public static class DriverViewHolder extends BaseListAdapter.BaseViewHolder {

        public final ImageView avatarView;

        public final TextView nameText;

        /**
         * Looks up the child views once per holder, so bindItem does no view searching.
         */
        public DriverViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.driverAvatarImage);
            nameText = itemView.findViewById(R.id.driverNameText);
        }
    }
}
