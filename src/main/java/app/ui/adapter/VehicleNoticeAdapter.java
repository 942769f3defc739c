/*
 * Declares an item adapter over vehicle notices together with its holder type, a subclass of
 * ItemViewHolder; StringAdapter names this holder as its creation return type.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import app.common.item.ItemAdapter;
import app.common.item.ItemAdapter.ItemViewHolder;

import com.selbelia.isee.app.entity.result.VehicleNotice;

public class VehicleNoticeAdapter extends ItemAdapter<VehicleNotice, VehicleNoticeAdapter.VehicleNoticeViewHolder> {

    @Override
    public void bindItem(VehicleNoticeViewHolder holder, VehicleNotice item) {

    }

    @Override
    public VehicleNoticeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public static class VehicleNoticeViewHolder extends ItemViewHolder {
        /**
         * Passes the base holder no item view and the fixed-layout flag false.
         */
        protected VehicleNoticeViewHolder() {
            super(null, false);
        }
    }
}
