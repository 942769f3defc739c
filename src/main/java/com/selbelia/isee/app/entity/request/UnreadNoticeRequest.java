/*
 * Query for the unread notices of a user on a vehicle, together with a list of task ids.
 */
package com.selbelia.isee.app.entity.request;

import java.util.List;

/**
 * 未读通知请求参数
 */
public class UnreadNoticeRequest {
    private int userId;//用户ID
    private String vin;//车辆VIN
    /**
     * Stored by reference without a copy; this class does not decide whether an empty or null list
     * has any special meaning.
     */
    private List<Integer> taskIdList;
    
    public UnreadNoticeRequest(int userId, String vin, List<Integer> taskIdList){
        this.userId = userId;
        this.vin = vin;
        this.taskIdList = taskIdList;
    }
    
    public List<Integer> getTaskIdList(){
        return taskIdList;
    }
    
    public int getUserId(){
        return userId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setTaskIdList(List<Integer> taskIdList){
        this.taskIdList = taskIdList;
    }
    
    public void setUserId(int userId){
        this.userId = userId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
