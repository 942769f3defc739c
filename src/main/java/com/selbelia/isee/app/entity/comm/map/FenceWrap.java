/*
 * Holds one fence's map data: its ID, name, waiting vehicle count and drawing style, plus prepared
 * AMap marker and polygon options. Equality and hashing use only the ID, style, waiting count and
 * name, so two wraps with different option objects still compare equal. Every field can be changed
 * through a setter, so changing one of those four fields on an instance already stored in a
 * hash-based collection leaves it under its old hash.
 */
package com.selbelia.isee.app.entity.comm.map;

import android.text.TextUtils;

import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

import java.util.Objects;

public class FenceWrap {

  //围栏ID
  private int fenceId;

  //地图标记类型
  private FenceMapStyleType fenceMapStyleType;

  //等待车辆数量
  private int waitingVehicleNums;

  //围栏名称
  private String fenceName;

  /**
   * AMap marker options for this fence; not part of equals or hashCode.
   */
  private MarkerOptions markerOptions;

  /**
   * AMap polygon options for this fence; also left out of equals and hashCode.
   */
  private PolygonOptions polygonOptions;

  public FenceWrap(int fenceId, FenceMapStyleType fenceMapStyleType, int waitingVehicleNums,
                   String fenceName, MarkerOptions markerOptions,
                   PolygonOptions polygonOptions) {
    this.fenceId = fenceId;
    this.fenceMapStyleType = fenceMapStyleType;
    this.waitingVehicleNums = waitingVehicleNums;
    this.fenceName = fenceName;
    this.markerOptions = markerOptions;
    this.polygonOptions = polygonOptions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // FenceWrap.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FenceWrap fenceWrap = (FenceWrap) o;
    // TextUtils.equals treats two null names as equal, so two unnamed fences match when their ID,
    // style and count agree.
    return fenceId == fenceWrap.fenceId && waitingVehicleNums == fenceWrap.waitingVehicleNums &&
        fenceMapStyleType == fenceWrap.fenceMapStyleType &&
        TextUtils.equals(fenceName, fenceWrap.fenceName);
  }

  public int getFenceId() {
    return fenceId;
  }

  public FenceMapStyleType getFenceMapStyleType() {
    return fenceMapStyleType;
  }

  public String getFenceName() {
    return fenceName;
  }

  public MarkerOptions getMarkerOptions() {
    return markerOptions;
  }

  public PolygonOptions getPolygonOptions() {
    return polygonOptions;
  }

  public int getWaitingVehicleNums() {
    return waitingVehicleNums;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal wraps always hash alike; Objects.hash also
    // accepts a null name or style.
    return Objects.hash(fenceId, fenceMapStyleType, waitingVehicleNums, fenceName);
  }

  public void setFenceId(int fenceId) {
    this.fenceId = fenceId;
  }

  public void setFenceMapStyleType(FenceMapStyleType fenceMapStyleType) {
    this.fenceMapStyleType = fenceMapStyleType;
  }

  public void setFenceName(String fenceName) {
    this.fenceName = fenceName;
  }

  public void setMarkerOptions(MarkerOptions markerOptions) {
    this.markerOptions = markerOptions;
  }

  public void setPolygonOptions(PolygonOptions polygonOptions) {
    this.polygonOptions = polygonOptions;
  }

  public void setWaitingVehicleNums(int waitingVehicleNums) {
    this.waitingVehicleNums = waitingVehicleNums;
  }

  @Override
  public String toString() {
    return "FenceWrap{" +
        "fenceId=" + fenceId +
        ", fenceMapStyleType=" + fenceMapStyleType +
        ", waitingVehicleNums=" + waitingVehicleNums +
        ", fenceName='" + fenceName + '\'' +
        ", markerOptions=" + markerOptions +
        ", polygonOptions=" + polygonOptions +
        '}';
  }
}
