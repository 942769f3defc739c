/*
 * Lists the faults from a vehicle self-check, one row each, with a 1-based counter, the total
 * count, the fault name and detail, and a divider below every row except the last. The counter,
 * the total and the divider come from the holder's bound position and the current item list, so
 * each bind recomputes them.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;

import java.util.List;

public class VehicleSelfCheckAdapter extends ItemAdapter<VehicleSelfCheck.VehicleSelfCheckFault, VehicleSelfCheckAdapter.VehicleSelfCheckViewHolder> {
    @Override
    public void bindItem(VehicleSelfCheckViewHolder holder, VehicleSelfCheck.VehicleSelfCheckFault item) {
        if (item == null) {
            return;
        }
        // The position comes from the holder rather than the item, so identical fault entries
        // still get different numbers.
        int bindingAdapterPosition = holder.getBindingAdapterPosition();

        List<VehicleSelfCheck.VehicleSelfCheckFault> items = getItems();
        int size = items.size();

        // E.g. with 4 faults, position 0 shows 第1项 and 共4项, and position 3 shows 第4项 with its
        // divider hidden.
        int number = bindingAdapterPosition + 1;
        holder.pageText.setText(String.format("第%s项", number));
        holder.totalText.setText(String.format("共%s项", size));
        // VISIBLE is set in the else branch because holders are recycled, and one may still carry
        // GONE from an earlier last row.
        if (number == size) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        String faultName = item.getFaultName();
        String faultDetail = item.getFaultDetail();
        holder.faultNameText.setText(faultName);
        holder.faultDetailText.setText(faultDetail);
    }

    @Override
    public VehicleSelfCheckViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_self_check, parent, false);
        return new VehicleSelfCheckViewHolder(view);
    }

    public static class VehicleSelfCheckViewHolder extends BaseListAdapter.BaseViewHolder {
        public final AppCompatTextView pageText; // 第几项
        public final AppCompatTextView totalText; // 共几项

        public final AppCompatTextView faultNameText; // 故障名
        public final AppCompatTextView faultDetailText; // 故障详情

        public final View dividerView; // 分隔线

        public VehicleSelfCheckViewHolder(View itemView) {
            super(itemView);
            pageText = itemView.findViewById(R.id.pageText);
            totalText = itemView.findViewById(R.id.totalText);

            // The fault name view is looked up by the nameText id.
            faultNameText = itemView.findViewById(R.id.nameText);
            faultDetailText = itemView.findViewById(R.id.faultDetailText);
            dividerView = itemView.findViewById(R.id.dividerView);
        }
    }
}
