/*
 * Shows a vehicle charge notice from the app as a queued prompt. On click it marks the notice read
 * and opens the battery replacement list. Tip text and notice id come from the entity's app
 * notice, and the duration comes from its tip type, or zero for an untimed prompt. The button
 * label is fixed, and no work follows the prompt.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessChargeApp;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.view.activity.ReplaceBatteryListActivity;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptCellView;

public class VehicleChargeAppPromptHandler extends NoticePromptHandler<IseeVehicleBusinessChargeApp> {

    public VehicleChargeAppPromptHandler(Object data) {
        super(data);
    }

    @Override
    public DispatchTaskInProgressPromptCellView.ActionClickListener createCellAction(final DispatchTaskInProgressActivity activity, final IseeVehicleBusinessChargeApp data) {
        return new DispatchTaskInProgressPromptCellView.ActionClickListener() {
            @Override
            public boolean onActionClick() {
                int noticeId = data.getAppNotice().getId();
                // The read mark goes through this activity before the battery list is started from
                // it.
                markNoticeRead(activity, noticeId);

                ReplaceBatteryListActivity.start(activity);
                return true;
            }
        };
    }

    @Override
    public String getTipText(DispatchTaskInProgressActivity activity, IseeVehicleBusinessChargeApp data) {
        return data.getAppNotice().getDownTips();
    }

    @Override
    public int getLastingSeconds(DispatchTaskInProgressActivity activity, IseeVehicleBusinessChargeApp data) {
        IseeVehicleBusinessChargeApp.NoticeTipTypeDtoDTO noticeTipTypeDto = data.getNoticeTipTypeDto();
        if (noticeTipTypeDto == null) {
            // Zero here makes the base class queue a loading item with no countdown.
            return 0;
        }

        return noticeTipTypeDto.getLastingTime();
    }

    @Override
    public void afterShow(DispatchTaskInProgressActivity activity, IseeVehicleBusinessChargeApp data) {

    }

    @Override
    public DispatchTaskInProgressPromptCellView.FinishedLocationListener createCellInfo(DispatchTaskInProgressActivity activity, IseeVehicleBusinessChargeApp data) {
        return null;
    }

    @Override
    public String getButtonText(DispatchTaskInProgressActivity activity, IseeVehicleBusinessChargeApp data) {
        return "确定";
    }
}
