/*
 * Profile update parameters: user id, role type, display name, avatar URL and email, all given to
 * one constructor and stored unchanged.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 修改个人信息
 */
public class UpdateUserInfoRequest {
    /**
     * A primitive int, so it cannot be left null.
     */
    private int userId;//用户ID
    private String userType;//角色类型
    private String name;//用户姓名
    private String headPortraitUrl;//用户头像
    private String email;//邮箱
    
    /**
     * The four trailing arguments are all strings, so passing the name, avatar URL and email in
     * the wrong order compiles and silently swaps the values. No format check is applied to the
     * email.
     */
    public UpdateUserInfoRequest(int userId, String userType, String name, String headPortraitUrl, String email){
        this.userId = userId;
        this.userType = userType;
        this.name = name;
        this.headPortraitUrl = headPortraitUrl;
        this.email = email;
    }
    
    public String getEmail(){
        return email;
    }
    
    public String getHeadPortraitUrl(){
        return headPortraitUrl;
    }
    
    public String getName(){
        return name;
    }
    
    public int getUserId(){
        return userId;
    }
    
    public String getUserType(){
        return userType;
    }
    
    public void setEmail(String email){
        this.email = email;
    }
    
    public void setHeadPortraitUrl(String headPortraitUrl){
        this.headPortraitUrl = headPortraitUrl;
    }
    
    public void setName(String name){
        this.name = name;
    }
    
    public void setUserId(int userId){
        this.userId = userId;
    }
    
    public void setUserType(String userType){
        this.userType = userType;
    }
}
