/*
 * Binds transport dispatch tasks to rows in the future-task style. It uses the same field mapping
 * as FutureTaskAdapter, but its rows are inflated from future_alt_task_item_list. createHolder
 * builds a full-span holder that caches the DispatchTaskItemView. bind fills that view from one
 * TransportDispatchTask, turning the handover and confirmation codes into a status tag.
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
 * 未来运输任务适配器
 */
public class FutureTransportTaskAdapter extends FixedLayoutAdapter<TransportDispatchTask, FutureTransportTaskAdapter.DispatchTaskViewHolder> {
    /**
     * Returns at once for a null task, leaving the row's views untouched.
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
            // Handover 0 defers to the confirmation code. Codes 1 to 3 pick one of the
            // shift-change tags. Any other value, say 5, calls no status setter.
            case 0:
                int isConfirmed = data.getIsConfirmed();
                // Only 0 (unconfirmed) and 1 (confirmed) are handled. For example, handover 0 with
                // confirmation 0 shows UNCONFIRMED.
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

        // Both times are given to setRoute in one call. Place names follow in their own setters.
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
        // The completed load and the task total are passed together, so the view can show them as
        // one progress pair.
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
        // attachToRoot is false so the parent only supplies layout params. The row takes the whole
        // span because fullSpan is true.
        return new DispatchTaskViewHolder(inflater.inflate(R.layout.future_alt_task_item_list, parent, false), true);
    }

    /**
     * Caches the task item view, looked up once by dtiv_task_item_list, for bind to reuse.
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
