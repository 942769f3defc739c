/*
 * Identifies a task by id and vehicle VIN to fetch its weighing records. Its fields and
 * constructor match TaskDetailRequest one for one.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 获取任务过磅记录
 */
public class TaskLoadListRequest {
    private int taskId;
    private String vin;
    
    public TaskLoadListRequest(int taskId, String vin){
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
