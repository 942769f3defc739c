/*
 * Event carrying a refreshed AppUserInfo. The constructor stores the instance it is given, and the
 * setter can replace it.
 */
package com.selbelia.isee.app.entity.event;

import com.selbelia.isee.app.entity.result.AppUserInfo;

public class AppUserInfoRefreshEvent {

  private AppUserInfo appUserInfo;

  public AppUserInfoRefreshEvent(AppUserInfo appUserInfo) {
    this.appUserInfo = appUserInfo;
  }

  public AppUserInfo getAppUserInfo() {
    return appUserInfo;
  }

  public void setAppUserInfo(AppUserInfo appUserInfo) {
    this.appUserInfo = appUserInfo;
  }
}
