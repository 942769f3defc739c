/*
 * Holds one battery-swap history record: SOC before and after the swap, the added amount, the old
 * battery's charge, the battery capacity, the completion time, and the fence id and name, each
 * with a getter and setter and no logic.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 换电历史处理
 */
public class HistoryReplaceBattery {
    // 旧待换电池的电量
    private int batteryCapacity;
    // 换电后SOC
    private int changeAfterSoc;
    // 换电前SOC
    private int changeBeforeSoc;
    // 加电量
    private double changeCapacity;
    // 换电时间
    private String completedTime;
    // 电池容量
    private int electricCapacity;
    // 电子围栏ID
    private int fenceId;
    // 电子围栏名称
    private String fenceName;

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public int getChangeAfterSoc() {
        return changeAfterSoc;
    }

    /**
     * This class neither checks nor computes the gap between the before and after SOC values.
     */
    public int getChangeBeforeSoc() {
        return changeBeforeSoc;
    }

    /**
     * changeCapacity is the only double here; the other numeric fields are int and hold whole
     * numbers only.
     */
    public double getChangeCapacity() {
        return changeCapacity;
    }

    /**
     * completedTime is kept as a raw String; no date parsing or format check happens in this
     * class.
     */
    public String getCompletedTime() {
        return completedTime;
    }

    public int getElectricCapacity() {
        return electricCapacity;
    }

    public int getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public void setChangeAfterSoc(int changeAfterSoc) {
        this.changeAfterSoc = changeAfterSoc;
    }

    public void setChangeBeforeSoc(int changeBeforeSoc) {
        this.changeBeforeSoc = changeBeforeSoc;
    }

    public void setChangeCapacity(double changeCapacity) {
        this.changeCapacity = changeCapacity;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public void setElectricCapacity(int electricCapacity) {
        this.electricCapacity = electricCapacity;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }
}
