/*
 * Describes one battery-swap station as seen from a car: the station's code, name, coordinates,
 * address, hours and status, the available batteries and queue length, plus the car's own
 * coordinates and address and its distance to the station. It is Parcelable, so writeToParcel
 * flattens all fourteen fields into a Parcel and CREATOR rebuilds an instance through the Parcel
 * constructor. The only constructor reads from a Parcel; after that, fields change only through
 * setters.
 */
package com.selbelia.isee.app.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 换电站信息
 */
public class ReplaceBatteryStation implements Parcelable {
    // 可用电池数
    private int batteryAvailableNum;
    // 车当前位置经度
    private double carLongitude;
    // 车当前位置纬度
    private double carLatitude;
    // 车辆当前地理位置名称
    private String carAddress;
    // 排队车辆数
    private int queueingCarNum;
    // 车当前位置和站距离
    private double distance;
    // 电子围栏编码
    private String code;
    // 电子围栏名称
    private String name;
    // 站经度
    private double stationLongitude;
    // 站纬度
    private double stationLatitude;
    // 状态
    private int status;
    /**
     * stationAddress, openingTime and closingTime are raw strings; nothing here parses the hours
     * or compares them.
     */
    private String stationAddress;
    private String openingTime;
    private String closingTime;

    /**
     * Reads the fields in the same order writeToParcel writes them, station fields first and car
     * fields last. Each read must match the type written at that position (for example, the fifth
     * value is the int status), or every later field is read from the wrong bytes.
     */
    public ReplaceBatteryStation(Parcel in) {
        code = in.readString();
        name = in.readString();
        stationLongitude = in.readDouble();
        stationLatitude = in.readDouble();
        status = in.readInt();
        stationAddress = in.readString();
        openingTime = in.readString();
        closingTime = in.readString();
        batteryAvailableNum = in.readInt();
        carLongitude = in.readDouble();
        carLatitude = in.readDouble();
        carAddress = in.readString();
        queueingCarNum = in.readInt();
        distance = in.readDouble();
    }

    public int getBatteryAvailableNum() {
        return batteryAvailableNum;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public double getCarLatitude() {
        return carLatitude;
    }

    public double getCarLongitude() {
        return carLongitude;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getCode() {
        return code;
    }

    /**
     * distance is only stored here; it is not computed from the station and car coordinates.
     */
    public double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public int getQueueingCarNum() {
        return queueingCarNum;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public double getStationLatitude() {
        return stationLatitude;
    }

    public double getStationLongitude() {
        return stationLongitude;
    }

    /**
     * status is an int whose values are not interpreted here; it reads 0 when unset.
     */
    public int getStatus() {
        return status;
    }

    public void setBatteryAvailableNum(int batteryAvailableNum) {
        this.batteryAvailableNum = batteryAvailableNum;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public void setCarLatitude(double carLatitude) {
        this.carLatitude = carLatitude;
    }

    public void setCarLongitude(double carLongitude) {
        this.carLongitude = carLongitude;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public void setQueueingCarNum(int queueingCarNum) {
        this.queueingCarNum = queueingCarNum;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public void setStationLatitude(double stationLatitude) {
        this.stationLatitude = stationLatitude;
    }

    public void setStationLongitude(double stationLongitude) {
        this.stationLongitude = stationLongitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A new field must be written here and read in the constructor at the same position. The order
     * is code, name, station longitude, station latitude, status, station address, opening,
     * closing, battery count, car longitude, car latitude, car address, queue count, distance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeDouble(stationLongitude);
        dest.writeDouble(stationLatitude);
        dest.writeInt(status);
        dest.writeString(stationAddress);
        dest.writeString(openingTime);
        dest.writeString(closingTime);
        dest.writeInt(batteryAvailableNum);
        dest.writeDouble(carLongitude);
        dest.writeDouble(carLatitude);
        dest.writeString(carAddress);
        dest.writeInt(queueingCarNum);
        dest.writeDouble(distance);
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplaceBatteryStation> CREATOR = new Creator<ReplaceBatteryStation>() {

        @Override
        public ReplaceBatteryStation createFromParcel(Parcel source) {
            return new ReplaceBatteryStation(source);
        }

        @Override
        public ReplaceBatteryStation[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new ReplaceBatteryStation[size];
        }

    };
}
