/*
 * Holds one charge notice as flat MqttData fields: start and end time strings, a fence id and
 * name, a message, an int restSoc and a vin. It has no nested types and no logic beyond getters
 * and setters.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeVehicleBusinessChargeTemporary implements MqttData{

    /**
     * The start and end times are plain strings; nothing here checks that the end is after the
     * start.
     */
    private String endTime;
    private int fenceId;
    private String fenceName;
    private String message;
    /**
     * An int with no range check; it reads 0 when unset, the same as a real zero.
     */
    private int restSoc;
    private String startTime;
    private String vin;

    public String getEndTime() {
        return endTime;
    }

    public int getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getMessage() {
        return message;
    }

    public int getRestSoc() {
        return restSoc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVin() {
        return vin;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores any int as given, including negative values.
     */
    public void setRestSoc(int restSoc) {
        this.restSoc = restSoc;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
