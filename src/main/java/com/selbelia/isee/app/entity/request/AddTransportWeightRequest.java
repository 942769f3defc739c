/*
 * Request body for recording a transport weighing: the vehicle, the work order, gross and tare
 * weights, and an image link. All values are set through the constructor and can be changed by
 * setters.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 添加运输记录过磅
 */
public class AddTransportWeightRequest {
    /**
     * A boxed Integer, unlike the other numeric fields, so it may be null where a primitive would
     * default to 0.
     */
    private Integer id;
    private String vehicleVin;
    private int orderNumber;
    /**
     * Gross and tare are stored separately as given; nothing here subtracts one from the other or
     * checks their order.
     */
    private double gross;
    private double tare;
    private String imageUrl;
    
    public AddTransportWeightRequest(Integer id, String vehicleVin, int orderNumber, double gross, double tare, String imageUrl){
        this.id = id;
        this.vehicleVin = vehicleVin;
        this.orderNumber = orderNumber;
        this.gross = gross;
        this.tare = tare;
        this.imageUrl = imageUrl;
    }
    
    public double getGross(){
        return gross;
    }
    
    public Integer getId(){
        return id;
    }
    
    public String getImageUrl(){
        return imageUrl;
    }
    
    public int getOrderNumber(){
        return orderNumber;
    }
    
    public double getTare(){
        return tare;
    }
    
    public String getVehicleVin(){
        return vehicleVin;
    }
    
    public void setGross(double gross){
        this.gross = gross;
    }
    
    public void setId(Integer id){
        this.id = id;
    }
    
    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }
    
    public void setOrderNumber(int orderNumber){
        this.orderNumber = orderNumber;
    }
    
    public void setTare(double tare){
        this.tare = tare;
    }
    
    public void setVehicleVin(String vehicleVin){
        this.vehicleVin = vehicleVin;
    }
}
