/*
 * Request parameters naming a user and a vehicle VIN, both fixed at construction and replaceable
 * through setters.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 全部未读公告
 */
public class AllUnreadNoticeRequest {
    /**
     * A primitive int, so it is never null.
     */
    private int userId;
    private String vin;
    
    public AllUnreadNoticeRequest(int userId, String vin){
        this.userId = userId;
        this.vin = vin;
    }
    
    public int getUserId(){
        return userId;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setUserId(int userId){
        this.userId = userId;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
}
