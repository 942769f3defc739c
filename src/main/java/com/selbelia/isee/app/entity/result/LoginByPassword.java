/*
 * Read-only holder of the token that a successful password login returns.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 密码登录 实体
 */
public class LoginByPassword {
    // 访问令牌
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
