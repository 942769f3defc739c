/*
 * Stores a flat set of account, role, tenant, locale and display values as a mutable bean. Each
 * setter writes exactly one field and each getter returns that field as stored, with no
 * validation, conversion or derived values. Because nothing links one field to another, related
 * values such as ids, names and flags can be set independently and may disagree. Unset ints read
 * as 0 and unset strings and lists read as null.
 */
package com.selbelia.isee.app.entity.result;

import java.util.List;

public class TokenUserInfo {
    /**
     * Flags in this class are plain ints, not booleans. The setters accept any int and nothing
     * here maps values to meanings, so a flag that is never set reads as 0.
     */
    private int changePasswordFlag;
    private String currentRoleCode;
    /**
     * Numeric ids default to 0 when never set, so this class alone cannot tell a 0 from
     * getCurrentRoleId, getId, getOrganizationId or getTenantId apart from a missing value.
     */
    private int currentRoleId;
    private String currentRoleLevel;
    private String currentRoleName;
    private int dataHierarchyFlag;
    /**
     * dateFormat, dateTimeFormat and timeFormat are stored as given. No pattern is checked or
     * applied here, and each reads as null until set.
     */
    private String dateFormat;
    private String dateTimeFormat;
    private int emailCheckFlag;
    private String favicon;
    private int id;
    private String imageUrl;
    private String internationalTelCode;
    private String language;
    private String languageName;
    /**
     * The last password update time is kept as text, not a parsed date, so any comparison or age
     * check must parse it first.
     */
    private String lastPasswordUpdatedAt;
    private String loginName;
    private String nickname;
    private int organizationId;
    private int passwordResetFlag;
    private String phone;
    private int phoneCheckFlag;
    private String realName;
    private int roleMergeFlag;
    private int tenantId;
    private String tenantName;
    /**
     * tenantNum is a String while tenantId is an int. They are stored independently, and nothing
     * checks that they refer to the same tenant.
     */
    private String tenantNum;
    private String timeFormat;
    private String timeZone;
    private String title;
    private int waterMarkFlag;
    /**
     * waterMarkRule and waterMarkFlag are set separately, so the rule can be non-null while the
     * flag is still 0.
     */
    private String waterMarkRule;
    /**
     * Both lists use the unbounded wildcard, so readers get elements only as Object and cannot add
     * anything but null. The element type is fixed by whoever fills the list.
     */
    private List<?> currentRoleLabels;
    private List<?> recentAccessTenantList;

    public int getChangePasswordFlag() {
        return changePasswordFlag;
    }

    public String getCurrentRoleCode() {
        return currentRoleCode;
    }

    public int getCurrentRoleId() {
        return currentRoleId;
    }

    public String getCurrentRoleLevel() {
        return currentRoleLevel;
    }

    public String getCurrentRoleName() {
        return currentRoleName;
    }

    public int getDataHierarchyFlag() {
        return dataHierarchyFlag;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public int getEmailCheckFlag() {
        return emailCheckFlag;
    }

    public String getFavicon() {
        return favicon;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInternationalTelCode() {
        return internationalTelCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLastPasswordUpdatedAt() {
        return lastPasswordUpdatedAt;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public int getPasswordResetFlag() {
        return passwordResetFlag;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhoneCheckFlag() {
        return phoneCheckFlag;
    }

    public String getRealName() {
        return realName;
    }

    public int getRoleMergeFlag() {
        return roleMergeFlag;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantNum() {
        return tenantNum;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTitle() {
        return title;
    }

    public int getWaterMarkFlag() {
        return waterMarkFlag;
    }

    public String getWaterMarkRule() {
        return waterMarkRule;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state. It
     * returns null until the setter is called.
     */
    public List<?> getCurrentRoleLabels() {
        return currentRoleLabels;
    }

    public List<?> getRecentAccessTenantList() {
        return recentAccessTenantList;
    }

    /**
     * Setters run no checks and touch only their own field, so they may be called in any order and
     * any number of times.
     */
    public void setChangePasswordFlag(int changePasswordFlag) {
        this.changePasswordFlag = changePasswordFlag;
    }

    public void setCurrentRoleCode(String currentRoleCode) {
        this.currentRoleCode = currentRoleCode;
    }

    public void setCurrentRoleId(int currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    public void setCurrentRoleLevel(String currentRoleLevel) {
        this.currentRoleLevel = currentRoleLevel;
    }

    public void setCurrentRoleName(String currentRoleName) {
        this.currentRoleName = currentRoleName;
    }

    public void setDataHierarchyFlag(int dataHierarchyFlag) {
        this.dataHierarchyFlag = dataHierarchyFlag;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public void setEmailCheckFlag(int emailCheckFlag) {
        this.emailCheckFlag = emailCheckFlag;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInternationalTelCode(String internationalTelCode) {
        this.internationalTelCode = internationalTelCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLastPasswordUpdatedAt(String lastPasswordUpdatedAt) {
        this.lastPasswordUpdatedAt = lastPasswordUpdatedAt;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setPasswordResetFlag(int passwordResetFlag) {
        this.passwordResetFlag = passwordResetFlag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCheckFlag(int phoneCheckFlag) {
        this.phoneCheckFlag = phoneCheckFlag;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRoleMergeFlag(int roleMergeFlag) {
        this.roleMergeFlag = roleMergeFlag;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantNum(String tenantNum) {
        this.tenantNum = tenantNum;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWaterMarkFlag(int waterMarkFlag) {
        this.waterMarkFlag = waterMarkFlag;
    }

    public void setWaterMarkRule(String waterMarkRule) {
        this.waterMarkRule = waterMarkRule;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that list show through
     * getCurrentRoleLabels.
     */
    public void setCurrentRoleLabels(List<?> currentRoleLabels) {
        this.currentRoleLabels = currentRoleLabels;
    }

    /**
     * Stores the reference as given, in the same way as setCurrentRoleLabels. Passing null makes
     * the getter return null.
     */
    public void setRecentAccessTenantList(List<?> recentAccessTenantList) {
        this.recentAccessTenantList = recentAccessTenantList;
    }
}
