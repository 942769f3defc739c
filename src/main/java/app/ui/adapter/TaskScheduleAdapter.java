/*
 * Lists the shifts of a finished task, one row per TaskScheduleVoListDTO. createHolder inflates
 * task_schedule_item_list, and the holder caches four text views: time range, loading time,
 * unloading time and net tonnage. bind reads the five values from the DTO and writes them as plain
 * text, with no unit or rounding added here.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.HistoryTaskDetail;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;

/**
 * 任务班次列表的适配器
 */
public class TaskScheduleAdapter extends ItemAdapter<HistoryTaskDetail.TaskScheduleVoListDTO, TaskScheduleAdapter.TaskScheduleViewHolder> {
    @Override
    public void bind(TaskScheduleViewHolder holder, HistoryTaskDetail.TaskScheduleVoListDTO data) {
        // 防止数据为null的情况
        if (data == null) return;

        // All five values are read before any view is written. The three durations and the tonnage
        // are doubles.
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        double uploadTimeCost = data.getUploadTimeCost();
        double downloadTimeCost = data.getDownloadTimeCost();
        double netTransportTon = data.getNetTransportTon();

        // 开始,结束时间
        holder.getTimeRangeView().setText(String.format("%s - %s", startTime, endTime));
        // 装料耗时
        holder.getUploadCostView().setText(String.valueOf(uploadTimeCost));
        // 卸料耗时
        holder.getDownloadCostView().setText(String.valueOf(downloadTimeCost));
        // 净重
        holder.getNetTonView().setText(String.valueOf(netTransportTon));
    }

    @Override
    public TaskScheduleViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TaskScheduleViewHolder(inflater.inflate(R.layout.task_schedule_item_list, parent, false));
    }

    /**
     * Holds the four text views of a shift row, each found once by id in the constructor.
     */
    public static class TaskScheduleViewHolder extends BaseListAdapter.BaseViewHolder {
        private final AppCompatTextView timeRangeView;
        private final AppCompatTextView uploadCostView;
        private final AppCompatTextView downloadCostView;
        private final AppCompatTextView netTonView;

        public TaskScheduleViewHolder(@NonNull View view) {
            super(view);
            timeRangeView = view.findViewById(R.id.tv_start_end_time_schedule_item);
            uploadCostView = view.findViewById(R.id.tv_upload_time_cost_schedule_item);
            downloadCostView = view.findViewById(R.id.tv_download_time_cost_schedule_item);
            netTonView = view.findViewById(R.id.tv_net_ton_schedule_item);
        }

        public AppCompatTextView getTimeRangeView() {
            return timeRangeView;
        }

        public AppCompatTextView getUploadCostView() {
            return uploadCostView;
        }

        public AppCompatTextView getDownloadCostView() {
            return downloadCostView;
        }

        public AppCompatTextView getNetTonView() {
            return netTonView;
        }
    }

}
