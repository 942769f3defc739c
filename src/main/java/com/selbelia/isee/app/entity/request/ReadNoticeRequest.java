/*
 * Marks a user's notices as read by carrying the user id and a list of notice ids.
 */
package com.selbelia.isee.app.entity.request;

import java.util.List;

/**
 * 设置消息已读
 */
public class ReadNoticeRequest {
    private int userId;
    private List<Integer> noticeIdList;

    /**
     * The list is stored by reference, not copied, so edits made to it after construction change
     * what this request holds.
     */
    public ReadNoticeRequest(int userId, List<Integer> noticeIdList) {
        this.userId = userId;
        this.noticeIdList = noticeIdList;
    }

    public List<Integer> getNoticeIdList() {
        return noticeIdList;
    }

    public int getUserId() {
        return userId;
    }

    public void setNoticeIdList(List<Integer> noticeIdList) {
        this.noticeIdList = noticeIdList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
