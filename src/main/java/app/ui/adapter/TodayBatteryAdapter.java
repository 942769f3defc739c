/*
 * Binds today's battery swap entries to rows of ReplaceBatteryTodayItemView. createHolder inflates
 * today_battery_item_list and caches the item view in a full-span holder. bind maps the numeric
 * state to a battery status tag, then sets the station name, the planned time range and the
 * remaining SOC.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TodayReplaceBattery;
import com.selbelia.isee.app.widget.StatusTagView;
import com.selbelia.isee.app.widget.replaceBattery.ReplaceBatteryTodayItemView;

import app.common.item.ItemAdapter;

/**
 * 今日换电适配器
 */
public class TodayBatteryAdapter extends FixedLayoutAdapter<TodayReplaceBattery, TodayBatteryAdapter.BatteryTodayViewHolder> {
    @Override
    public void bind(BatteryTodayViewHolder holder, TodayReplaceBattery data) {
        // A null entry returns before any setter, so the row keeps its current content.
        if (data == null) return;
        // 状态
        int state = data.getState();
        // States 0 to 3 map, in order, to UNDO, SCHEDULED, PREPARED and FINISHED. For example, 2
        // shows PREPARED. Any other state calls no status setter.
        switch (state) {
            case 0:
                holder.getBatteryTodayItemView().setStatus(StatusTagView.BatteryStatus.UNDO);
                break;
            case 1:
                holder.getBatteryTodayItemView().setStatus(StatusTagView.BatteryStatus.SCHEDULED);
                break;
            case 2:
                holder.getBatteryTodayItemView().setStatus(StatusTagView.BatteryStatus.PREPARED);
                break;
            case 3:
                holder.getBatteryTodayItemView().setStatus(StatusTagView.BatteryStatus.FINISHED);
                break;
        }
        // 站点名
        String stationName = data.getFenceName();
        // 换电时间
        String preStartTime = data.getPreStartTime();
        String preEndTime = data.getPreEndTime();
        // 剩余电量
        int restSoc = data.getRestSoc();
        holder.getBatteryTodayItemView().setStationName(stationName);
        // The planned start and end times are given as one pair. Remaining SOC is passed as an int
        // without formatting.
        holder.getBatteryTodayItemView().setDateRange(preStartTime, preEndTime);
        holder.getBatteryTodayItemView().setRestSoc(restSoc);
    }

    @Override
    public BatteryTodayViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with the parent for layout params but not attached, and takes the
        // full span.
        return new BatteryTodayViewHolder(inflater.inflate(R.layout.today_battery_item_list, parent, false), true);
    }

    /**
     * Caches the today item view found by rbiv_battery_item_list. HistoryBatteryAdapter's holder
     * uses the same id.
     */
    public static class BatteryTodayViewHolder extends ItemAdapter.ItemViewHolder {
        private final ReplaceBatteryTodayItemView batteryTodayItemView;

        public BatteryTodayViewHolder(@NonNull View view, boolean fullSpan) {
            super(view, fullSpan);
            batteryTodayItemView = view.findViewById(R.id.rbiv_battery_item_list);
        }

        public ReplaceBatteryTodayItemView getBatteryTodayItemView() {
            return batteryTodayItemView;
        }
    }
}
