/*
 * Holds a captcha key, the value to verify and a type code, filled only through setters.
 */
package com.selbelia.isee.app.entity.request;

public class CheckRedisCaptchaRequest {
    private String captchaKey;//主键对应的字符串唯一标识key
    private String redisStr;//校验redis参数值
    /**
     * No constructor is declared, so a new instance has all three fields null; the type is a boxed
     * Integer and stays null if never set.
     */
    private Integer redisType;//校验code的redis类型
    
    public String getCaptchaKey(){
        return captchaKey;
    }
    
    public String getRedisStr(){
        return redisStr;
    }
    
    public Integer getRedisType(){
        return redisType;
    }
    
    public void setCaptchaKey(String captchaKey){
        this.captchaKey = captchaKey;
    }
    
    public void setRedisStr(String redisStr){
        this.redisStr = redisStr;
    }
    
    public void setRedisType(Integer redisType){
        this.redisType = redisType;
    }
}
