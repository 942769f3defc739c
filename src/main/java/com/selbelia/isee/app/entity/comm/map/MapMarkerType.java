/*
 * Kinds of map markers: fence, fence name, vehicle, breathing effect and center point.
 */
package com.selbelia.isee.app.entity.comm.map;

public enum MapMarkerType {

  FENCE,
  FENCE_NAME,
  VEHICLE,

  //呼吸效应
  BREATHE,
  CENTER_POINT;

}
