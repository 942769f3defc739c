/*
 * Request parameters for cancelling a task: the task id, the vehicle VIN, a reason text and a list
 * of URLs, all supplied to the constructor.
 */
package com.selbelia.isee.app.entity.request;

import java.util.List;

/**
 * 任务撤销请求参数
 */
public class CancelTaskRequest {
    private int taskId;
    private String vin;
    private String cancelTaskReason;
    /**
     * The constructor and setter store the caller's list reference itself, so later changes to
     * that list show through getUrls, and a null list stays null.
     */
    private List<String> urls;
    
    public CancelTaskRequest(int taskId, String vin, String cancelTaskReason, List<String> urls){
        this.taskId = taskId;
        this.vin = vin;
        this.cancelTaskReason = cancelTaskReason;
        this.urls = urls;
    }
    
    public String getCancelTaskReason(){
        return cancelTaskReason;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public List<String> getUrls(){
        return urls;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setCancelTaskReason(String cancelTaskReason){
        this.cancelTaskReason = cancelTaskReason;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setUrls(List<String> urls){
        this.urls = urls;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
