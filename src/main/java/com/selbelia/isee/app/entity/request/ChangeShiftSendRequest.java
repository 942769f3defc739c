/*
 * Parameters for handing a task from one user to another, naming the initiating user, the
 * receiving user, the task and the vehicle VIN.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 转发送方参数
 */
public class ChangeShiftSendRequest {
    private int initiateUserId;
    private int receiveUserId;
    private int taskId;
    private String vin;
    
    /**
     * The first three arguments are all ints, so mixing up the initiator, receiver and task id
     * compiles silently and sends the wrong ids.
     */
    public ChangeShiftSendRequest(int initiateUserId, int receiveUserId, int taskId, String vin){
        this.initiateUserId = initiateUserId;
        this.receiveUserId = receiveUserId;
        this.taskId = taskId;
        this.vin = vin;
    }
    
    public int getInitiateUserId(){
        return initiateUserId;
    }
    
    public int getReceiveUserId(){
        return receiveUserId;
    }
    
    public int getTaskId(){
        return taskId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setInitiateUserId(int initiateUserId){
        this.initiateUserId = initiateUserId;
    }
    
    public void setReceiveUserId(int receiveUserId){
        this.receiveUserId = receiveUserId;
    }
    
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
