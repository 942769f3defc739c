/*
 * Holds the reply to a request that sends a verification code for a phone-number change: a captcha
 * key, an interval, a code, a message, a type and a failed flag, each with a getter and setter and
 * no logic.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 更换手机号码接口实体
 */
public class ChangePhoneNumberSendCaptcha {
    private String captchaKey;
    private String code;
    private boolean failed;
    /**
     * An int, so it reads 0 when never set; this class fixes no unit for it.
     */
    private int interval;
    private String message;
    private String type;

    public String getCaptchaKey() {
        return captchaKey;
    }

    public String getCode() {
        return code;
    }

    public int getInterval() {
        return interval;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
