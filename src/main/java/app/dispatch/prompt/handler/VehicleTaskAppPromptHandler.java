/*
 * Shows a vehicle task notice from the app as a queued prompt, with a fixed label and the app
 * notice's tip text. Its click action only returns true, so pressing the button neither marks the
 * notice read nor opens anything, unlike the org and charge handlers. The duration follows the tip
 * type the same way as in those handlers.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessTaskApp;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptCellView;

public class VehicleTaskAppPromptHandler extends NoticePromptHandler<IseeVehicleBusinessTaskApp> {

    public VehicleTaskAppPromptHandler(Object data) {
        super(data);
    }

    @Override
    public DispatchTaskInProgressPromptCellView.ActionClickListener createCellAction(final DispatchTaskInProgressActivity activity, final IseeVehicleBusinessTaskApp data) {
        return new DispatchTaskInProgressPromptCellView.ActionClickListener() {
            @Override
            public boolean onActionClick() {


                return true;
            }
        };
    }

    @Override
    public String getTipText(DispatchTaskInProgressActivity activity, IseeVehicleBusinessTaskApp data) {
        // This text is displayed and, when voice broadcast is on, also spoken.
        return data.getAppNotice().getDownTips();
    }

    @Override
    public int getLastingSeconds(DispatchTaskInProgressActivity activity, IseeVehicleBusinessTaskApp data) {
        IseeVehicleBusinessTaskApp.NoticeTipTypeDtoDTO noticeTipTypeDto = data.getNoticeTipTypeDto();
        if (noticeTipTypeDto == null) {
            // Zero yields an untimed loading item; a lasting time of 8, for example, gives an 8000
            // millisecond progress item.
            return 0;
        }

        return noticeTipTypeDto.getLastingTime();
    }

    @Override
    public void afterShow(DispatchTaskInProgressActivity activity, IseeVehicleBusinessTaskApp data) {

    }

    @Override
    public DispatchTaskInProgressPromptCellView.FinishedLocationListener createCellInfo(DispatchTaskInProgressActivity activity, IseeVehicleBusinessTaskApp data) {
        return null;
    }

    @Override
    public String getButtonText(DispatchTaskInProgressActivity activity, IseeVehicleBusinessTaskApp data) {
        return "确定";
    }
}
