/*
 * Parameters sent when the receiving user accepts a handed-over task: the user id, the vehicle VIN
 * and the task id.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 接受方同意参数
 */
public class ChangeShiftReceiveRequest {
    private int userId;
    private String vin;
    private int taskId;
    
    /**
     * Constructor order is userId, vin, taskId; both ids are ints, so swapping them still
     * compiles.
     */
    public ChangeShiftReceiveRequest(int userId, String vin, int taskId){
        this.userId = userId;
        this.vin = vin;
        this.taskId = taskId;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public int getUserId(){
        return userId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setUserId(int userId){
        this.userId = userId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
