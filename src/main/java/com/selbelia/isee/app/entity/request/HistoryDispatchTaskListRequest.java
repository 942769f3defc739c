/*
 * Query parameters for a history task list: an error flag, the phone number of the person queried,
 * and a time filter code, all given at construction.
 */
package com.selbelia.isee.app.entity.request;

public class HistoryDispatchTaskListRequest {
    /**
     * isError and timeFilter are ints; this class neither defines nor checks their allowed values.
     */
    private int isError;//是否异常历史任务
    private String phone;//查询历史任务人的手机
    private int timeFilter;//时间过滤
    
    public HistoryDispatchTaskListRequest(int isError, String phone, int timeFilter){
        this.isError = isError;
        this.phone = phone;
        this.timeFilter = timeFilter;
    }
    
    public int getIsError(){
        return isError;
    }
    
    public String getPhone(){
        return phone;
    }
    
    public int getTimeFilter(){
        return timeFilter;
    }
    
    public void setIsError(int isError){
        this.isError = isError;
    }
    
    public void setPhone(String phone){
        this.phone = phone;
    }
    
    public void setTimeFilter(int timeFilter){
        this.timeFilter = timeFilter;
    }
}
