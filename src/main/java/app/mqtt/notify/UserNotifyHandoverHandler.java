/*
 * Builds a notification for IseeUserNotifyHandover payloads. It has a fixed title, text from the
 * payload's app notice, and a tap intent of type CHANGE_SHIFT that carries the notice's task id.
 */
package app.mqtt.notify;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.mqtt.IseeUserNotifyHandover;

/**
 * 接交班通知
 */
public class UserNotifyHandoverHandler extends NotificationMessageHandler<IseeUserNotifyHandover> {
    public UserNotifyHandoverHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeUserNotifyHandover parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeUserNotifyHandover.class);
    }

    @Override
    public String getContent(Context context, IseeUserNotifyHandover data) {
        IseeUserNotifyHandover.AppNoticeDTO appNotice = data.getAppNotice();
        // Without an app notice the notification text is empty rather than failing.
        if (appNotice == null) {
            return "";
        }
        return appNotice.getIntroduce();
    }

    @Override
    public Bundle getExtras(Context context, IseeUserNotifyHandover data) {
        // Null extras still leave the tap intent in place, since the bridge type is always set;
        // the intent then carries no task id.
        if (data == null) {
            return null;
        }
        IseeUserNotifyHandover.AppNoticeDTO appNotice = data.getAppNotice();
        if (appNotice == null) {
            return null;
        }
        int taskId = appNotice.getTaskId();
        Bundle bundle = new Bundle();
        // This is the same key VehicleTaskHandler uses for its task id.
        bundle.putInt("DISPATCH_TASK_ID", taskId);
        return bundle;
    }

    @Override
    public NotificationBridgeType getBridgeType(Context context, IseeUserNotifyHandover data) {
        return NotificationBridgeType.CHANGE_SHIFT;
    }

    @Override
    public String getTitle(Context context, IseeUserNotifyHandover data) {
        return "交接班通知";
    }
}
