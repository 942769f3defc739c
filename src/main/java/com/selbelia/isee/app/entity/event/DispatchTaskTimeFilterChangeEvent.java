/*
 * Event carrying a changed dispatch task time filter as a plain int. No range check is applied.
 */
package com.selbelia.isee.app.entity.event;

public class DispatchTaskTimeFilterChangeEvent {

  //过滤时间
  private int timeFilter;

  public DispatchTaskTimeFilterChangeEvent(int timeFilter) {
    this.timeFilter = timeFilter;
  }

  public int getTimeFilter() {
    return timeFilter;
  }

  public void setTimeFilter(int timeFilter) {
    this.timeFilter = timeFilter;
  }
}
