/*
 * Read-only holder; message stays null unless a response fills it in.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 更换手机号 实体，成功时没有返回体，失败时带回提示
 */
public class ChangePhoneNumber {
    //消息提示
    private String message;

    public String getMessage() {
        return message;
    }
}
