/*
 * Binds transport dispatch tasks to rows drawn in the history-task style. createHolder inflates
 * history_task_item_list and caches its DispatchTaskItemView in a full-span holder. bind then
 * writes one TransportDispatchTask into that view: name, a status tag chosen from the handover and
 * confirmation codes, times, places, material, tonnages, work time and distance.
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
 * 历史任务列表的适配器
 */
public class HistoryTaskAdapter extends FixedLayoutAdapter<TransportDispatchTask, HistoryTaskAdapter.DispatchTaskViewHolder> {

    /**
     * A null task returns early, so no setter runs for that row.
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
            // When handover is 0 the confirmation code decides the tag. Codes 1 to 3 select the
            // sent, waiting and received shift-change tags. Other codes set nothing.
            case 0:
                int isConfirmed = data.getIsConfirmed();
                // Confirmation 0 gives UNCONFIRMED and 1 gives CONFIRMED. For example, handover 0
                // with confirmation 1 shows CONFIRMED, and any other confirmation value leaves the
                // status unset.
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

        // Start and end times go to setRoute together as one pair.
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
        // Achieved load and total tonnage are sent in one call so the view has both numbers of the
        // progress at once.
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
        // The row is inflated with the parent for layout params but not attached, and is marked
        // full span.
        return new DispatchTaskViewHolder(inflater.inflate(R.layout.history_task_item_list, parent, false), true);
    }

    /**
     * Caches the DispatchTaskItemView found by dtiv_task_item_list, so bind avoids repeated
     * lookups.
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
