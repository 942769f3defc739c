/*
 * Holds a vehicle's identifiers and ownership ids as a mutable bean whose setters store values
 * unchecked and whose getters return them as stored.
 */
package com.selbelia.isee.app.entity.result;

public class VehicleInfo {
    /**
     * The int ids read 0 until set, while licensePlateNumber, myCode and vin read null. Nothing
     * here checks that they describe the same vehicle.
     */
    private int fleetId;
    private int id;
    private String licensePlateNumber;
    private String myCode;
    private int orgId;
    private String vin;

    public int getFleetId() {
        return fleetId;
    }

    public int getId() {
        return id;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public String getMyCode() {
        return myCode;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getVin() {
        return vin;
    }

    public void setFleetId(int fleetId) {
        this.fleetId = fleetId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
