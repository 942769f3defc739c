/*
 * Builds notifications for IseeVehicleBusinessCharge payloads. The title is a fixed prefix plus
 * the task name and the text is the payload's content. A tap opens the bridge with type CHARGE and
 * no extras.
 */
package app.mqtt.notify;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessCharge;

/**
 * 车辆业务补能
 */
public class VehicleChargeHandler extends NotificationMessageHandler<IseeVehicleBusinessCharge> {
    public VehicleChargeHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessCharge parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessCharge.class);
    }

    @Override
    public String getContent(Context context, IseeVehicleBusinessCharge data) {
        return data.getContent();// 补能计划描述
    }

    @Override
    public String getTitle(Context context, IseeVehicleBusinessCharge data) {
        // String concatenation turns a null task name into the text null after the prefix.
        return "补能计划通知:" + data.getTaskName();// 补能计划名称
    }

    @Override
    public NotificationBridgeType getBridgeType(Context context, IseeVehicleBusinessCharge data) {
        return NotificationBridgeType.CHARGE;
    }

    @Override
    public Bundle getExtras(Context context, IseeVehicleBusinessCharge data) {
        // No extras, so the tap intent's DATA extra is null.
        return null;
    }
}
