/*
 * Decodes IseeOrgBusinessTaskApp payloads with Gson. The notification step does nothing, so only
 * the base class's optional unread refresh and its fresh-only event post remain.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeOrgBusinessTaskApp;

/**
 * 组织业务调度任务APP
 */
public class OrgBusinessTaskAppHandler extends MqttMessageHandler<IseeOrgBusinessTaskApp> {
    public OrgBusinessTaskAppHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeOrgBusinessTaskApp parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeOrgBusinessTaskApp.class);
    }

    @Override
    public void showNotification(Context context, IseeOrgBusinessTaskApp data) {

    }
}
