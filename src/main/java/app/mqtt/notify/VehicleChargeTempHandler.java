/*
 * Builds notifications for IseeVehicleBusinessChargeTemporary payloads. The title is a fixed
 * prefix plus the fence name and the text is the payload's message. A tap opens the bridge with
 * type CHARGE_TEMP and no extras.
 */
package app.mqtt.notify;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessChargeTemporary;

/**
 * 车辆业务临时补能
 */
public class VehicleChargeTempHandler extends NotificationMessageHandler<IseeVehicleBusinessChargeTemporary> {
    public VehicleChargeTempHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessChargeTemporary parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessChargeTemporary.class);
    }

    @Override
    public String getContent(Context context, IseeVehicleBusinessChargeTemporary data) {
        // Passed through as is; a null message reaches the notification center unchanged.
        return data.getMessage();
    }

    @Override
    public String getTitle(Context context, IseeVehicleBusinessChargeTemporary data) {
        // A null fence name shows as the text null after the prefix, by string concatenation.
        return "临时补能计划通知:" + data.getFenceName();// 围栏名称
    }

    @Override
    public NotificationBridgeType getBridgeType(Context context, IseeVehicleBusinessChargeTemporary data) {
        return NotificationBridgeType.CHARGE_TEMP;
    }

    @Override
    public Bundle getExtras(Context context, IseeVehicleBusinessChargeTemporary data) {
        return null;
    }
}
