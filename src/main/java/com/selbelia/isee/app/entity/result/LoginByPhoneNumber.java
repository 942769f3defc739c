/*
 * Holds the reply to a phone-number login: access and refresh tokens with expiry and scope, the
 * user id, a success flag with code and message, two counters errorTimes and surplusTimes, and a
 * redirect value. Each field has a getter and a setter and there is no other logic.
 */
package com.selbelia.isee.app.entity.result;

/**
 * token 的实体信息
 */
public class LoginByPhoneNumber {
    private String accessToken;
    private String code;
    /**
     * errorTimes and surplusTimes are stored as given; neither is derived from the other here.
     */
    private int errorTimes;
    /**
     * A plain int with no unit or start time stored beside it, so any absolute expiry must be
     * worked out by the caller.
     */
    private int expiresIn;
    private String message;
    /**
     * Typed Object and may be null; check the runtime type before use.
     */
    private Object redirectUrl;
    private String refreshToken;
    private String scope;
    /**
     * Defaults to false; the token fields stay null until set, whatever success holds.
     */
    private boolean success;
    private int surplusTimes;
    private int userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCode() {
        return code;
    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getMessage() {
        return message;
    }

    public Object getRedirectUrl() {
        return redirectUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public int getSurplusTimes() {
        return surplusTimes;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRedirectUrl(Object redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSurplusTimes(int surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
