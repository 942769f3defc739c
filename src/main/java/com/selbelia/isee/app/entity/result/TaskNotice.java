/*
 * Holds one notice summary for a task: customer, order and material identifiers with their names,
 * the event time and text, the task's total tonnage and an unread notice count. Every setter
 * stores its argument unchanged and every getter returns it, so the class does no parsing,
 * counting or validation. eventTime stays a String, and unReadNoticeNum is whatever the caller
 * sets.
 */
package com.selbelia.isee.app.entity.result;

/**
 * @Description 通知
 */

public class TaskNotice {
    /**
     * Each id is paired with a name field (customerName, orderName, material), and nothing here
     * keeps a pair consistent.
     */
    private int customerId;
    private String customerName;
    private String eventTime;
    private String introduce;
    private String material;
    private int materialId;
    private int orderId;
    private String orderName;
    private int taskId;
    /**
     * A double, so tonnage can be fractional, and it reads 0.0 until set.
     */
    private double taskTotalTon;
    /**
     * This count is not computed from any list here, and it defaults to 0 when never set.
     */
    private int unReadNoticeNum;

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMaterial() {
        return material;
    }

    public int getMaterialId() {
        return materialId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public int getTaskId() {
        return taskId;
    }

    public double getTaskTotalTon() {
        return taskTotalTon;
    }

    public int getUnReadNoticeNum() {
        return unReadNoticeNum;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskTotalTon(double taskTotalTon) {
        this.taskTotalTon = taskTotalTon;
    }

    public void setUnReadNoticeNum(int unReadNoticeNum) {
        this.unReadNoticeNum = unReadNoticeNum;
    }
}
