/*
 * Shows a vehicle self-check as a list of two rows, a vehicle header and an inspection result,
 * which showSelfCheck builds. The items are only row-type tags: getViewType maps each tag to a
 * view type, createItemViewHolder turns that back into a tag to inflate the matching layout and
 * holder, and bindItem fills either holder from the single shared vehicleSelfCheck field. Fault
 * clicks in the result row go through a forwarder to the FaultListener stored by showSelfCheck, so
 * both must be set there before rows bind with content.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import app.common.item.ItemAdapter;
import app.base.adapter.BaseListAdapter.BaseViewHolder;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.VehicleSelfInspectionResultType;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.widget.vehicleSelfInspection.VehicleSelfInspectionHeaderView;
import com.selbelia.isee.app.widget.vehicleSelfInspection.VehicleSelfInspectionInfoView;

import java.util.ArrayList;
import java.util.List;

public class VehicleSelfInspectionAdapter extends ItemAdapter<VehicleSelfInspectionResultType, BaseViewHolder> {

    /**
     * Shared by both rows and read on every bind rather than stored per item; while it is null,
     * bindItem returns before filling either holder.
     */
    public VehicleSelfCheck vehicleSelfCheck;
    public FaultListener faultListener;

    /**
     * Receives the fault list handed over by the result row for whichever of its two fault groups
     * was clicked; the adapter forwards that list unchanged.
     */
    public interface FaultListener {
        void onThirdFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> faultList);
        void onSecondaryFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> faultList);
    }

    @Override
    public int getViewType(int position) {
        // The value returned here is what createItemViewHolder converts back with fromViewType, so
        // the two mappings must stay inverse or rows get no holder.
        return getItems().get(position).getViewType();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        VehicleSelfInspectionResultType vehicleSelfInspectionResultType = VehicleSelfInspectionResultType.fromViewType(viewType);
        // fromViewType gives null for a view type it does not map, and then no holder is created;
        // a tag the switch does not handle also falls through to null below.
        if (vehicleSelfInspectionResultType == null) {
            return null;
        }
        View itemView;
        switch (vehicleSelfInspectionResultType) {
            case CAR_INFO: {
                itemView = layoutInflater.inflate(2131493004, parent, false);
                return new CarInfoViewHolder(itemView);
            }
            case INSPECTION_RESULT: {
                itemView = layoutInflater.inflate(2131493005, parent, false);
                return new InspectionResultViewHolder(itemView);
            }
        }
        return null;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, VehicleSelfInspectionResultType vehicleSelfInspectionResultType) {
        if (vehicleSelfInspectionResultType == null) {
            return;
        }
        switch (vehicleSelfInspectionResultType) {
            case CAR_INFO: {
                // The holder is checked against the item's tag, and a holder of the other row type
                // is left unbound instead of being cast.
                if (!(viewHolder instanceof CarInfoViewHolder)) {
                    return;
                }
                CarInfoViewHolder carInfoViewHolder = (CarInfoViewHolder) viewHolder;

                // Without self-check data the header keeps whatever text it already shows.
                if (vehicleSelfCheck == null) {
                    return;
                }
                String vehicleName = vehicleSelfCheck.getVehicleName();
                String licensePlateNumber = vehicleSelfCheck.getLicensePlateNumber();
                String myCode = vehicleSelfCheck.getMyCode();

                carInfoViewHolder.headerView.setVehicleName(vehicleName);
                carInfoViewHolder.headerView.setLicensePlate(licensePlateNumber);
                carInfoViewHolder.headerView.setMyCode(myCode);
                break;
            }
            case INSPECTION_RESULT: {
                if (!(viewHolder instanceof InspectionResultViewHolder)) {
                    return;
                }
                InspectionResultViewHolder inspectionResultViewHolder = (InspectionResultViewHolder) viewHolder;

                if (vehicleSelfCheck == null) {
                    return;
                }
                double batteryPower = vehicleSelfCheck.getBatteryPower();
                int rechargeMileage = vehicleSelfCheck.getRechargeMileage();
                int tireStatus = vehicleSelfCheck.getTireStatus();
                List<VehicleSelfCheck.VehicleSelfCheckFault> secondaryFaultList = vehicleSelfCheck.getSecondaryFaultList();
                List<VehicleSelfCheck.VehicleSelfCheckFault> thirdFaultList = vehicleSelfCheck.getThirdFaultList();

                inspectionResultViewHolder.infoView.setBatteryPower(batteryPower);
                inspectionResultViewHolder.infoView.setRechargeMileage(rechargeMileage);
                inspectionResultViewHolder.infoView.setTireStatus(tireStatus);
                inspectionResultViewHolder.infoView.setSecondaryFaultList(secondaryFaultList);
                inspectionResultViewHolder.infoView.setThirdFaultList(thirdFaultList);

                // A new forwarder is set on every bind. It reads faultListener when the click
                // happens, so a listener swapped in by a later showSelfCheck takes effect without
                // rebinding, and a null listener simply drops the click.
                inspectionResultViewHolder.infoView.setOnFaultClickListener(new VehicleSelfInspectionInfoView.FaultClickListener() {
                    @Override
                    public void onThirdFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> faultList) {
                        if (faultListener != null) {
                            faultListener.onThirdFaultClick(faultList);
                        }
                    }

                    @Override
                    public void onSecondaryFaultClick(List<VehicleSelfCheck.VehicleSelfCheckFault> faultList) {
                        if (faultListener != null) {
                            faultListener.onSecondaryFaultClick(faultList);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Stores the data and listener first, since bindItem reads both fields, then replaces the
     * items with exactly two tags in fixed order: header above result.
     */
    public void showSelfCheck(VehicleSelfCheck vehicleSelfCheck, FaultListener faultListener) {
        this.vehicleSelfCheck = vehicleSelfCheck;
        this.faultListener = faultListener;
        List<VehicleSelfInspectionResultType> list = new ArrayList<>();
        list.add(VehicleSelfInspectionResultType.CAR_INFO);
        list.add(VehicleSelfInspectionResultType.INSPECTION_RESULT);
        replaceItems(list);
        // The list was just filled with two entries, so this check always passes and the layout
        // animation is reapplied and scheduled on each call.
        if(!list.isEmpty()) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.list_layout_animation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.scheduleLayoutAnimation();
        }
    }

    public static class CarInfoViewHolder extends BaseViewHolder {
        public final VehicleSelfInspectionHeaderView headerView;

        /**
         * Finds the child view once when the holder is created, so each bind only calls setters on
         * it.
         */
        public CarInfoViewHolder(View view) {
            super(view);
            headerView = view.findViewById(2131297091);
        }
    }

    public static class InspectionResultViewHolder extends BaseViewHolder {
        public final VehicleSelfInspectionInfoView infoView;

        public InspectionResultViewHolder(View view) {
            super(view);
            infoView = view.findViewById(2131297092);
        }
    }
}
