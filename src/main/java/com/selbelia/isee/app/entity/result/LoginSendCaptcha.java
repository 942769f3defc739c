/*
 * Holds the reply to a login verification-code request: a captcha value, a captcha key, an
 * interval, a message, and separate success and failure flags, each with a getter and setter and
 * no logic.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 登录发送验证码返回实体
 */
public class LoginSendCaptcha {
    private Object captcha;
    private String captchaKey;
    /**
     * failure and success are independent fields, both false until set; neither setter changes the
     * other, so read the one you need.
     */
    private boolean failure;
    private int interval;
    private String message;
    private boolean success;

    public Object getCaptcha() {
        return captcha;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public int getInterval() {
        return interval;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailure() {
        return failure;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCaptcha(Object captcha) {
        this.captcha = captcha;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
