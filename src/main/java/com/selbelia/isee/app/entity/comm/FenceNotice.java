/*
 * Plain data bean for an electric fence notice, with each field reached only through a getter and
 * setter and no logic of its own; the nested PositionListDTO carries one latitude and longitude
 * pair per entry of positionList.
 */
package com.selbelia.isee.app.entity.comm;

import java.util.List;

public class FenceNotice {

    private int currentOrgId;
    private String electricFenceName;
    private int electricFenceType;
    /**
     * Kept as an int rather than a boolean; the bean gives no meaning to its values and defaults
     * to 0 when never set.
     */
    private int enabled;
    private int fenceId;
    /**
     * This single point is separate from the points in positionList, and it reads as 0.0 if never
     * set.
     */
    private double latitude;
    private double longitude;
    /**
     * Null until set. The getter returns the stored list itself, so changes a caller makes to it
     * are seen by this bean.
     */
    private List<PositionListDTO> positionList;
    /**
     * Defaults to 0 when never set, so an absent count cannot be told apart from zero waiting
     * vehicles.
     */
    private int waitingVehicleNums;

    public int getCurrentOrgId() {
        return currentOrgId;
    }

    public String getElectricFenceName() {
        return electricFenceName;
    }

    public int getElectricFenceType() {
        return electricFenceType;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getFenceId() {
        return fenceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<PositionListDTO> getPositionList() {
        return positionList;
    }

    public int getWaitingVehicleNums() {
        return waitingVehicleNums;
    }

    public void setCurrentOrgId(int currentOrgId) {
        this.currentOrgId = currentOrgId;
    }

    public void setElectricFenceName(String electricFenceName) {
        this.electricFenceName = electricFenceName;
    }

    public void setElectricFenceType(int electricFenceType) {
        this.electricFenceType = electricFenceType;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPositionList(List<PositionListDTO> positionList) {
        this.positionList = positionList;
    }

    public void setWaitingVehicleNums(int waitingVehicleNums) {
        this.waitingVehicleNums = waitingVehicleNums;
    }

    /**
     * Static nested class, so entries can be created without an enclosing FenceNotice; an unset
     * coordinate reads as 0.0, which cannot be told apart from a real zero.
     */
    public static class PositionListDTO {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
