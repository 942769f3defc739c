/*
 * Maps an incoming MQTT topic to a new listener object built from the raw message content. Each of
 * the twelve listed topics gets its own handler class, and the content string is passed to it
 * unchanged. A topic not listed falls out of the switch and gets null, so callers must check the
 * result before using it. Because the switch is on an enum, a null topic throws
 * NullPointerException rather than returning null.
 */
package app.dispatch.prompt;

import app.mqtt.notify.MqttMessageListener;
import app.mqtt.notify.OrgBusinessOrderHandler;
import app.mqtt.notify.OrgBusinessTaskAppHandler;
import app.mqtt.notify.OrgBusinessTaskHandler;
import app.mqtt.notify.UserNotifyHandoverHandler;
import app.mqtt.notify.VehicleChargeAppHandler;
import app.mqtt.notify.VehicleChargeHandler;
import app.mqtt.notify.VehicleChargeTempHandler;
import app.mqtt.notify.VehicleFenceHandler;
import app.mqtt.notify.VehicleSocHandler;
import app.mqtt.notify.VehicleTaskAppHandler;
import app.mqtt.notify.VehicleTaskHandler;
import app.mqtt.notify.VehicleTransportHandler;

import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;

public class MqttMessageListenerFactory {
    /**
     * A fresh handler is built on every call; no handler is cached or shared between messages.
     */
    public static MqttMessageListener createListener(MqttTopicEnum topic, String content) {
        switch (topic) {
            case ISEE_VEHICLE_BUSINESS_VIN_TASK:
                return new VehicleTaskHandler(content);
            case ISEE_VEHICLE_BUSINESS_VIN_CHARGE:
                return new VehicleChargeHandler(content);
            case ISEE_VEHICLE_BUSINESS_VIN_CHARGE_TEMPORARY:
                return new VehicleChargeTempHandler(content);
            case ISEE_VEHICLE_BUSINESS_VIN_TRANSPORT:
                return new VehicleTransportHandler(content);
            case ISEE_ORG_BUSINESS_ORGID_ORDER:
                return new OrgBusinessOrderHandler(content);
            case ISEE_ORG_BUSINESS_ORGID_TASK:
                return new OrgBusinessTaskHandler(content);
            case ISEE_VEHICLE_STATE_VIN_SOC:
                return new VehicleSocHandler(content);
            case ISEE_VEHICLE_BUSINESS_VIN_FENCE:
                return new VehicleFenceHandler(content);
            case ISEE_VEHICLE_BUSINESS_VIN_TASK_APP:
                return new VehicleTaskAppHandler(content);
            // The braces on these last cases only scope each return; they behave the same as the
            // cases above.
            case ISEE_ORG_BUSINESS_ORGID_TASK_APP: {
                return new OrgBusinessTaskAppHandler(content);
            }
            case ISEE_VEHICLE_BUSINESS_VIN_CHARGE_APP: {
                return new VehicleChargeAppHandler(content);
            }
            case ISEE_USER_NOTIFY_USERID_HANDOVER: {
                return new UserNotifyHandoverHandler(content);
            }
        }
        return null;
    }
}
