/*
 * Holds one battery replacement entry for today: the fence it refers to by id and name, a start
 * and an end time as Strings, restSoc and a state code. Each value is set and read through plain
 * accessors without validation.
 */
package com.selbelia.isee.app.entity.result;

public class TodayReplaceBattery {
    private int fenceId;
    private String fenceName;
    private String preEndTime;
    private String preStartTime;
    /**
     * An int with no bounds check, so whatever the setter receives is stored.
     */
    private int restSoc;
    private int state;

    public int getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getPreEndTime() {
        return preEndTime;
    }

    public String getPreStartTime() {
        return preStartTime;
    }

    public int getRestSoc() {
        return restSoc;
    }

    public int getState() {
        return state;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setPreEndTime(String preEndTime) {
        this.preEndTime = preEndTime;
    }

    public void setPreStartTime(String preStartTime) {
        this.preStartTime = preStartTime;
    }

    public void setRestSoc(int restSoc) {
        this.restSoc = restSoc;
    }

    public void setState(int state) {
        this.state = state;
    }
}
