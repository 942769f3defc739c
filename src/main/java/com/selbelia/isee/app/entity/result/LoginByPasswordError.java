/*
 * Failure holder whose message can also be set, so callers can supply their own text.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 密码登录失败 实体
 */
public class LoginByPasswordError {
    //消息提示
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
