/*
 * Two ways a fence is drawn on the map: a marker icon or a polygon.
 */
package com.selbelia.isee.app.entity.comm.map;

public enum FenceMapStyleType {

  //图标
  MARKER,

  //多边形
  POLYGON;

}
