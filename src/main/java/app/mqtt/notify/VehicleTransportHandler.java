/*
 * Decodes IseeVehicleBusinessTransport payloads with Gson. showNotification is empty, so nothing
 * is shown; the base class still refreshes unread counts when the topic asks and posts an event
 * when fresh.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessTransport;

/**
 * 车辆业务物料运输
 */
public class VehicleTransportHandler extends MqttMessageHandler<IseeVehicleBusinessTransport> {
    public VehicleTransportHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessTransport parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessTransport.class);
    }

    @Override
    public void showNotification(Context context, IseeVehicleBusinessTransport data) {

    }
}
