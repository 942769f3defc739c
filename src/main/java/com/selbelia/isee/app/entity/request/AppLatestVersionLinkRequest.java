/*
 * Request parameters pairing a client type string with an integer gray-release flag, both set in
 * the constructor.
 */
package com.selbelia.isee.app.entity.request;

public class AppLatestVersionLinkRequest{
    private String clientType;
    /**
     * Held as an int rather than a boolean; this class does not define which values it accepts.
     */
    private int needGrayReleased;
    
    public AppLatestVersionLinkRequest(String clientType, int needGrayReleased) {
        this.clientType = clientType;
        this.needGrayReleased = needGrayReleased;
    }
    
    public String getClientType(){
        return clientType;
    }
    
    public int getNeedGrayReleased(){
        return needGrayReleased;
    }
    
    public void setClientType(String clientType){
        this.clientType = clientType;
    }
    
    public void setNeedGrayReleased(int needGrayReleased){
        this.needGrayReleased = needGrayReleased;
    }
}
