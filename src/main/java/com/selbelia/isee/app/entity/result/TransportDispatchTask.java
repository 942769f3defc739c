/*
 * Carries one dispatch task's figures as a mutable bean: load, distance, tonnage and work time as
 * doubles, status values as ints, and places, material and order times as text. Each setter writes
 * one field and each getter returns it unchanged. No field is derived from another.
 */
package com.selbelia.isee.app.entity.result;

public class TransportDispatchTask {
    private double achievedLoad;
    private String downloadPlaceName;
    private double drivenDistance;
    /**
     * errorCode reads 0 until set, so a 0 covers both an unset value and a sent 0.
     */
    private int errorCode;
    private int handoverStatus;
    /**
     * isConfirmed and isStopped are ints, so any value is accepted. Their getters, getIsConfirmed
     * and getIsStopped, expose bean properties named isConfirmed and isStopped.
     */
    private int isConfirmed;
    private int isStopped;
    private String material;
    /**
     * Order start and end times are unparsed strings, so any duration or ordering between them
     * must be computed by the caller.
     */
    private String orderEndTime;
    private String orderName;
    private String orderStartTime;
    /**
     * stoppedReason is independent of isStopped, and nothing clears one when the other changes.
     */
    private String stoppedReason;
    private int taskId;
    /**
     * No completion share is computed here. A caller dividing vehicleFinishTon by taskTotalTon
     * gets 0.25 for 12.5 of 50.0, but Infinity for 12.5 of 0.0 and NaN for 0.0 of 0.0, since this
     * is double division.
     */
    private double taskTotalTon;
    private String uploadPlaceName;
    private double vehicleFinishTon;
    private double workTime;

    public double getAchievedLoad() {
        return achievedLoad;
    }

    public String getDownloadPlaceName() {
        return downloadPlaceName;
    }

    public double getDrivenDistance() {
        return drivenDistance;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHandoverStatus() {
        return handoverStatus;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public int getIsStopped() {
        return isStopped;
    }

    public String getMaterial() {
        return material;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public String getStoppedReason() {
        return stoppedReason;
    }

    public int getTaskId() {
        return taskId;
    }

    public double getTaskTotalTon() {
        return taskTotalTon;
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

    public void setDownloadPlaceName(String downloadPlaceName) {
        this.downloadPlaceName = downloadPlaceName;
    }

    public void setDrivenDistance(double drivenDistance) {
        this.drivenDistance = drivenDistance;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHandoverStatus(int handoverStatus) {
        this.handoverStatus = handoverStatus;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setIsStopped(int isStopped) {
        this.isStopped = isStopped;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public void setStoppedReason(String stoppedReason) {
        this.stoppedReason = stoppedReason;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskTotalTon(double taskTotalTon) {
        this.taskTotalTon = taskTotalTon;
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
