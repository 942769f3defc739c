/*
 * Two row kinds, task and notice introduction, with view types 0 and 1; fromViewType returns the
 * matching constant or null.
 */
package com.selbelia.isee.app.entity.comm;

// 任务或公告类型
public enum TaskNoticeDetailType {

    TASK(0),       // 任务
    NOTICE_INTRO(1), // 公告介绍
    /**
     * The lone semicolon ends the constant list after its trailing comma so that fields can
     * follow.
     */
    ;
    private final int viewType;

    TaskNoticeDetailType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public static TaskNoticeDetailType fromViewType(int viewType) {
        for (TaskNoticeDetailType type : values()) {
            if (type.getViewType() == viewType) {
                return type;
            }
        }
        return null;
    }
}
