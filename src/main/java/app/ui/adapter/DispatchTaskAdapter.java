/*
 * Binds transport dispatch tasks to rows built from the today-task item layout, and each row holds
 * one DispatchTaskItemView that receives every shown field. createItemViewHolder inflates the
 * layout into a holder flagged as fixed layout. bindItem then puts that view in the today-task
 * style and pushes the order name, status tag, start and end times, load and unload places,
 * material, tonnage, work time and distance into it.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.item.ItemAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.widget.StatusTagView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskItemView;

public class DispatchTaskAdapter extends FixedLayoutAdapter<TransportDispatchTask, DispatchTaskAdapter.DispatchTaskViewHolder> {

    @Override
    public void bindItem(DispatchTaskViewHolder holder, TransportDispatchTask item) {
        // A null item returns before any setter runs, so nothing on the row is changed.
        if (item == null) {
            return;
        }
        // The style is set on every non-null bind, before the fields, so a reused row is switched
        // back to the today-task style.
        holder.taskItemView.setDispatchTaskItemStyleType(DispatchTaskItemView.TaskStyleType.TODAY_TASK);

        String orderNameText = item.getOrderName();
        holder.taskItemView.setName(orderNameText);

        int handoverStatus = item.getHandoverStatus();
        // Handover status decides the tag first, and the confirmation flag counts only at 0. For
        // example, handover 0 with isConfirmed 1 shows CONFIRMED, while handover 2 shows the
        // wait-to-receive tag whatever isConfirmed holds. Values outside 0 to 3 make no setStatus
        // call.
        switch (handoverStatus) {
            case 0:
                int isConfirmed = item.getIsConfirmed();
                // Only 0 and 1 map to a tag here; any other value makes no setStatus call.
                switch (isConfirmed) {
                    case 0:
                        holder.taskItemView.setStatus(StatusTagView.ConfirmStatus.UNCONFIRMED);
                        break;
                    case 1:
                        holder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CONFIRMED);
                        break;
                }
                break;
            case 1:
                // 已交接班
                holder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_BEEN_SENT);
                break;
            case 2:
                // 待接班
                holder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_WAIT_RECEIVE);
                break;
            case 3:
                // 已接班
                holder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_RECEIVED);
                break;
        }

        String orderStartTimeText = item.getOrderStartTime();
        String orderEndTimeText = item.getOrderEndTime();
        holder.taskItemView.setRoute(orderStartTimeText, orderEndTimeText);

        String uploadPlaceNameText = item.getUploadPlaceName();
        holder.taskItemView.setUploadPlaceName(uploadPlaceNameText);

        String downloadPlaceNameText = item.getDownloadPlaceName();
        holder.taskItemView.setDownloadPlaceName(downloadPlaceNameText);

        String materialText = item.getMaterial();
        holder.taskItemView.setMaterial(materialText);

        double achievedLoad = item.getAchievedLoad();
        double taskTotalTon = item.getTaskTotalTon();
        // Achieved load and total tonnage go to the view in one call, e.g. achievedLoad 30 and
        // taskTotalTon 100 arrive together as the pair 30.0, 100.0.
        holder.taskItemView.setWeightInfo(achievedLoad, taskTotalTon);

        double vehicleFinishTon = item.getVehicleFinishTon();
        holder.taskItemView.setMyVehicleFinished(vehicleFinishTon);

        double workTime = item.getWorkTime();
        holder.taskItemView.setWorkTime(workTime);

        double drivenDistance = item.getDrivenDistance();
        holder.taskItemView.setDistance(drivenDistance);
    }

    @Override
    public DispatchTaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's root take its layout params.
        View view = layoutInflater.inflate(R.layout.item_today_task, parent, false);
        return new DispatchTaskViewHolder(view, true);
    }

    public static class DispatchTaskViewHolder extends ItemAdapter.ItemViewHolder {
        public final DispatchTaskItemView taskItemView;

        public DispatchTaskViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            taskItemView = itemView.findViewById(R.id.taskItemView);
        }
    }
}
