/*
 * Holds a set of temporary credentials (a session token and a temporary secret id and key)
 * together with an int begin time and an int duration, each with a getter and setter and no logic.
 */
package com.selbelia.isee.app.entity.result;

public class CloudInfo {
    /**
     * This class computes no expiry from beginTime and durationSeconds; both are int and read 0
     * until set.
     */
    private int beginTime;
    private int durationSeconds;
    private String sessionToken;
    private String tmpSecretId;
    private String tmpSecretKey;

    public int getBeginTime() {
        return beginTime;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }
}
