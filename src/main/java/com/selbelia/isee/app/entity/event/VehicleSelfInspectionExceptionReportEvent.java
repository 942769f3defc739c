/*
 * Event carrying the dispatch task ID tied to a reported vehicle self-inspection exception. The ID
 * can be changed through its setter.
 */
package com.selbelia.isee.app.entity.event;

/**
 * 车辆自检异常上报后发布的事件
 */
public class VehicleSelfInspectionExceptionReportEvent {

  private int dispatchTaskId;

  public VehicleSelfInspectionExceptionReportEvent(int dispatchTaskId) {
    this.dispatchTaskId = dispatchTaskId;
  }

  public int getDispatchTaskId() {
    return dispatchTaskId;
  }

  public void setDispatchTaskId(int dispatchTaskId) {
    this.dispatchTaskId = dispatchTaskId;
  }
}
