/*
 * Binds past battery swap records to rows of ReplaceBatteryHistoryItemView. createHolder inflates
 * history_battery_item_list and caches the item view in a full-span holder. bind reads every shown
 * field from one HistoryReplaceBattery first, then hands each value to the matching setter on that
 * view.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.HistoryReplaceBattery;
import com.selbelia.isee.app.widget.replaceBattery.ReplaceBatteryHistoryItemView;

import app.common.item.ItemAdapter;

/**
 * 历史换电界面的适配器
 */
public class HistoryBatteryAdapter extends FixedLayoutAdapter<HistoryReplaceBattery, HistoryBatteryAdapter.BatteryHistoryViewHolder> {
    /**
     * A null record returns before any reads, so the row is left as it was.
     */
    @Override
    public void bind(BatteryHistoryViewHolder holder, HistoryReplaceBattery data) {
        if (data == null) return;
        // 站点名
        String stationName = data.getFenceName();
        // 换电时间
        String dateTime = data.getCompletedTime();
        // 换电前soc
        int beforeSoc = data.getChangeBeforeSoc();
        // 换电后soc
        int afterSoc = data.getChangeAfterSoc();
        // 换电电量
        double changeCapacity = data.getChangeCapacity();
        // The station shown is the record's fence name.
        holder.getBatteryHistoryItemView().setStationName(stationName);
        holder.getBatteryHistoryItemView().setDateTime(dateTime);
        // SOC before and after are ints passed as they are, with no formatting here. For example,
        // 20 and 95 go straight to the view.
        holder.getBatteryHistoryItemView().setBeforeSoc(beforeSoc);
        holder.getBatteryHistoryItemView().setAfterSoc(afterSoc);
        holder.getBatteryHistoryItemView().setChangeCapacity(changeCapacity);
    }

    @Override
    public BatteryHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated against the parent without attaching, and takes the full span.
        return new BatteryHistoryViewHolder(inflater.inflate(R.layout.history_battery_item_list, parent, false), true);
    }

    /**
     * Holds the history item view found once by rbiv_battery_item_list.
     */
    public static class BatteryHistoryViewHolder extends ItemAdapter.ItemViewHolder {
        private final ReplaceBatteryHistoryItemView batteryHistoryItemView;

        public BatteryHistoryViewHolder(@NonNull View view, boolean fullSpan) {
            super(view, fullSpan);
            batteryHistoryItemView = view.findViewById(R.id.rbiv_battery_item_list);
        }

        public ReplaceBatteryHistoryItemView getBatteryHistoryItemView() {
            return batteryHistoryItemView;
        }
    }
}
