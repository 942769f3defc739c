/*
 * Pairs a MapMarkerType with the VehicleWrap it belongs to. No equals is defined, so instances
 * compare by identity.
 */
package com.selbelia.isee.app.entity.comm.map;

public class MapMarkerVehicleWrapObject {

  //地图标记类型
  private MapMarkerType mapMarkerType;

  //车辆封装
  private VehicleWrap vehicleWrap;

  public MapMarkerVehicleWrapObject(MapMarkerType mapMarkerType, VehicleWrap vehicleWrap) {
    this.mapMarkerType = mapMarkerType;
    this.vehicleWrap = vehicleWrap;
  }

  public MapMarkerType getMapMarkerType() {
    return mapMarkerType;
  }

  public VehicleWrap getVehicleWrap() {
    return vehicleWrap;
  }

  public void setMapMarkerType(MapMarkerType mapMarkerType) {
    this.mapMarkerType = mapMarkerType;
  }

  public void setVehicleWrap(VehicleWrap vehicleWrap) {
    this.vehicleWrap = vehicleWrap;
  }

  @Override
  public String toString() {
    // Needs a non-null vehicleWrap, because toString is called on it directly instead of letting
    // concatenation print null.
    return "MapMarkerVehicleWrapObject{" +
        "mapMarkerType=" + mapMarkerType +
        ", vehicleWrap=" + vehicleWrap.toString() +
        '}';
  }
}
