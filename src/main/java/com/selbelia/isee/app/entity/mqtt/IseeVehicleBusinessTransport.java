/*
 * Mutable holder for one transport work-order update about a vehicle. It implements the MqttData
 * marker, so it can stand wherever that type of message data is expected. Every field has a plain
 * getter and setter, and nothing is validated or derived.
 */
package com.selbelia.isee.app.entity.mqtt;

/**
 * isee/vehicle/business/{vin}/transport
 * 工单运输
 */
public class IseeVehicleBusinessTransport implements MqttData {
    /**
     * A double, unlike the integer counters, so fractional load values survive; this class fixes
     * no unit.
     */
    private double achievedLoad;//达成荷载
    private int completedCount;//已完成数量
    /**
     * Unload and load points are int identifiers; a primitive field that is never set reads as 0,
     * which cannot be told apart from a real 0.
     */
    private int downloadPlace;//卸载点标识
    /**
     * Start and end times stay raw strings; nothing here parses them or checks their order.
     */
    private String endTime;//迄止时间
    private int orderNumber;//运输工单编号
    private String startTime;//起始时间
    private int taskId;//任务编号
    private int uploadPlace;//装载点标识
    private String vehicleVin;//车辆VIN
    
    public double getAchievedLoad(){
        return achievedLoad;
    }
    
    public int getCompletedCount(){
        return completedCount;
    }
    
    public int getDownloadPlace(){
        return downloadPlace;
    }
    
    public String getEndTime(){
        return endTime;
    }
    
    public int getOrderNumber(){
        return orderNumber;
    }
    
    public String getStartTime(){
        return startTime;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public int getUploadPlace(){
        return uploadPlace;
    }
    
    public String getVehicleVin(){
        return vehicleVin;
    }
    
    public void setAchievedLoad(double achievedLoad){
        this.achievedLoad = achievedLoad;
    }
    
    public void setCompletedCount(int completedCount){
        this.completedCount = completedCount;
    }
    
    public void setDownloadPlace(int downloadPlace){
        this.downloadPlace = downloadPlace;
    }
    
    public void setEndTime(String endTime){
        this.endTime = endTime;
    }
    
    public void setOrderNumber(int orderNumber){
        this.orderNumber = orderNumber;
    }
    
    public void setStartTime(String startTime){
        this.startTime = startTime;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setUploadPlace(int uploadPlace){
        this.uploadPlace = uploadPlace;
    }
    
    public void setVehicleVin(String vehicleVin){
        this.vehicleVin = vehicleVin;
    }
}
