/*
 * Parameters for reporting a task exception: the creating user, the task id, the vehicle VIN, a
 * reason text and a list of file URLs.
 */
package com.selbelia.isee.app.entity.request;

import java.util.List;

/**
 * 上传申请异常任务参数
 */
public class UploadExceptionRequest {
    /**
     * creator and taskId are adjacent ints, so only their order tells them apart.
     */
    private int creator;
    private int taskId;
    private String vin;
    private String exceptionReason;
    /**
     * The list reference is kept as given, so the caller's later edits to it are visible through
     * getFileURLs.
     */
    private List<String> fileURLs;
    
    public UploadExceptionRequest(int creator, int taskId, String vin, String exceptionReason, List<String> fileURLs){
        this.creator = creator;
        this.taskId = taskId;
        this.vin = vin;
        this.exceptionReason = exceptionReason;
        this.fileURLs = fileURLs;
    }
    
    public int getCreator(){
        return creator;
    }
    
    public String getExceptionReason(){
        return exceptionReason;
    }
    
    public List<String> getFileURLs(){
        return fileURLs;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setCreator(int creator){
        this.creator = creator;
    }
    
    public void setExceptionReason(String exceptionReason){
        this.exceptionReason = exceptionReason;
    }
    
    public void setFileURLs(List<String> fileURLs){
        this.fileURLs = fileURLs;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
