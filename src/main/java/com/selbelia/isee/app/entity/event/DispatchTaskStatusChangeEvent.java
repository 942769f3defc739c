/*
 * Event reporting a status for one dispatch task, identified by its integer task ID, with the
 * status taken from DispatchTaskStatusType. Both values stay mutable after construction.
 */
package com.selbelia.isee.app.entity.event;

import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;

/**
 * 调度任务状态变更
 */
public class DispatchTaskStatusChangeEvent {

  private DispatchTaskStatusType dispatchTaskStatusType;

  //任务ID
  private int dispatchTaskId;

  /**
   * Parameter order is status first, then task ID. Neither value is checked, so a null status or
   * any int ID is accepted.
   */
  public DispatchTaskStatusChangeEvent(DispatchTaskStatusType dispatchTaskStatusType,
                                       int dispatchTaskId) {
    this.dispatchTaskStatusType = dispatchTaskStatusType;
    this.dispatchTaskId = dispatchTaskId;
  }

  public int getDispatchTaskId() {
    return dispatchTaskId;
  }

  public DispatchTaskStatusType getDispatchTaskStatusType() {
    return dispatchTaskStatusType;
  }

  public void setDispatchTaskId(int dispatchTaskId) {
    this.dispatchTaskId = dispatchTaskId;
  }

  public void setDispatchTaskStatusType(DispatchTaskStatusType dispatchTaskStatusType) {
    this.dispatchTaskStatusType = dispatchTaskStatusType;
  }
}
