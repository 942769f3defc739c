/*
 * Binds transport dispatch tasks to rows in the history-task style. It uses the same field mapping
 * as HistoryTaskAdapter, but its rows are inflated from history_alt_task_item_list. createHolder
 * makes a full-span holder that caches the item view. bind copies one task into it and converts
 * the handover and confirmation codes into a status tag.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.widget.StatusTagView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskItemView;

import app.common.item.ItemAdapter;

/**
 * 历史运输任务适配器
 */
public class HistoryTransportTaskAdapter extends FixedLayoutAdapter<TransportDispatchTask, HistoryTransportTaskAdapter.DispatchTaskViewHolder> {
    /**
     * A null task makes this return before any view is touched.
     */
    @Override
    public void bind(DispatchTaskViewHolder holder, TransportDispatchTask data) {
        if (data == null) return;

        // 设置列表类型
        holder.getTaskItemView().setDispatchTaskItemStyleType(DispatchTaskItemView.TaskStyleType.HISTORY_TASK);
        // 任务名称
        String orderName = data.getOrderName();
        holder.getTaskItemView().setName(orderName);
        // 任务状态
        int handoverStatus = data.getHandoverStatus();
        // 无交接班时按确认状态显示
        switch (handoverStatus) {
            // Handover 0 falls back to the confirmation code. Codes 1, 2 and 3 give the
            // shift-change tags. Any other value, for example 4, calls no setter.
            case 0:
                int isConfirmed = data.getIsConfirmed();
                // Only confirmation 0 (unconfirmed) and 1 (confirmed) set a tag. For example,
                // handover 0 with confirmation 0 shows UNCONFIRMED.
                switch (isConfirmed) {
                    case 0:
                        holder.getTaskItemView().setStatus(StatusTagView.ConfirmStatus.UNCONFIRMED);
                        break;
                    case 1:
                        holder.getTaskItemView().setStatus(StatusTagView.ConfirmStatus.CONFIRMED);
                        break;
                }
                break;
            case 1:
                holder.getTaskItemView().setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_BEEN_SENT);
                break;
            case 2:
                holder.getTaskItemView().setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_WAIT_RECEIVE);
                break;
            case 3:
                holder.getTaskItemView().setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_RECEIVED);
                break;
        }
        // 起止时间
        String orderStartTime = data.getOrderStartTime();
        String orderEndTime = data.getOrderEndTime();

        // The two times are passed to setRoute as a single pair.
        holder.getTaskItemView().setRoute(orderStartTime, orderEndTime);
        // 装料地点
        String uploadPlaceName = data.getUploadPlaceName();
        holder.getTaskItemView().setUploadPlaceName(uploadPlaceName);
        // 卸料地点
        String downloadPlaceName = data.getDownloadPlaceName();
        holder.getTaskItemView().setDownloadPlaceName(downloadPlaceName);
        // 物料
        String material = data.getMaterial();
        holder.getTaskItemView().setMaterial(material);
        // 任务完成量
        double achievedLoad = data.getAchievedLoad();
        // 总载重量
        double taskTotalTon = data.getTaskTotalTon();
        // Completed and total tonnage travel in one call, so the view gets the whole progress
        // pair.
        holder.getTaskItemView().setWeightInfo(achievedLoad, taskTotalTon);
        // 本车完成量
        double vehicleFinishTon = data.getVehicleFinishTon();
        holder.getTaskItemView().setMyVehicleFinished(vehicleFinishTon);
        // 工作时长
        double workTime = data.getWorkTime();
        holder.getTaskItemView().setWorkTime(workTime);
        // 行驶里程
        double drivenDistance = data.getDrivenDistance();
        holder.getTaskItemView().setDistance(drivenDistance);
    }

    @Override
    public DispatchTaskViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated against the parent without attaching, and is marked full span.
        return new DispatchTaskViewHolder(inflater.inflate(R.layout.history_alt_task_item_list, parent, false), true);
    }

    /**
     * Holds the task item view found once by dtiv_task_item_list.
     */
    public static class DispatchTaskViewHolder extends ItemAdapter.ItemViewHolder {
        private final DispatchTaskItemView taskItemView;

        public DispatchTaskViewHolder(@NonNull View view, boolean fullSpan) {
            super(view, fullSpan);
            taskItemView = view.findViewById(R.id.dtiv_task_item_list);
        }

        public DispatchTaskItemView getTaskItemView() {
            return taskItemView;
        }
    }
}
