/*
 * Identifies one task by its integer id and vehicle VIN for a detail lookup; both are set in the
 * constructor.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 获取任务详情
 */
public class TaskDetailRequest {
    /**
     * A primitive, so never null.
     */
    private int taskId;
    private String vin;
    
    public TaskDetailRequest(int taskId, String vin){
        this.taskId = taskId;
        this.vin = vin;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
