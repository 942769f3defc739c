/*
 * Holds a task's charge data as an MqttData payload: a list of record ids plus content, order,
 * task and vin fields, each reached through its own getter and setter with no logic between them.
 */
package com.selbelia.isee.app.entity.mqtt;

import java.util.List;

public class IseeVehicleBusinessCharge implements MqttData{

    /**
     * Null until setChargeRecordIds runs; the getter returns the very list that was stored, not a
     * copy.
     */
    private List<Integer> chargeRecordIds;
    private String content;
    private String order;
    private String orderStr;
    private int taskId;
    private String taskName;
    private String vin;

    public List<Integer> getChargeRecordIds() {
        return chargeRecordIds;
    }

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

    /**
     * Stores the caller's list reference directly, so later changes to that list through the
     * caller are visible through getChargeRecordIds.
     */
    public void setChargeRecordIds(List<Integer> chargeRecordIds) {
        this.chargeRecordIds = chargeRecordIds;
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
