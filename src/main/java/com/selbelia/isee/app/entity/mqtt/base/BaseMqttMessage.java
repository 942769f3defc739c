/*
 * Envelope for a pushed message: a type string, a notification time, an id and an untyped payload,
 * all mutable.
 */
package com.selbelia.isee.app.entity.mqtt.base;

/**
 * <p>
 * 推送消息实体类
 * </p>
 */
public class BaseMqttMessage {

    /**
     * Declared as Object, so the payload has no compile-time type and readers have to check or
     * convert it before use.
     */
    private Object data;
    private String notifyTime;
    private String type;
    private String uuid;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


}
