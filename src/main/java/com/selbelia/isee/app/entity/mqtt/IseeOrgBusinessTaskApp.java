/*
 * Wraps two nested objects as one MqttData payload: an app notice record and a notice tip type
 * record. The outer class only holds references to them. Callers must set and read each nested
 * object separately, and either reference stays null until its setter runs.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeOrgBusinessTaskApp implements MqttData{

    /**
     * Each reference is stored as given by its setter, so later changes through another reference
     * to the same object show up here.
     */
    private AppNoticeDTO appNotice;
    private NoticeTipTypeDtoDTO noticeTipTypeDto;

    public AppNoticeDTO getAppNotice() {
        return appNotice;
    }

    public NoticeTipTypeDtoDTO getNoticeTipTypeDto() {
        return noticeTipTypeDto;
    }

    public void setAppNotice(AppNoticeDTO appNotice) {
        this.appNotice = appNotice;
    }

    public void setNoticeTipTypeDto(NoticeTipTypeDtoDTO noticeTipTypeDto) {
        this.noticeTipTypeDto = noticeTipTypeDto;
    }

    /**
     * This AppNoticeDTO is nested in this class, so it is a different type from the same-named
     * classes in the other payload classes, and values cannot be passed between them without
     * copying each field.
     */
    public static class AppNoticeDTO {

        /**
         * The time values are kept as raw strings; nothing here parses or checks their format.
         */
        private String createTime;
        private String downTips;
        private String eventTime;
        /**
         * The int fields read 0 until set, so a maintainer cannot tell a zero id, fence, task or
         * type from one that was never filled in.
         */
        private int id;
        private String introduce;
        private String modifyTime;
        private int targetFenceId;
        private int taskId;
        private int type;
        private String vin;

        public String getCreateTime() {
            return createTime;
        }

        public String getDownTips() {
            return downTips;
        }

        public String getEventTime() {
            return eventTime;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public int getTargetFenceId() {
            return targetFenceId;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getType() {
            return type;
        }

        public String getVin() {
            return vin;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDownTips(String downTips) {
            this.downTips = downTips;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setTargetFenceId(int targetFenceId) {
            this.targetFenceId = targetFenceId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

    /**
     * Static nested, so it can be built without an outer instance; it holds a description, a
     * lasting time, an option flag and a notice type.
     */
    public static class NoticeTipTypeDtoDTO {

        private String description;
        /**
         * A plain int with no unit conversion or range check.
         */
        private int lastingTime;
        private boolean needOption;
        private int noticeType;

        public String getDescription() {
            return description;
        }

        public int getLastingTime() {
            return lastingTime;
        }

        public int getNoticeType() {
            return noticeType;
        }

        /**
         * The boolean getter uses the "is" prefix rather than "get", following the JavaBeans
         * convention for boolean properties, so any name-based mapping sees the property as
         * needOption.
         */
        public boolean isNeedOption() {
            return needOption;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLastingTime(int lastingTime) {
            this.lastingTime = lastingTime;
        }

        public void setNeedOption(boolean needOption) {
            this.needOption = needOption;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }
    }
}
