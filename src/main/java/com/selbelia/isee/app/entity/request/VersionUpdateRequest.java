/*
 * Asks about a version update by sending the client type and an integer version code, both fixed
 * at construction.
 */
package com.selbelia.isee.app.entity.request;

/**
 * 版本更新请求参数
 */
public class VersionUpdateRequest {
    private String clientType;//客户端类型
    private int versionCode;//版本号
    
    /**
     * Argument order matches field order: client type first, then version code.
     */
    public VersionUpdateRequest(String clientType, int versionCode){
        this.clientType = clientType;
        this.versionCode = versionCode;
    }
    
    public String getClientType(){
        return clientType;
    }
    
    public int getVersionCode(){
        return versionCode;
    }
    
    public void setClientType(String clientType){
        this.clientType = clientType;
    }
    
    public void setVersionCode(int versionCode){
        this.versionCode = versionCode;
    }
}
