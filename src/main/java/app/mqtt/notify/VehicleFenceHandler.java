/*
 * Decodes IseeVehicleBusinessFence payloads with Gson. showNotification does nothing, so the base
 * class's optional unread refresh and fresh-only event post are the whole effect.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessFence;

/**
 * 车辆业务补能电子围栏
 */
public class VehicleFenceHandler extends MqttMessageHandler<IseeVehicleBusinessFence> {
    public VehicleFenceHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessFence parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessFence.class);
    }

    @Override
    public void showNotification(Context context, IseeVehicleBusinessFence data) {

    }
}
