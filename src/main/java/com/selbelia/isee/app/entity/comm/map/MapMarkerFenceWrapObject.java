/*
 * Pairs a MapMarkerType with the FenceWrap it belongs to. No equals is defined, so instances
 * compare by identity.
 */
package com.selbelia.isee.app.entity.comm.map;

public class MapMarkerFenceWrapObject {

  //地图标记类型
  private MapMarkerType mapMarkerType;

  //围栏封装
  private FenceWrap fenceWrap;

  public MapMarkerFenceWrapObject(MapMarkerType mapMarkerType,
                                  FenceWrap fenceWrap) {
    this.mapMarkerType = mapMarkerType;
    this.fenceWrap = fenceWrap;
  }

  public FenceWrap getFenceWrap() {
    return fenceWrap;
  }

  public MapMarkerType getMapMarkerType() {
    return mapMarkerType;
  }

  public void setFenceWrap(FenceWrap fenceWrap) {
    this.fenceWrap = fenceWrap;
  }

  public void setMapMarkerType(MapMarkerType mapMarkerType) {
    this.mapMarkerType = mapMarkerType;
  }

  @Override
  public String toString() {
    // Needs a non-null fenceWrap, because toString is called on it directly instead of letting
    // concatenation print null.
    return "MapMarkerFenceWrapObject{" +
        "mapMarkerType=" + mapMarkerType +
        ", fenceWrap=" + fenceWrap.toString() +
        '}';
  }
}
