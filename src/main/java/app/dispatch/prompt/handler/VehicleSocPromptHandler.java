/*
 * Handles a vehicle state entity without any queued prompt: showPrompt hands the entity straight
 * to the activity's onVehicleStateReceived and bypasses the notice flow in NoticePromptHandler.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.entity.mqtt.IseeVehicleStateSOC;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;

public class VehicleSocPromptHandler extends BasePromptHandler<IseeVehicleStateSOC> {

    public VehicleSocPromptHandler(Object data) {
        super(data);
    }

    @Override
    public void showPrompt(DispatchTaskInProgressActivity activity, IseeVehicleStateSOC data) {
        activity.onVehicleStateReceived(data);
    }
}
