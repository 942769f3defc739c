/*
 * Turns decoded data into a system notification. Subclasses supply the title, content, extras and
 * bridge type. showNotification builds a tap intent to the bridge activity only when a bridge type
 * is given, then passes everything to the notification center.
 */
package app.mqtt.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.user.session.NotificationCenter;

import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.mqtt.MqttData;
import com.selbelia.isee.app.view.activity.NotificationBridgeActivity;

public abstract class NotificationMessageHandler<DATA extends MqttData> extends MqttMessageHandler<DATA> {
    /**
     * Shared by every subclass instance and incremented once per notification that has a bridge
     * type. It is only touched on the main thread, through the base class's handler post.
     */
    private static int lastRequestCode;

    public NotificationMessageHandler(String dataJson) {
        super(dataJson);
    }

    public abstract String getTitle(Context context, DATA data);

    public abstract String getContent(Context context, DATA data);

    public abstract Bundle getExtras(Context context, DATA data);

    public abstract NotificationBridgeType getBridgeType(Context context, DATA data);

    @Override
    public void showNotification(Context context, final DATA data) {
        // The getters run in this order, so a getter with side effects, such as posting events,
        // does so before the extras are read.
        final String title = getTitle(context, data);
        final String content = getContent(context, data);
        final NotificationBridgeType bridgeType = getBridgeType(context, data);
        final Bundle bundle = getExtras(context, data);

        // Stays null when the bridge type is null, and the notification center then gets no tap
        // action.
        PendingIntent pendingIntent = null;
        if (bridgeType != null) {
            Intent intent = new Intent(context, NotificationBridgeActivity.class);
            intent.putExtra("TYPE", bridgeType);
            intent.putExtra("DATA", bundle);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Each message has its own request code, so FLAG_UPDATE_CURRENT never replaces the
                // extras of an earlier message's pending intent.
                pendingIntent = PendingIntent.getActivity(context, ++lastRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getActivity(context, ++lastRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        // 显示一条Notification
        NotificationCenter.getInstance().showNotification(context, title, content, pendingIntent);
    }
}
