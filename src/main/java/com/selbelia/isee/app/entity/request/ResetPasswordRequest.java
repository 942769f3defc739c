/*
 * Setters only, with no getters, so the caller fills both fields before the request is sent.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 找回密码参数
 */
public class ResetPasswordRequest {
    private String phone;//区号-手机号
    private String password;//加密后的新密码

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
