/*
 * Carries a confirmation flag together with the task id and vehicle VIN it applies to.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 更新已知晓公告
 */
public class UpdateTaskConfirmRequest {
    /**
     * An int rather than a boolean; this class puts no limit on its value, so any number passes
     * through as given.
     */
    private int isConfirmed;
    private int taskId;
    private String vin;
    
    public UpdateTaskConfirmRequest(int isConfirmed, int taskId, String vin){
        this.isConfirmed = isConfirmed;
        this.taskId = taskId;
        this.vin = vin;
    }
    
    public int getIsConfirmed(){
        return isConfirmed;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setIsConfirmed(int isConfirmed){
        this.isConfirmed = isConfirmed;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
