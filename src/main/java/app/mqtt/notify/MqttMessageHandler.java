/*
 * Decodes one stored MQTT JSON payload through the subclass's parseData, then moves the rest of
 * the work to the main thread. There the subclass's showNotification runs first, the unread count
 * is refetched when the topic asks for it, and the decoded data is posted on the event bus only if
 * isExpired finds the send time within five minutes of now.
 */
package app.mqtt.notify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.user.session.UnreadNoticeManager;
import app.util.EventBusUtils;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.event.AppMqttMessageArrivedEvent;
import com.selbelia.isee.app.entity.mqtt.MqttData;
import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * MQTT消息处理基类
 */
public abstract class MqttMessageHandler<DATA extends MqttData> implements MqttMessageListener {
    public final String     tag     = this.getClass().getSimpleName();
    public final String     dataJson;
    public final Gson       gson    = new Gson();
    /**
     * Bound to the main looper, so the notification, unread refresh and event post run on the UI
     * thread whatever thread delivers the message.
     */
    public final Handler    handler = new Handler(Looper.getMainLooper());
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MqttMessageHandler(String dataJson) {
        this.dataJson = dataJson;
    }

    @Override
    public void onMqttMessage(final Context context, String sendTime, final MqttTopicEnum topicEnum) {
        // Runs on the calling thread; Gson returns null for an empty payload, which stops here.
        DATA data = parseData(gson, dataJson);
        if (data == null) {
            Log.e(tag, "未解析MQTT数据");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNotification(context, data);
                if (topicEnum.isRefreshAllUnreadNotice()) {
                    UnreadNoticeManager.getInstance().fetchUnreadCount(null);
                }
                if (!isExpired(sendTime)) {// 消息不处于过期状态
                    // 消息未过期，才分发给业务MQTT
                    EventBusUtils.post(new AppMqttMessageArrivedEvent(topicEnum, data));
                }
            }
        });
    }

    /**
     * 消息是否已过期（发送时间与当前时间相差超过5分钟）
     * @param sendTime 发送时间
     * @return 是否已过期
     */
    public final boolean isExpired(final String sendTime) {
        if(TextUtils.isEmpty(sendTime)){// 无发送时间，直接不分发给业务
            return true;
        }
        try {
            Date date = dateFormat.parse(sendTime);
            if(date == null){// 解析消息时间异常，直接不分发给业务
                return true;
            }

            Date now  = new Date();
            // The difference is absolute, so future times count too. Milliseconds are dropped, so
            // 300,999 ms apart gives 300 and stays fresh, while 301 seconds is expired.
            long secondsApart = Math.abs((now.getTime() - date.getTime()) / 1000);
            // 过期消息，不在重复分发
            return secondsApart > 60 * 5;// 消息是否已过期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached when the send time does not match the pattern.
        return true;
    }

    /**
     * 解析数据
     *
     * @param gson  Gson
     * @param data  原始数据
     * @return 数据
     */
    public abstract DATA parseData(Gson gson, String data);

    /**
     * 显示具体消息Notification
     *
     * @param context 上下文
     * @param data    数据
     */
    public abstract void showNotification(Context context, DATA data);
}
