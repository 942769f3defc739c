/*
 * Holds one request outcome as four independent values set through plain setters. Nothing links or
 * validates them, so a fresh instance reports null for all four until each setter is called.
 */
package com.selbelia.isee.app.entity.result;

/**
 * @Description 请求结果
 */

public class RequestResult {
    /**
     * Typed as Object, so any payload can be stored here and readers must cast it to the type they
     * expect.
     */
    private Object detailsMessage;
    private String requestCode;
    private String requestMessage;
    private String requestStatus;

    public Object getDetailsMessage() {
        return detailsMessage;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getRequestMessage() {
        return requestMessage;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setDetailsMessage(Object detailsMessage) {
        this.detailsMessage = detailsMessage;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestMessage(String requestMessage) {
        this.requestMessage = requestMessage;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
}
