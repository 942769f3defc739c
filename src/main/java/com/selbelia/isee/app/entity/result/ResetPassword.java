package com.selbelia.isee.app.entity.result;

/**
 * 重置密码 / 修改密码 实体，成功时没有返回体
 */
public class ResetPassword {
    // 返回码
    private String code;
    // 失败标识
    private boolean failed;
    //消息提示
    private String message;
    /**
     * code, failed and type have no getters, so only message is read.
     */
    private String type;

    public String getMessage() {
        return message;
    }
}
