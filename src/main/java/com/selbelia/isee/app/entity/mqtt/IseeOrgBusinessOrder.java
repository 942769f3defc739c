/*
 * Holds one order record as a plain data carrier that implements MqttData: two double load values,
 * an int id and four strings, each read and written through its own getter and setter, with no
 * validation, derived values or shared state.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeOrgBusinessOrder implements MqttData{

    /**
     * Both load fields are doubles that start at 0.0 until set; nothing here relates them to each
     * other or checks their range.
     */
    private double busAchievedLoad;
    private double busDistributedLoad;
    /**
     * An int id that reads 0 until its setter runs, so 0 cannot be told apart from "never set".
     */
    private int busOrderId;
    private String busOrderName;
    private String busOrderNumber;
    /**
     * order and orderStr are separate strings; neither is computed from the other, so both must be
     * set.
     */
    private String order;
    private String orderStr;

    public double getBusAchievedLoad() {
        return busAchievedLoad;
    }

    public double getBusDistributedLoad() {
        return busDistributedLoad;
    }

    public int getBusOrderId() {
        return busOrderId;
    }

    public String getBusOrderName() {
        return busOrderName;
    }

    public String getBusOrderNumber() {
        return busOrderNumber;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderStr() {
        return orderStr;
    }

    /**
     * The capitalised parameter name differs from the field only in case, so this.busAchievedLoad
     * is needed to reach the field.
     */
    public void setBusAchievedLoad(double BusAchievedLoad) {
        this.busAchievedLoad = BusAchievedLoad;
    }

    public void setBusDistributedLoad(double BusDistributedLoad) {
        this.busDistributedLoad = BusDistributedLoad;
    }

    public void setBusOrderId(int BusOrderId) {
        this.busOrderId = BusOrderId;
    }

    public void setBusOrderName(String BusOrderName) {
        this.busOrderName = BusOrderName;
    }

    public void setBusOrderNumber(String BusOrderNumber) {
        this.busOrderNumber = BusOrderNumber;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
