/*
 * Event carrying an arrived MQTT message: the topic it came in on and its payload as an untyped
 * Object. A receiver must cast the payload to use it beyond Object's methods.
 */
package com.selbelia.isee.app.entity.event;

import com.selbelia.isee.app.entity.mqtt.base.MqttTopicEnum;

public class AppMqttMessageArrivedEvent {

  private MqttTopicEnum mqttTopicEnum;

  /**
   * The payload's type is not tied to the topic here, and nothing checks the pairing.
   */
  private Object object;

  public AppMqttMessageArrivedEvent(MqttTopicEnum mqttTopicEnum, Object object) {
    this.mqttTopicEnum = mqttTopicEnum;
    this.object = object;
  }

  public MqttTopicEnum getMqttTopicEnum() {
    return mqttTopicEnum;
  }

  public Object getObject() {
    return object;
  }

  public void setMqttTopicEnum(MqttTopicEnum mqttTopicEnum) {
    this.mqttTopicEnum = mqttTopicEnum;
  }

  public void setObject(Object object) {
    this.object = object;
  }
}
