/*
 * Declares an item adapter whose items are plain strings held by the base ItemViewHolder, with its
 * creation method typed to VehicleNoticeAdapter's holder.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import app.common.item.ItemAdapter;
import app.common.item.ItemAdapter.ItemViewHolder;

public class StringAdapter extends ItemAdapter<String, ItemViewHolder> {
    @Override
    public void bindItem(ItemViewHolder holder, String item) {

    }

    @Override
    public VehicleNoticeAdapter.VehicleNoticeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
