/*
 * Shows a fence notice in the prompt queue, then pushes the vehicle's notice lists to the
 * activity. NoticePromptHandler calls the getters and createCellAction first and afterShow last,
 * so the activity's fence notices update only after the prompt is queued. The button label and the
 * click action both read the same vehicle fence notice and branch on the same type and status
 * pair.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessFence;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptCellView;

public class FenceNoticePromptHandler extends NoticePromptHandler<IseeVehicleBusinessFence> {

    public FenceNoticePromptHandler(Object data) {
        super(data);
    }

    @Override
    public void afterShow(final DispatchTaskInProgressActivity activity, IseeVehicleBusinessFence data) {
        // 围栏
        if (data == null) {
            // A null entity skips the update and leaves the activity's fence notices as they were.
            return;
        }
        activity.updateFenceNotices(data.getVin(), data.getVehicleNoticeList(), data.getFenceNoticeList());
    }

    @Override
    public DispatchTaskInProgressPromptCellView.ActionClickListener createCellAction(final DispatchTaskInProgressActivity activity,
                                                IseeVehicleBusinessFence data) {
        final IseeVehicleBusinessFence.VehicleFenceNoticeDTO notice = data.getVehicleFenceNotice();
        if (notice == null) {
            // Without a fence notice the cell gets no click action, and getButtonText falls back
            // to its default label for the same case.
            return null;
        }
        return new DispatchTaskInProgressPromptCellView.ActionClickListener() {
            @Override
            public boolean onActionClick() {
                final int fenceType = notice.getFenceType();
                final int status = notice.getStatus();
                // Only fence type 1 with status 1 loads the trips and opens the weight entry.
                // The same pair switches the button label in getButtonText, so keep both checks
                // in step.
                if (fenceType == 1 && status == 1) {
                    activity.loadTaskLoads();
                }

                return true;
            }
        };
    }

    @Override
    public String getButtonText(DispatchTaskInProgressActivity activity,
                                IseeVehicleBusinessFence data) {
        IseeVehicleBusinessFence.VehicleFenceNoticeDTO notice = data.getVehicleFenceNotice();
        if (notice == null) {
            return "确认";

        }
        int fenceType = notice.getFenceType();
        int status = notice.getStatus();
        if (fenceType == 1 && status == 1) {
            // "录入" means "Enter", for the case that opens the weight entry.
            return "录入";

        } else {
            return "确认";
        }
    }

    @Override
    public String getTipText(DispatchTaskInProgressActivity activity,
                             IseeVehicleBusinessFence data) {
        // This tip text is the one displayed, and NoticePromptHandler also speaks it when voice
        // broadcast is on.
        return data.getAppNoticeEntity().getDownTips();
    }

    @Override
    public int getLastingSeconds(DispatchTaskInProgressActivity activity,
                                 IseeVehicleBusinessFence data) {
        IseeVehicleBusinessFence.NoticeTipTypeDtoDTO noticeTipTypeDto = data.getNoticeTipTypeDto();
        if (noticeTipTypeDto == null) {
            // Zero makes NoticePromptHandler enqueue a loading item with no countdown instead of a
            // timed one.
            return 0;
        }

        return noticeTipTypeDto.getLastingTime();
    }

    @Override
    public DispatchTaskInProgressPromptCellView.FinishedLocationListener createCellInfo(DispatchTaskInProgressActivity activity, IseeVehicleBusinessFence data) {
        // Fence prompts get no finished-location listener.
        return null;
    }
}
