package com.selbelia.isee.app.entity.mqtt;

/**
 * 推送消息类型的data数据父接口
 */
public interface MqttData {
}
