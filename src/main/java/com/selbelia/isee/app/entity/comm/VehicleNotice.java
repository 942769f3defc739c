/*
 * Plain data bean for a vehicle notice linked to a fence by fenceId, carrying the vehicle's
 * identity, organisation, position and two timestamps; it has only getters and setters and no
 * logic.
 */
package com.selbelia.isee.app.entity.comm;

public class VehicleNotice {

    private int id;
    /**
     * Both times are held as raw strings, with no parsing or format enforced here.
     */
    private String dataTime;
    /**
     * Uses the same int type as FenceNotice.fenceId and defaults to 0 when never set.
     */
    private int fenceId;
    private String gpsTime;
    /**
     * Latitude and longitude are doubles that read as 0.0 when never set, so a missing position
     * cannot be told apart from a real zero.
     */
    private double latitude;
    private String licensePlateNumber;
    private double longitude;
    private int orgId;
    private String vin;

    public String getDataTime() {
        return dataTime;
    }

    public int getFenceId() {
        return fenceId;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getVin() {
        return vin;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
