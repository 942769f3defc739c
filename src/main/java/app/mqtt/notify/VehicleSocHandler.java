/*
 * Decodes IseeVehicleStateSOC payloads with Gson. Nothing is shown; the data reaches listeners
 * only as an event, posted when the send time is within five minutes.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleStateSOC;

/**
 * 接收车辆SOC状态信息
 */
public class VehicleSocHandler extends MqttMessageHandler<IseeVehicleStateSOC> {
    public VehicleSocHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleStateSOC parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleStateSOC.class);
    }

    @Override
    public void showNotification(Context context, IseeVehicleStateSOC data) {

    }
}
