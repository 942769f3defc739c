/*
 * Builds notifications for IseeVehicleBusinessChargeApp payloads with the CHARGE_APP bridge type
 * and no extras. The title depends on the app notice's type, and the text is its getDownTips
 * value.
 */
package app.mqtt.notify;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessChargeApp;

/**
 * 车辆业务换电APP
 */
public class VehicleChargeAppHandler extends NotificationMessageHandler<IseeVehicleBusinessChargeApp> {
    public VehicleChargeAppHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessChargeApp parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessChargeApp.class);
    }

    @Override
    public String getContent(Context context, IseeVehicleBusinessChargeApp data) {
        IseeVehicleBusinessChargeApp.AppNoticeDTO appNotice = data.getAppNotice();
        // A missing app notice gives empty text here and an empty title below, but the tap intent
        // is still built, because the bridge type never depends on the notice.
        if (appNotice == null) {
            return "";
        }
        return appNotice.getDownTips();
    }

    @Override
    public String getTitle(Context context, IseeVehicleBusinessChargeApp data) {
        IseeVehicleBusinessChargeApp.AppNoticeDTO appNotice = data.getAppNotice();
        if (appNotice == null) {
            return "";
        }
        int type = appNotice.getType();
        String title = "";
        // Types 1, 2 and 3 pick their own titles; any other type, for example 0, leaves the title
        // empty.
        switch (type) {
            case 1:
                title = "调度任务系统提醒";
                break;
            case 2:
                title = "换电任务系统提醒";
                break;
            case 3:
                title = "调度指令";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public NotificationBridgeType getBridgeType(Context context, IseeVehicleBusinessChargeApp data) {
        return NotificationBridgeType.CHARGE_APP;
    }

    @Override
    public Bundle getExtras(Context context, IseeVehicleBusinessChargeApp data) {
        // The intent still gets a DATA extra, which is null.
        return null;
    }
}
