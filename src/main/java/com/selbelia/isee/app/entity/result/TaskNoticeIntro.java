/*
 * Read-only notice record with event time, type code and intro text. The type is a plain int with
 * no range check, so unlisted codes pass through as they are.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 任务流转公告和简介
 */
public class TaskNoticeIntro {
    // 事件时间
    private String eventTime;
    // 类型：1、2 系统提醒，3 调度指令
    private int type;
    // 简介
    private String introduce;

    public String getEventTime() {
        return eventTime;
    }

    public int getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }
}
