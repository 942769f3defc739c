/*
 * Holds one vehicle's map data: VIN, position, GPS time, heading, whether it is the user's own
 * vehicle and whether it is full, plus prepared AMap marker options. Equality covers only the VIN
 * and the two flags. A new position, time, heading or options object therefore leaves an instance
 * equal to its earlier state, while a change in ownership or fullness makes it differ. Every field
 * can be replaced through a setter.
 */
package com.selbelia.isee.app.entity.comm.map;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Objects;

public class VehicleWrap {

  //车架号
  private String vin;

  //经纬度信息
  private LatLng latLng;

  //GPS时间
  private String gpsTime;

  //是否是我的车
  private boolean myVehicle;

  //是否是满的
  private boolean isFull;

  //车辆方向标记
  private int direction;

  /**
   * Prepared AMap marker options for this vehicle; excluded from equals and hashCode.
   */
  private MarkerOptions markerOptions;

  /**
   * Argument order differs from field order: direction comes before the two boolean flags.
   */
  public VehicleWrap(String vin, LatLng latLng, String gpsTime,
                     int direction, boolean myVehicle, boolean isFull,
                     MarkerOptions markerOptions) {
    this.vin = vin;
    this.latLng = latLng;
    this.gpsTime = gpsTime;
    this.direction = direction;
    this.myVehicle = myVehicle;
    this.isFull = isFull;
    this.markerOptions = markerOptions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleWrap that = (VehicleWrap) o;

    // TextUtils.equals treats two null VINs as equal, so two vehicles without a VIN match when
    // both flags agree.
    return myVehicle == that.myVehicle && isFull == that.isFull &&
        TextUtils.equals(this.vin, that.vin);
  }

  public int getDirection() {
    return direction;
  }

  public String getGpsTime() {
    return gpsTime;
  }

  public LatLng getLatLng() {
    return latLng;
  }

  public MarkerOptions getMarkerOptions() {
    return markerOptions;
  }

  public String getVin() {
    return vin;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so a vehicle that only moved keeps its hash.
    return Objects.hash(vin, myVehicle, isFull);
  }

  public boolean isFull() {
    return isFull;
  }

  public boolean isMyVehicle() {
    return myVehicle;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setFull(boolean full) {
    isFull = full;
  }

  public void setGpsTime(String gpsTime) {
    this.gpsTime = gpsTime;
  }

  public void setLatLng(LatLng latLng) {
    this.latLng = latLng;
  }

  public void setMarkerOptions(MarkerOptions markerOptions) {
    this.markerOptions = markerOptions;
  }

  public void setMyVehicle(boolean myVehicle) {
    this.myVehicle = myVehicle;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  @Override
  public String toString() {
    return "VehicleWrap{" +
        "vin='" + vin + '\'' +
        ", latLng=" + latLng +
        ", gpsTime='" + gpsTime + '\'' +
        ", myVehicle=" + myVehicle +
        ", isFull=" + isFull +
        ", markerOptions=" + markerOptions +
        '}';
  }
}
