/*
 * Holds a version-check answer as a mutable bean: a download address, a latest-version flag, tip
 * text, and an update type code with its description. All values are stored and returned
 * unchanged.
 */
package com.selbelia.isee.app.entity.result;

public class VersionUpdate {
    private String downloadUrl;      //下载地址
    private boolean isLatestVersion; //是否是最新版本  true 是最新版本  false 不是最新版本
    private String updateTips; //版本升级提示
    /**
     * updateTypeCode reads 0 until set, and nothing here keeps it consistent with
     * updateTypeDescription.
     */
    private int updateTypeCode; //更新方式
    private String updateTypeDescription; //更新方式描述

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public int getUpdateTypeCode() {
        return updateTypeCode;
    }

    public String getUpdateTypeDescription() {
        return updateTypeDescription;
    }

    /**
     * Under JavaBeans naming, the "is" prefix on isIsLatestVersion yields a bean property named
     * isLatestVersion. It reads false until set.
     */
    public boolean isIsLatestVersion() {
        return isLatestVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsLatestVersion(boolean isLatestVersion) {
        this.isLatestVersion = isLatestVersion;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    public void setUpdateTypeCode(int updateTypeCode) {
        this.updateTypeCode = updateTypeCode;
    }

    public void setUpdateTypeDescription(String updateTypeDescription) {
        this.updateTypeDescription = updateTypeDescription;
    }
}
