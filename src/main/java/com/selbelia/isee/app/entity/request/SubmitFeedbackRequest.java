/*
 * Feedback submission parameters: the creating user's id, the feedback text, the client version
 * code and a list of picture URLs, set in one constructor.
 */
package com.selbelia.isee.app.entity.request;

import java.util.List;

/**
 * 意见反馈参数
 */
public class SubmitFeedbackRequest {
    private int creator;//用户ID
    private String detail;//反馈内容
    private int versionCode;//版本号
    private List<String> pictureUrls;//图片URL
    
    /**
     * creator and versionCode are both ints, in first and third place. The picture list is kept by
     * reference, so the caller's later changes show here and a null list stays null.
     */
    public SubmitFeedbackRequest(int creator, String detail, int versionCode, List<String> pictureUrls){
        this.creator = creator;
        this.detail = detail;
        this.versionCode = versionCode;
        this.pictureUrls = pictureUrls;
    }
    
    public int getCreator(){
        return creator;
    }
    
    public String getDetail(){
        return detail;
    }
    
    public List<String> getPictureUrls(){
        return pictureUrls;
    }
    
    public int getVersionCode(){
        return versionCode;
    }
    
    public void setCreator(int creator){
        this.creator = creator;
    }
    
    public void setDetail(String detail){
        this.detail = detail;
    }
    
    public void setPictureUrls(List<String> pictureUrls){
        this.pictureUrls = pictureUrls;
    }
    
    public void setVersionCode(int versionCode){
        this.versionCode = versionCode;
    }
}
