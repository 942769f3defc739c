/*
 * Pairs an int handover id with one nested app notice record as an MqttData payload. The outer
 * object only holds the id and the reference, and each part is set and read on its own.
 */
package com.selbelia.isee.app.entity.mqtt;

public class IseeUserNotifyHandover implements MqttData{

    private AppNoticeDTO appNotice;
    /**
     * A primitive int, so it reads 0 before setHandoverId is called.
     */
    private int handoverId;

    public AppNoticeDTO getAppNotice() {
        return appNotice;
    }

    public int getHandoverId() {
        return handoverId;
    }

    public void setAppNotice(AppNoticeDTO appNotice) {
        this.appNotice = appNotice;
    }

    public void setHandoverId(int handoverId) {
        this.handoverId = handoverId;
    }

    /**
     * Its own AppNoticeDTO type, with the same time, id, fence, task, type and vin fields as the
     * task notice records but without the downTips string they carry.
     */
    public static class AppNoticeDTO {

        /**
         * The times stay as unparsed strings, and every int field defaults to 0 until its setter
         * runs.
         */
        private String createTime;
        private String eventTime;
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
}
