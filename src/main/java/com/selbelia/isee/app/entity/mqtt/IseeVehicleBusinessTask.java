/*
 * Carries one vehicle task as flat MqttData fields: content, order, orderStr, task id, task name
 * and vin, each set and read through its own accessor, with no logic between them.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeVehicleBusinessTask implements MqttData{

    /**
     * content is a free string; nothing here relates it to taskName or the order strings.
     */
    private String content;
    private String order;
    private String orderStr;
    private int taskId;
    private String taskName;
    private String vin;

    public String getContent() {
        return content;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getVin() {
        return vin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
