/*
 * Decodes IseeOrgBusinessTask payloads with Gson. Because the notification step is empty, the
 * message only triggers the base class's unread refresh and, when fresh, an event post.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeOrgBusinessTask;

/**
 * 组织业务调度任务
 */

public class OrgBusinessTaskHandler extends MqttMessageHandler<IseeOrgBusinessTask> {
    public OrgBusinessTaskHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeOrgBusinessTask parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeOrgBusinessTask.class);
    }

    @Override
    public void showNotification(Context context, IseeOrgBusinessTask data) {

    }
}
