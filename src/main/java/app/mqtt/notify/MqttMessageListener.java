package app.mqtt.notify;

import android.content.Context;

import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;

/**
 * MQTT消息监听器
 */
public interface MqttMessageListener {
    /**
     * 处理一条MQTT消息
     *
     * @param context 上下文
     * @param sendTime 消息发送时间
     * @param topicEnum  TOPIC枚举
     */
    void onMqttMessage(Context context, String sendTime, MqttTopicEnum topicEnum);
}
