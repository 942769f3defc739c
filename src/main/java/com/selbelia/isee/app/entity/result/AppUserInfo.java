/*
 * Holds one user's profile as plain fields: contact details, organisation and fleet references,
 * identity and type codes, and a flag for whether the password was changed. Each field has a
 * getter and a setter and there is no other logic, so nothing is validated or derived and each
 * setter stores exactly what it is given.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 管理员用户实体
 */
public class AppUserInfo {
    private String email;
    // 车队ID
    private Object fleetId;
    // 车队名称
    private Object fleetName;
    // 是否已修改密码过
    private boolean hadChangedPwd;
    // 用户头像URL地址
    private String headPortraitUrl;
    // 用户姓名
    private String name;
    // 企业ID
    private int orgId;
    // 企业名称
    private String orgName;
    // 用户手机号
    private String phone;
    // 用户ID
    private int userId;
    // 用户身份
    private int userIdentity;
    // 用户类型
    private String userType;

    public String getEmail() {
        return email;
    }

    /**
     * fleetId is typed Object, as is fleetName, so it may hold a number, a string or null; check
     * the runtime type before casting.
     */
    public Object getFleetId() {
        return fleetId;
    }

    public Object getFleetName() {
        return fleetName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * orgId, userId and userIdentity are primitive ints, so an unset value reads as 0 rather than
     * null.
     */
    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Reads false until set; the accessor follows the boolean pattern isHadChangedPwd rather than
     * getHadChangedPwd.
     */
    public boolean isHadChangedPwd() {
        return hadChangedPwd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFleetId(Object fleetId) {
        this.fleetId = fleetId;
    }

    public void setFleetName(Object fleetName) {
        this.fleetName = fleetName;
    }

    public void setHadChangedPwd(boolean hadChangedPwd) {
        this.hadChangedPwd = hadChangedPwd;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
