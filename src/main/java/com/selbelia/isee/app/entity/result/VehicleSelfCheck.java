/*
 * Carries a vehicle self-check result: battery, mileage and tire values, vehicle identifiers, and
 * two lists of fault entries. The outer object supports only Java serialization, while each fault
 * entry also supports Android Parcel transfer through writeToParcel, its Parcel constructor and
 * CREATOR. All fields are set and read through plain accessors with no validation.
 */
package com.selbelia.isee.app.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * changing members alters it for previously serialized copies. Serializing also requires each
 * fault list's own implementation to be Serializable, since the List type does not guarantee it.
 */
public class VehicleSelfCheck implements Serializable{
    private double batteryPower;
    private String licensePlateNumber;
    private String myCode;
    private int rechargeMileage;
    private List<VehicleSelfCheckFault> secondaryFaultList;
    private List<VehicleSelfCheckFault> thirdFaultList;
    private int tireStatus;
    private String vehicleName;
    private String vin;

    public double getBatteryPower() {
        return batteryPower;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public String getMyCode() {
        return myCode;
    }

    public int getRechargeMileage() {
        return rechargeMileage;
    }

    public List<VehicleSelfCheckFault> getSecondaryFaultList() {
        return secondaryFaultList;
    }

    public List<VehicleSelfCheckFault> getThirdFaultList() {
        return thirdFaultList;
    }

    public int getTireStatus() {
        return tireStatus;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVin() {
        return vin;
    }

    public void setBatteryPower(double batteryPower) {
        this.batteryPower = batteryPower;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }

    public void setRechargeMileage(int rechargeMileage) {
        this.rechargeMileage = rechargeMileage;
    }

    public void setSecondaryFaultList(List<VehicleSelfCheckFault> secondaryFaultList) {
        this.secondaryFaultList = secondaryFaultList;
    }

    public void setThirdFaultList(List<VehicleSelfCheckFault> thirdFaultList) {
        this.thirdFaultList = thirdFaultList;
    }

    public void setTireStatus(int tireStatus) {
        this.tireStatus = tireStatus;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Implements Serializable so it can sit in the outer object's serialized lists, and Parcelable
     * for Parcel transfer.
     */
    public static class VehicleSelfCheckFault implements Serializable,Parcelable {
        private String faultDetail;
        private String faultName;

        public String getFaultDetail() {
            return faultDetail;
        }

        public String getFaultName() {
            return faultName;
        }

        public void setFaultDetail(String faultDetail) {
            this.faultDetail = faultDetail;
        }

        public void setFaultName(String faultName) {
            this.faultName = faultName;
        }

        @Override
        public int describeContents() {
            // Returns 0 to tell Android the parcel holds no special objects such as file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.faultDetail);
            dest.writeString(this.faultName);
        }

        public VehicleSelfCheckFault() {
        }

        /**
         * Reads back in write order, and a null written for either field comes back as null.
         */
        public VehicleSelfCheckFault(Parcel in) {
            this.faultDetail = in.readString();
            this.faultName = in.readString();
        }

        /**
         * Android finds this creator through the exact public static field name CREATOR when
         * unparceling, so renaming it breaks reading.
         */
        public static final Parcelable.Creator<VehicleSelfCheckFault> CREATOR = new Parcelable.Creator<VehicleSelfCheckFault>() {
            @Override
            public VehicleSelfCheckFault createFromParcel(Parcel source) {
                return new VehicleSelfCheckFault(source);
            }

            @Override
            public VehicleSelfCheckFault[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new VehicleSelfCheckFault[size];
            }
        };
    }
}
