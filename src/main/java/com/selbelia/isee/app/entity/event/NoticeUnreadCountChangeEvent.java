/*
 * Event carrying the total unread count across all notices as a plain int. Any value is accepted,
 * including zero or negative.
 */
package com.selbelia.isee.app.entity.event;

public class NoticeUnreadCountChangeEvent {

  //所有消息未读数量
  private int allNoticeUnreadCount;

  public NoticeUnreadCountChangeEvent(int allNoticeUnreadCount) {
    this.allNoticeUnreadCount = allNoticeUnreadCount;
  }

  public int getAllNoticeUnreadCount() {
    return allNoticeUnreadCount;
  }

  public void setAllNoticeUnreadCount(int allNoticeUnreadCount) {
    this.allNoticeUnreadCount = allNoticeUnreadCount;
  }
}
