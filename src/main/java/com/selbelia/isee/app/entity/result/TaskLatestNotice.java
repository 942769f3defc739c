/*
 * Bundles a task's latest notice state: load and transport figures, identifiers, one nested
 * AppNoticeEntityDTO and two notice lists, all read and written through plain accessors. Setters
 * store values and list references exactly as passed, with no copying or checks, so later edits to
 * a passed-in list also show through the getters. Several members are typed as Object and must be
 * cast by readers. Numeric fields start at zero and reference fields at null until set.
 */
package com.selbelia.isee.app.entity.result;

import com.selbelia.isee.app.entity.comm.FenceNotice;

import java.util.List;

public class TaskLatestNotice {

    private double achievedLoad;
    private AppNoticeEntityDTO appNoticeEntity;
    /**
     * The accessors for this flag are named isIsFull and setIsFull, so callers must use those
     * names rather than isFull.
     */
    private boolean isFull;
    /**
     * Object-typed like vehicleFenceNotice, so nothing here fixes the stored value's type and
     * readers must check or cast it.
     */
    private Object noticeTipTypeDto;
    private int orgId;
    private int taskId;
    private int transportCount;
    private Object vehicleFenceNotice;
    private String vin;
    /**
     * Both lists stay null until they are set, so code that iterates them needs a null check
     * first.
     */
    private List<FenceNotice> fenceNoticeList;
    private List<com.selbelia.isee.app.entity.comm.VehicleNotice> vehicleNoticeList;

    public double getAchievedLoad() {
        return achievedLoad;
    }

    public AppNoticeEntityDTO getAppNoticeEntity() {
        return appNoticeEntity;
    }

    /**
     * Returns the stored flag directly, and it is false until setIsFull is called.
     */
    public boolean isIsFull() {
        return isFull;
    }

    public Object getNoticeTipTypeDto() {
        return noticeTipTypeDto;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTransportCount() {
        return transportCount;
    }

    public Object getVehicleFenceNotice() {
        return vehicleFenceNotice;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Returns the same list reference that was passed to setFenceNoticeList, not a copy, so
     * changes made through it are visible to every holder.
     */
    public List<FenceNotice> getFenceNoticeList() {
        return fenceNoticeList;
    }

    public List<com.selbelia.isee.app.entity.comm.VehicleNotice> getVehicleNoticeList() {
        return vehicleNoticeList;
    }

    public void setAchievedLoad(double achievedLoad) {
        this.achievedLoad = achievedLoad;
    }

    public void setAppNoticeEntity(AppNoticeEntityDTO appNoticeEntity) {
        this.appNoticeEntity = appNoticeEntity;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public void setNoticeTipTypeDto(Object noticeTipTypeDto) {
        this.noticeTipTypeDto = noticeTipTypeDto;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTransportCount(int transportCount) {
        this.transportCount = transportCount;
    }

    public void setVehicleFenceNotice(Object vehicleFenceNotice) {
        this.vehicleFenceNotice = vehicleFenceNotice;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setFenceNoticeList(List<FenceNotice> fenceNoticeList) {
        this.fenceNoticeList = fenceNoticeList;
    }

    public void setVehicleNoticeList(List<com.selbelia.isee.app.entity.comm.VehicleNotice> vehicleNoticeList) {
        this.vehicleNoticeList = vehicleNoticeList;
    }

    /**
     * Nested value type for the record held in appNoticeEntity. It is static, so instances exist
     * without an outer TaskLatestNotice and are attached only through setAppNoticeEntity.
     */
    public static class AppNoticeEntityDTO {
        private String createTime;
        /**
         * detail, downTips, modifyTime and status are typed as Object, while the matching text and
         * time fields are Strings, so readers must check the runtime type before using them.
         */
        private Object detail;
        private Object downTips;
        private String eventTime;
        private int id;
        private String introduce;
        private Object modifyTime;
        private Object status;
        private int targetFenceId;
        /**
         * taskId and vin repeat fields of the outer class, and no code keeps the two copies equal,
         * so they can differ if they are set separately.
         */
        private int taskId;
        /**
         * A plain int with no range check, and an unset value reads as 0.
         */
        private int type;
        private String upTips;
        private String vin;

        public String getCreateTime() {
            return createTime;
        }

        public Object getDetail() {
            return detail;
        }

        public Object getDownTips() {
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

        public Object getModifyTime() {
            return modifyTime;
        }

        public Object getStatus() {
            return status;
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

        public String getUpTips() {
            return upTips;
        }

        public String getVin() {
            return vin;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDetail(Object detail) {
            this.detail = detail;
        }

        public void setDownTips(Object downTips) {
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

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setStatus(Object status) {
            this.status = status;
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

        public void setUpTips(String upTips) {
            this.upTips = upTips;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
