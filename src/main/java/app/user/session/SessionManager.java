/*
 * Ties the logged-in user's MQTT connection to the session. connect builds a client id and, once
 * connected, subscribes eleven topics at QoS 2 built from the vehicle VIN, the organisation id and
 * the user id. unsubscribeAndDisconnect removes the same eleven topics before disconnecting. Both
 * methods return silently unless the session has a token, user info and vehicle info. Incoming
 * messages are parsed as a BaseMqttMessage envelope, matched to a MqttTopicEnum by their type
 * field, and handed to a listener from MqttMessageListenerFactory.
 */
package app.user.session;

import android.app.Application;

import com.google.gson.Gson;
import com.selbelia.isee.app.AppApplication;
import com.selbelia.isee.app.entity.mqtt.base.BaseMqttMessage;
import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import app.dispatch.prompt.MqttMessageListenerFactory;
import app.manager.MqttManager;
import app.mqtt.notify.MqttMessageListener;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    public static class SessionManagerHolder {
        public static final SessionManager INSTANCE = new SessionManager();

        public static SessionManager getInstance() {
            return INSTANCE;
        }
    }

    public static SessionManager getInstance() {
        return SessionManagerHolder.getInstance();
    }

    public void unsubscribeAndDisconnect() {
        // If any guard fails, nothing is unsubscribed and the client is not disconnected either,
        // so this must be called before the session's token or vehicle info is cleared.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        int userId = userInfo.getUserId();
        if (!UserSession.getInstance().hasVehicleInfo()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        int orgId = vehicleInfo.getOrgId();
        // This list mirrors the one built in connect's onConnected, and each entry is a format
        // pattern filled in with the VIN, the org id or the user id.
        List<String> topics = new ArrayList<>();
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_TASK.getTopicFilter(), vin));
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_CHARGE.getTopicFilter(), vin));
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_CHARGE_TEMPORARY.getTopicFilter(), vin));
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_TRANSPORT.getTopicFilter(), vin));
        // Organisation topics are keyed by orgId and the handover topic by userId, while the rest
        // use the VIN.
        topics.add(String.format(MqttTopicEnum.ISEE_ORG_BUSINESS_ORGID_ORDER.getTopicFilter(), orgId));
        topics.add(String.format(MqttTopicEnum.ISEE_ORG_BUSINESS_ORGID_TASK.getTopicFilter(), orgId));
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_FENCE.getTopicFilter(), vin));
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_TASK_APP.getTopicFilter(), vin));
        topics.add(String.format(MqttTopicEnum.ISEE_ORG_BUSINESS_ORGID_TASK_APP.getTopicFilter(), orgId));
        topics.add(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_CHARGE_APP.getTopicFilter(), vin));
        topics.add(String.format(MqttTopicEnum.ISEE_USER_NOTIFY_USERID_HANDOVER.getTopicFilter(), userId));
        unsubscribe(topics);
        // The unsubscribe request is issued first so that it goes out while the client is still
        // connected.
        MqttManager.getInstance().disconnect();
    }

    public void connect(Application application) {
        if (application == null) {
            return;
        }
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        AppUserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        int userId = userInfo.getUserId();
        String phone = userInfo.getPhone();
        if (!UserSession.getInstance().hasVehicleInfo()) {
            return;
        }
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        int orgId = vehicleInfo.getOrgId();
        // The client id joins the user id, the phone and an id from
        // MqttAsyncClient.generateClientId, so each connect call uses a different id.
        String clientId = String.format("isee_app_acme_%s_%s_%s", userId, phone,
                MqttAsyncClient.generateClientId());
        // The broker URL comes from AppApplication, and the username and password are fixed
        // strings here.
        MqttManager.MqttParams mqttParams = new MqttManager.MqttParams(AppApplication.getMqttServerUrl(),
                "acme", "YOUR_MQTT_PASSWORD", clientId);
        MqttManager.getInstance().connect(mqttParams, new MqttManager.MqttCallback() {
            @Override
            public void onConnected() {
                List<MqttManager.MqttTopic> topics = new ArrayList<>();
                // QoS 2 asks the broker for exactly-once delivery on each of these topics.
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_TASK.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_CHARGE.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_CHARGE_TEMPORARY.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_TRANSPORT.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_ORG_BUSINESS_ORGID_ORDER.getTopicFilter(), orgId), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_ORG_BUSINESS_ORGID_TASK.getTopicFilter(), orgId), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_FENCE.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_TASK_APP.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_ORG_BUSINESS_ORGID_TASK_APP.getTopicFilter(), orgId), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_VEHICLE_BUSINESS_VIN_CHARGE_APP.getTopicFilter(), vin), 2));
                topics.add(new MqttManager.MqttTopic(String.format(MqttTopicEnum.ISEE_USER_NOTIFY_USERID_HANDOVER.getTopicFilter(), userId), 2));
                subscribeWithQos(topics);
            }

            @Override
            public void onMessage(String topic, String message) {
                Gson gson = new Gson();
                // The payload must be a JSON envelope with notifyTime, type and data; dispatch
                // uses only the type field, not the topic string.
                BaseMqttMessage baseMqttMessage = gson.fromJson(message, BaseMqttMessage.class);
                String notifyTime = baseMqttMessage.getNotifyTime();
                String type = baseMqttMessage.getType();
                Object data = baseMqttMessage.getData();
                // An unknown type makes fromType return null, and the message is dropped.
                MqttTopicEnum mqttTopicEnum = MqttTopicEnum.fromType(type);
                if (mqttTopicEnum == null) {
                    return;
                }
                // data is held as a plain Object, so it is turned back into JSON and the factory
                // receives a string it can parse into the type for this topic.
                MqttMessageListener listener = MqttMessageListenerFactory
                        .createListener(mqttTopicEnum, gson.toJson(data));
                if (listener == null) {
                    return;
                }
                // The Application passed to connect is captured by this callback and handed to
                // every listener.
                listener.onMqttMessage(application, notifyTime, mqttTopicEnum);
            }
        });
    }

    /**
     * Both helpers forward straight to the MqttManager singleton, so subscriptions and the
     * connection go through one client.
     */
    public void subscribeWithQos(List<MqttManager.MqttTopic> topics) {
        MqttManager.getInstance().subscribe(topics);
    }

    public void unsubscribe(List<String> topics) {
        MqttManager.getInstance().unsubscribe(topics);
    }
}
