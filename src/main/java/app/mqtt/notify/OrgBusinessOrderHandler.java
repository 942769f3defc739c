/*
 * Decodes IseeOrgBusinessOrder payloads with Gson. showNotification is empty, so these messages
 * show nothing; they only cause the base class's unread refresh and, when fresh, an event post.
 */
package app.mqtt.notify;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.mqtt.IseeOrgBusinessOrder;

/**
 * 组织业务命令
 */
public class OrgBusinessOrderHandler extends MqttMessageHandler<IseeOrgBusinessOrder> {
    public OrgBusinessOrderHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeOrgBusinessOrder parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeOrgBusinessOrder.class);
    }

    @Override
    public void showNotification(Context context, IseeOrgBusinessOrder data) {

    }
}
