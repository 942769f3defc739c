/*
 * Holds the outcome of a captcha check: a boolean data result, a failed flag, and code, message
 * and type kept as Object.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 校验验证码，返回状态
 */
public class CheckCaptcha {
    /**
     * Typed Object, as are message and type, so callers must check the runtime type before
     * casting; each may be null.
     */
    private Object code;
    private boolean data;
    private boolean failed;
    private Object message;
    private Object type;

    public Object getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public Object getType() {
        return type;
    }

    public boolean isData() {
        return data;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
