/*
 * Chooses the on-screen prompt for a decoded MQTT message by topic, pairing each of five topics
 * with a PromptHandler subclass. The data object must already be the entity type that handler
 * expects, because BasePromptHandler casts it without a runtime check. Any other topic returns
 * null, and a null topic throws from the enum switch.
 */
package app.dispatch.prompt;

import app.dispatch.prompt.handler.FenceNoticePromptHandler;
import app.dispatch.prompt.handler.OrgTaskAppPromptHandler;
import app.dispatch.prompt.handler.PromptHandler;
import app.dispatch.prompt.handler.VehicleChargeAppPromptHandler;
import app.dispatch.prompt.handler.VehicleSocPromptHandler;
import app.dispatch.prompt.handler.VehicleTaskAppPromptHandler;

import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;

public class PromptHandlerFactory {
    public static PromptHandler createHandler(MqttTopicEnum topic, Object data) {
        switch (topic) {
            case ISEE_VEHICLE_STATE_VIN_SOC:
                return new VehicleSocPromptHandler(data);
            case ISEE_VEHICLE_BUSINESS_VIN_FENCE:
                return new FenceNoticePromptHandler(data);
            case ISEE_VEHICLE_BUSINESS_VIN_TASK_APP:
                return new VehicleTaskAppPromptHandler(data);
            case ISEE_ORG_BUSINESS_ORGID_TASK_APP: {
                return new OrgTaskAppPromptHandler(data);
            }
            case ISEE_VEHICLE_BUSINESS_VIN_CHARGE_APP: {
                return new VehicleChargeAppPromptHandler(data);
            }
        }
        return null;
    }
}
