/*
 * Carries the current and the new password as plain strings, set together in the constructor.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 修改密码参数
 */
public class ChangePasswordRequest {
    private String originalPassword;//原密码
    private String password;//新密码
    
    /**
     * Argument order is old password, then new; swapping them would send the new password as the
     * original.
     */
    public ChangePasswordRequest(String originalPassword, String password){
        this.originalPassword = originalPassword;
        this.password = password;
    }
    
    public String getOriginalPassword(){
        return originalPassword;
    }
    
    public String getPassword(){
        return password;
    }
    
    public void setOriginalPassword(String originalPassword){
        this.originalPassword = originalPassword;
    }
    
    public void setPassword(String password){
        this.password = password;
    }
}
