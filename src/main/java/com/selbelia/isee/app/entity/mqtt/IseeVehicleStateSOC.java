/*
 * Mutable holder for a vehicle state report carrying charge level, position, speed and identity,
 * usable as MqttData. Values are stored exactly as given through getters and setters.
 */
package com.selbelia.isee.app.entity.mqtt;

/**
 * 互联网车辆状态 isee/vehicle/state/{vin}/soc
 */
public class IseeVehicleStateSOC implements MqttData {
    /**
     * The underscore spelling of date_time, equip_code and license_plate_number carries into the
     * accessor names, for example getDate_time.
     */
    private String date_time;
    private int direction;
    private String equip_code;
    /**
     * id, direction and newSoc are primitives, so an unset value reads as 0.
     */
    private int id;
    /**
     * Latitude and longitude are strings, not numbers, so they must be parsed before any distance
     * or map math; an empty or malformed value only fails at that parse.
     */
    private String latitude;
    private String license_plate_number;
    private String longitude;
    /**
     * Two charge fields coexist: newSoc is an int and soc is a double. This class does not keep
     * them in step, so setting one leaves the other unchanged.
     */
    private int newSoc;
    private String orgId;
    private double soc;
    private double speed;
    private String vin;
    
    public String getDate_time(){
        return date_time;
    }
    
    public int getDirection(){
        return direction;
    }
    
    public String getEquip_code(){
        return equip_code;
    }
    
    public int getId(){
        return id;
    }
    
    public String getLatitude(){
        return latitude;
    }
    
    public String getLicense_plate_number(){
        return license_plate_number;
    }
    
    public String getLongitude(){
        return longitude;
    }
    
    public int getNewSoc(){
        return newSoc;
    }
    
    public String getOrgId(){
        return orgId;
    }
    
    public double getSoc(){
        return soc;
    }
    
    public double getSpeed(){
        return speed;
    }
    
    public String getVin(){
        return vin;
    }
    
    public void setDate_time(String date_time){
        this.date_time = date_time;
    }
    
    public void setDirection(int direction){
        this.direction = direction;
    }
    
    public void setEquip_code(String equip_code){
        this.equip_code = equip_code;
    }
    
    public void setId(int id){
        this.id = id;
    }
    
    public void setLatitude(String latitude){
        this.latitude = latitude;
    }
    
    public void setLicense_plate_number(String license_plate_number){
        this.license_plate_number = license_plate_number;
    }
    
    public void setLongitude(String longitude){
        this.longitude = longitude;
    }
    
    public void setNewSoc(int newSoc){
        this.newSoc = newSoc;
    }
    
    public void setOrgId(String orgId){
        this.orgId = orgId;
    }
    
    public void setSoc(double soc){
        this.soc = soc;
    }
    
    public void setSpeed(double speed){
        this.speed = speed;
    }
    
    public void setVin(String vin){
        this.vin = vin;
    }
    
}
