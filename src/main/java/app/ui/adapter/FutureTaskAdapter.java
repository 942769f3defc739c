/*
 * Binds transport dispatch tasks to rows drawn as future tasks, with one DispatchTaskItemView per
 * row. createHolder inflates future_task_item_list, and the holder looks up the item view once.
 * bind then copies each task field into that view, turning the numeric handover and confirmation
 * codes into a status tag. Every holder is built with fullSpan set to true.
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
 * 调度任务适配器
 */
public class FutureTaskAdapter extends FixedLayoutAdapter<TransportDispatchTask, FutureTaskAdapter.DispatchTaskViewHolder> {
    /**
     * A null task returns before any setter is called, so nothing in the row is changed for it.
     */
    @Override
    public void bind(DispatchTaskViewHolder holder, TransportDispatchTask data) {
        if (data == null) return;
        // 设置列表类型
        holder.getTaskItemView().setDispatchTaskItemStyleType(DispatchTaskItemView.TaskStyleType.FUTURE_TASK);
        // 任务名称
        String orderName = data.getOrderName();
        holder.getTaskItemView().setName(orderName);
        // 任务状态
        int handoverStatus = data.getHandoverStatus();
        // 无交接班时按确认状态显示
        switch (handoverStatus) {
            // Handover 0 falls through to the confirmation code. Codes 1, 2 and 3 map to the sent,
            // waiting-to-receive and received shift-change tags. Any other handover code calls no
            // status setter.
            case 0:
                int isConfirmed = data.getIsConfirmed();
                // Confirmation 0 shows unconfirmed and 1 shows confirmed. For example, handover 0
                // with confirmation 1 ends in CONFIRMED, while confirmation 2 sets no status at
                // all.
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

        // The start and end times are handed over as one pair. The loading and unloading place
        // names are set by their own calls below.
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
        // Achieved load and total tonnage go in one call, so the view gets both parts of the
        // task's progress together.
        holder.getTaskItemView().setWeightInfo(achievedLoad, taskTotalTon);

        // This vehicle's own finished tonnage is passed apart from the task-wide load above.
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
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the parent and leaves attaching to the list.
        return new DispatchTaskViewHolder(inflater.inflate(R.layout.future_task_item_list, parent, false), true);
    }

    /**
     * Keeps the row's DispatchTaskItemView, found once by the id dtiv_task_item_list, so bind does
     * not search the view tree on each call.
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
