/*
 * Decodes IseeVehicleBusinessTaskApp payloads with Gson. With an empty notification step, the
 * message only leads to the base class's unread refresh and, when its send time is fresh, an event
 * post.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessTaskApp;

/**
 * 车辆业务调度任务APP
 */
public class VehicleTaskAppHandler extends MqttMessageHandler<IseeVehicleBusinessTaskApp> {
    public VehicleTaskAppHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessTaskApp parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessTaskApp.class);
    }

    @Override
    public void showNotification(Context context, IseeVehicleBusinessTaskApp data) {

    }
}
