package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.item.ItemAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.widget.StatusTagView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskItemView;

/**
 * Binds transport dispatch tasks into the fixed-layout today-task row; every field goes through
 * DispatchTaskItemView.
 */
public class DispatchTaskAdapter extends FixedLayoutAdapter<TransportDispatchTask, DispatchTaskAdapter.DispatchTaskViewHolder> {

    @Override
    public void bindItem(DispatchTaskViewHolder holder, TransportDispatchTask item) {
        if (item == null) {
            return;
        }
        // The style type is set before the data setters on every bind, so each row uses the
        // TODAY_TASK style.
        DispatchTaskViewHolder.getTaskItemView(holder)
                .setDispatchTaskItemStyleType(DispatchTaskItemView.TaskStyleType.TODAY_TASK);

        String orderNameText = item.getOrderName();
        DispatchTaskViewHolder.getTaskItemView(holder).setName(orderNameText);

        // A handover status of 0 defers to the confirm flag (0 unconfirmed, 1 confirmed); 1 to 3
        // map to the shift-change states. Any other value sets no status.
        int handoverStatus = item.getHandoverStatus();
        switch (handoverStatus) {
            case 0:
                int starOperaStatus = item.getIsConfirmed();
                switch (starOperaStatus) {
                    case 0:
                        DispatchTaskViewHolder.getTaskItemView(holder).setStatus(StatusTagView.ConfirmStatus.UNCONFIRMED);
                        break;
                    case 1:
                        DispatchTaskViewHolder.getTaskItemView(holder).setStatus(StatusTagView.ConfirmStatus.CONFIRMED);
                        break;
                }
                break;
            case 1:
                // 已交接班
                DispatchTaskViewHolder.getTaskItemView(holder).setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_BEEN_SENT);
                break;
            case 2:
                // 待接班
                DispatchTaskViewHolder.getTaskItemView(holder).setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_WAIT_RECEIVE);
                break;
            case 3:
                // 已接班
                DispatchTaskViewHolder.getTaskItemView(holder).setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_RECEIVED);
                break;
        }

        String orderStartTimeText = item.getOrderStartTime();
        String orderEndTimeText = item.getOrderEndTime();
        DispatchTaskViewHolder.getTaskItemView(holder).setRoute(orderStartTimeText, orderEndTimeText);

        String uploadPlaceNameText = item.getUploadPlaceName();
        DispatchTaskViewHolder.getTaskItemView(holder).setUploadPlaceName(uploadPlaceNameText);

        String downloadPlaceNameText = item.getDownloadPlaceName();
        DispatchTaskViewHolder.getTaskItemView(holder).setDownloadPlaceName(downloadPlaceNameText);

        String materialText = item.getMaterial();
        DispatchTaskViewHolder.getTaskItemView(holder).setMaterial(materialText);

        // Achieved load and the task total go in as one pair, so the view receives both numbers
        // together.
        double achievedLoad = item.getAchievedLoad();
        double taskTotalTon = item.getTaskTotalTon();
        DispatchTaskViewHolder.getTaskItemView(holder).setWeightInfo(achievedLoad, taskTotalTon);

        double vehicleFinishTon = item.getVehicleFinishTon();
        DispatchTaskViewHolder.getTaskItemView(holder).setMyVehicleFinished(vehicleFinishTon);

        double workTime = item.getWorkTime();
        DispatchTaskViewHolder.getTaskItemView(holder).setWorkTime(workTime);

        double drivenDistance = item.getDrivenDistance();
        DispatchTaskViewHolder.getTaskItemView(holder).setDistance(drivenDistance);
    }

    @Override
    public DispatchTaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_today_task, parent, false);
        // true marks the holder as fixed layout for ItemViewHolder.
        return new DispatchTaskViewHolder(view, true);
    }

    /**
     * Holds the single DispatchTaskItemView that owns all of the row's fields.
     */
    public static class DispatchTaskViewHolder extends ItemAdapter.ItemViewHolder {
        public final DispatchTaskItemView taskItemView;

        public DispatchTaskViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            // The layout must contain a DispatchTaskItemView with id taskItemView, or this cast
            // fails.
            taskItemView = (DispatchTaskItemView) itemView.findViewById(R.id.taskItemView);
        }

        public static DispatchTaskItemView getTaskItemView(
                DispatchTaskViewHolder holder) {
            return holder.taskItemView;
        }
    }
}
