/*
 * Pairs a vehicle task app notice with a notice tip type as one MqttData payload. Both references
 * are null until set, and the outer class only hands them back through its getters.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeVehicleBusinessTaskApp implements MqttData{

    /**
     * Held by reference; the setters do not copy.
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
     * This notice type has no id field, unlike the other app notice types in the document, so it
     * cannot carry its own record id.
     */
    public static class AppNoticeDTO {

        /**
         * The time values are raw strings with no parsing or format check.
         */
        private String createTime;
        private String downTips;
        private String eventTime;
        private String introduce;
        private String modifyTime;
        private int targetFenceId;
        /**
         * taskId, targetFenceId and type are ints that read 0 until set.
         */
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
     * A distinct nested type, though its fields match the other tip type classes.
     */
    public static class NoticeTipTypeDtoDTO {

        private String description;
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
         * Named with "is" per the JavaBeans boolean convention, so the property is seen as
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
