/*
 * Shows battery-swap stations, one row each, with name, distance, address, queue length and
 * available battery count, plus a detail button that opens ReplaceBatteryDetailActivity for that
 * station. Rows are inflated from the replace-battery layout in createItemViewHolder, and bindItem
 * turns the numbers into text before setting them.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.base.adapter.BaseListAdapter.BaseViewHolder;
import app.common.item.ItemAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;
import com.selbelia.isee.app.view.activity.ReplaceBatteryDetailActivity;

/**
 * 【功能】站点一个
 */
public class ReplaceBatteryAdapter extends ItemAdapter<ReplaceBatteryStation, ReplaceBatteryAdapter.ReplaceBatteryViewHolder> {

    @Override
    public void bindItem(ReplaceBatteryViewHolder holder, final ReplaceBatteryStation item) {
        if (item == null) {
            return;
        }
        String name = item.getName();
        double distance = item.getDistance();
        String addressText = item.getStationAddress();
        int queueingCarNum = item.getQueueingCarNum(); // 排队车辆数量
        int batteryAvailableNum = item.getBatteryAvailableNum(); // 可用电池数量

        holder.nameText.setText(name);
        // %s takes the double's toString, so 3.5 shows as 距离您3.5公里 and 12 as 距离您12.0公里, with no
        // rounding.
        holder.distanceText.setText(String.format("距离您%s公里", distance));
        holder.addressText.setText(addressText);

        // -1 marks an unknown queue length and shows 未知; every other value, 0 included, shows as
        // its number.
        if (queueingCarNum == -1) {
            holder.queueText.setText("未知");
        } else {
            holder.queueText.setText(String.valueOf(queueingCarNum));
        }
        // The available battery count has no special case, so it is shown as its plain number.
        holder.batteryAvailableText.setText(String.valueOf(batteryAvailableNum));
        // Each bind sets a new listener that replaces the one from the row's previous item, so a
        // click opens the station last bound to the row. item is final so the anonymous class can
        // capture it.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplaceBatteryDetailActivity.start(v.getContext(), item);
            }
        });
    }

    @Override
    public ReplaceBatteryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_replace_battery, parent, false);
        return new ReplaceBatteryViewHolder(view);
    }

    /**
     * Returns the day variant of the layout id to the base adapter, while the holder itself is
     * built from item_replace_battery in createItemViewHolder.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_replace_battery_day;
    }

    public static class ReplaceBatteryViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView; // 图标
        public final AppCompatTextView nameText; // 名称
        public final AppCompatTextView distanceText;  // 距离
        public final AppCompatTextView addressText; // 地址
        public final AppCompatImageView detailButton;// 详情
        public final AppCompatTextView queueText; // 排队车辆
        public final AppCompatTextView batteryAvailableText; // 可用电池

        public ReplaceBatteryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconView);
            nameText = itemView.findViewById(R.id.nameText);
            distanceText = itemView.findViewById(R.id.distanceText);
            addressText = itemView.findViewById(R.id.addressText);
            detailButton = itemView.findViewById(R.id.detailButton);
            queueText = itemView.findViewById(R.id.queueText);
            batteryAvailableText = itemView.findViewById(R.id.batteryAvailableText);
        }
    }
}
