/*
 * Parameters for fetching the notices and intros of a task flow, identifying the user, the vehicle
 * VIN and the task.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 获取任务流转公告和简介
 */
public class NoticeIntroListRequest {
    private int userId;
    private String vin;
    private int taskId;
    
    /**
     * userId comes first and taskId last; both are ints, so the compiler does not catch a swap.
     */
    public NoticeIntroListRequest(int userId, String vin, int taskId){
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
