/*
 * Carries the result of sending a captcha for a password reset: a key, a failure flag, a resend
 * interval and a message, each stored exactly as its setter receives it.
 */
package com.selbelia.isee.app.entity.result;

public class ResetPasswordSendCaptcha {
    private String captchaKey;
    /**
     * Defaults to false, so an instance whose setter was never called reads as not failed.
     */
    private boolean failed;
    private int interval;  //短信发送后多久(秒)再次发送
    private String message; //提示信息

    public String getCaptchaKey() {
        return captchaKey;
    }

    public int getInterval() {
        return interval;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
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
}
