/*
 * Carries the result of a pre-validation step for changing a phone number: a code, a message, a
 * type, a failed flag and a key string, each with a getter and setter and no logic.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 更换手机号 - 预检验 实体
 */
public class ChangePhoneNumberPreValidate {
    // 返回码
    private String code;
    // 验证失败标识
    private boolean failed;
    // 返回数据
    private String lastCheckKey;
    //消息提示
    private String message;
    private String type;

    public String getCode() {
        return code;
    }

    public String getLastCheckKey() {
        return lastCheckKey;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads false until setFailed(true) is called, because the field is a primitive boolean.
     */
    public boolean isFailed() {
        return failed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setLastCheckKey(String lastCheckKey) {
        this.lastCheckKey = lastCheckKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
