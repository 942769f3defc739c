/*
 * Carries the full detail of one order and task: customer, material, loading and unloading places,
 * start and end times, tonnages, distance, work time and several status codes. The class only
 * stores and returns values through paired accessors and derives none of them from the others, so
 * achievedLoad, taskTotalTon and vehicleFinishTon can disagree without any error. Times are kept
 * as Strings and statuses as ints, which leaves parsing and interpretation to callers.
 */
package com.selbelia.isee.app.entity.result;

/**
 * @Description 订单详情
 */

public class TaskOrderDetail {

    private double achievedLoad;
    private int customerId;
    private String customerName;
    /**
     * downloadPlace and uploadPlace are int ids stored beside their display names,
     * downloadPlaceName and uploadPlaceName. Setting one field of a pair does not update the
     * other.
     */
    private int downloadPlace;
    private String downloadPlaceName;
    /**
     * drivenDistance and workTime are doubles with no unit or range check, so negative or
     * fractional values pass through unchanged.
     */
    private double drivenDistance;
    /**
     * handoverStatus and state are plain ints with no range check. An unset value reads as 0,
     * which callers cannot tell apart from an explicit 0.
     */
    private int handoverStatus;
    /**
     * isAbandoned and isConfirmed are ints rather than booleans, so getIsAbandoned and
     * getIsConfirmed return the raw number and callers decide which values count as true.
     */
    private int isAbandoned;
    private int isConfirmed;
    private String material;
    private int materialId;
    /**
     * orderStartTime, orderEndTime, taskStartTime and taskEndTime are stored as given, with no
     * format check and no check that a start precedes its end.
     */
    private String orderEndTime;
    private int orderId;
    private String orderName;
    private String orderStartTime;
    private int state;
    private String taskEndTime;
    private int taskId;
    private String taskStartTime;
    /**
     * taskTotalTon, vehicleFinishTon and achievedLoad are independent doubles that default to 0.0,
     * so any ratio or remainder between them has to be computed by the caller.
     */
    private double taskTotalTon;
    private int uploadPlace;
    private String uploadPlaceName;
    private double vehicleFinishTon;
    private double workTime;

    public double getAchievedLoad() {
        return achievedLoad;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDownloadPlace() {
        return downloadPlace;
    }

    public String getDownloadPlaceName() {
        return downloadPlaceName;
    }

    public double getDrivenDistance() {
        return drivenDistance;
    }

    public int getHandoverStatus() {
        return handoverStatus;
    }

    public int getIsAbandoned() {
        return isAbandoned;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public String getMaterial() {
        return material;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public int getState() {
        return state;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public double getTaskTotalTon() {
        return taskTotalTon;
    }

    public int getUploadPlace() {
        return uploadPlace;
    }

    public String getUploadPlaceName() {
        return uploadPlaceName;
    }

    public double getVehicleFinishTon() {
        return vehicleFinishTon;
    }

    public double getWorkTime() {
        return workTime;
    }

    public void setAchievedLoad(double achievedLoad) {
        this.achievedLoad = achievedLoad;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDownloadPlace(int downloadPlace) {
        this.downloadPlace = downloadPlace;
    }

    public void setDownloadPlaceName(String downloadPlaceName) {
        this.downloadPlaceName = downloadPlaceName;
    }

    public void setDrivenDistance(double drivenDistance) {
        this.drivenDistance = drivenDistance;
    }

    public void setHandoverStatus(int handoverStatus) {
        this.handoverStatus = handoverStatus;
    }

    public void setIsAbandoned(int isAbandoned) {
        this.isAbandoned = isAbandoned;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public void setTaskTotalTon(double taskTotalTon) {
        this.taskTotalTon = taskTotalTon;
    }

    public void setUploadPlace(int uploadPlace) {
        this.uploadPlace = uploadPlace;
    }

    public void setUploadPlaceName(String uploadPlaceName) {
        this.uploadPlaceName = uploadPlaceName;
    }

    public void setVehicleFinishTon(double vehicleFinishTon) {
        this.vehicleFinishTon = vehicleFinishTon;
    }

    public void setWorkTime(double workTime) {
        this.workTime = workTime;
    }
}
