/*
 * Shows up to two rows on the shift-change page. bindSelfCheck stores the task detail, self-check
 * and listener in fields and replaces the items with TASK and INSPECTION_RESULT entries.
 * getViewType turns each entry into a view type, and createItemViewHolder maps it back with
 * fromViewType to choose the holder. bindItem then fills each holder from the stored fields, not
 * from the item. changeShiftType, fixed at construction, picks the send or receive style of the
 * task row. Clicks on the listed faults are passed to faultListener by level.
 */
package core.client.main.feature.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter.BaseViewHolder;
import app.common.item.ItemAdapter;
import app.ui.adapter.DispatchTaskAdapter.DispatchTaskViewHolder;
import app.ui.adapter.VehicleSelfInspectionAdapter.InspectionResultViewHolder;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.ChangeShiftSendReceiveType;
import com.selbelia.isee.app.entity.comm.ChangeShiftType;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.widget.StatusTagView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskItemView;
import com.selbelia.isee.app.widget.vehicleSelfInspection.VehicleSelfInspectionInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交接班页面列表：the task row (only once the task detail is known) followed by the vehicle
 * self-check result. The rows read taskOrderDetail and vehicleSelfCheck at bind time.
 */
public class ShiftAdapter extends ItemAdapter<ChangeShiftSendReceiveType, BaseViewHolder> {

    /**
     * Fixed for the adapter's life; bindTask compares it with SEND on every bind.
     */
    public final ChangeShiftType changeShiftType;
    public TaskOrderDetail taskOrderDetail;
    public VehicleSelfCheck vehicleSelfCheck;
    public FaultListener faultListener;

    /**
     * onLevel3Fault receives clicks on the third fault list and onLevel2Fault clicks on the
     * secondary fault list.
     */
    public interface FaultListener {
        void onLevel3Fault(List<VehicleSelfCheck.VehicleSelfCheckFault> faults);

        void onLevel2Fault(List<VehicleSelfCheck.VehicleSelfCheckFault> faults);
    }

    public ShiftAdapter(ChangeShiftType changeShiftType) {
        this.changeShiftType = changeShiftType;
    }

    /**
     * A null task detail leaves out the task row.
     */
    public void bindSelfCheck(TaskOrderDetail taskOrderDetail, VehicleSelfCheck vehicleSelfCheck, FaultListener faultListener) {
        this.taskOrderDetail = taskOrderDetail;
        this.vehicleSelfCheck = vehicleSelfCheck;
        this.faultListener = faultListener;
        // Order is TASK then INSPECTION_RESULT, e.g. a null detail gives a single inspection row.
        List<ChangeShiftSendReceiveType> list = new ArrayList<>();
        if (taskOrderDetail != null) {
            list.add(ChangeShiftSendReceiveType.TASK);
        }
        list.add(ChangeShiftSendReceiveType.INSPECTION_RESULT);
        replaceItems(list);
    }

    @Override
    public int getViewType(int position) {
        return getItems().get(position).getViewType();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type that does not map to TASK gets the inspection holder.
        if (ChangeShiftSendReceiveType.fromViewType(viewType) == ChangeShiftSendReceiveType.TASK) {
            return new DispatchTaskViewHolder(inflater.inflate(R.layout.item_today_task, parent, false), true);
        }
        return new InspectionResultViewHolder(inflater.inflate(R.layout.item_vehicle_self_inspection_info, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, ChangeShiftSendReceiveType item) {
        // A holder whose data is null is left as inflated; a null vehicleSelfCheck still shows an
        // inspection row, just unbound.
        if (holder instanceof DispatchTaskViewHolder && taskOrderDetail != null) {
            bindTask(((DispatchTaskViewHolder) holder).taskItemView, taskOrderDetail);
        } else if (holder instanceof InspectionResultViewHolder && vehicleSelfCheck != null) {
            bindInspection(((InspectionResultViewHolder) holder).infoView, vehicleSelfCheck);
        }
    }

    private void bindTask(DispatchTaskItemView view, TaskOrderDetail detail) {
        // Any type other than SEND, null included, gets the receive style.
        view.setDispatchTaskItemStyleType(changeShiftType == ChangeShiftType.SEND
                ? DispatchTaskItemView.TaskStyleType.CHANGE_SHIFT_SEND : DispatchTaskItemView.TaskStyleType.CHANG_SHIFT_RECEIVE);
        view.setName(detail.getOrderName());
        // 1 to 3 are the shift-change states; 0 shows the confirm flag.
        switch (detail.getHandoverStatus()) {
            case 1:
                view.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_BEEN_SENT);
                break;
            case 2:
                view.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_WAIT_RECEIVE);
                break;
            case 3:
                view.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_RECEIVED);
                break;
            // Every value outside 1 to 3 lands here, not only 0; isConfirmed 1 shows CONFIRMED and
            // any other value UNCONFIRMED, e.g. status 0 with isConfirmed 0 shows UNCONFIRMED.
            default:
                view.setStatus(detail.getIsConfirmed() == 1 ? StatusTagView.ConfirmStatus.CONFIRMED : StatusTagView.ConfirmStatus.UNCONFIRMED);
                break;
        }
        view.setRoute(detail.getOrderStartTime(), detail.getOrderEndTime());
        view.setUploadPlaceName(detail.getUploadPlaceName());
        view.setDownloadPlaceName(detail.getDownloadPlaceName());
        view.setMaterial(detail.getMaterial());
        view.setCustomerName(detail.getCustomerName());
        view.setWeightInfo(detail.getAchievedLoad(), detail.getTaskTotalTon());
        view.setMyVehicleFinished(detail.getVehicleFinishTon());
        view.setWorkTime(detail.getWorkTime());
        view.setDistance(detail.getDrivenDistance());
    }

    private void bindInspection(VehicleSelfInspectionInfoView view, VehicleSelfCheck check) {
        view.setBatteryPower(check.getBatteryPower());
        view.setRechargeMileage(check.getRechargeMileage());
        view.setTireStatus(check.getTireStatus());
        view.setSecondaryFaultList(check.getSecondaryFaultList());
        view.setThirdFaultList(check.getThirdFaultList());
        // The listener field is read at click time, so a later bindSelfCheck takes effect at once.
        view.setOnFaultClickListener(new VehicleSelfInspectionInfoView.FaultClickListener() {
            @Override
            public void onThirdFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> faultList) {
                if (faultListener != null) {
                    faultListener.onLevel3Fault(faultList);
                }
            }

            @Override
            public void onSecondaryFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> faultList) {
                if (faultListener != null) {
                    faultListener.onLevel2Fault(faultList);
                }
            }
        });
    }
}
