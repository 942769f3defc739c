/*
 * Carries a task's id and name together with the order and orderStr strings, exposed only through
 * plain getters and setters on MqttData.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeOrgBusinessTask implements MqttData{

    private String order;

    private String orderStr;
    /**
     * The task id is a primitive int, so an unset value reads as 0, never null.
     */
    private int taskId;
    private String taskName;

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
}
