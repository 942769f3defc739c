/*
 * Gathers one fence event as an MqttData payload: a nested app notice entity, a notice tip type, a
 * vehicle fence notice, two lists of notice types from the comm package, and a task id and vin at
 * the top level. Each part is held by reference and set on its own, with no cross-checks. So the
 * top-level taskId and vin can differ from the copies held in the nested objects.
 */
package com.selbelia.isee.app.entity.mqtt;

import com.selbelia.isee.app.entity.comm.FenceNotice;
import com.selbelia.isee.app.entity.comm.VehicleNotice;

import java.util.List;

public class IseeVehicleBusinessFence implements MqttData{

    /**
     * Null until setAppNoticeEntity runs; a caller reading a nested field must check for null
     * first.
     */
    private AppNoticeEntityDTO appNoticeEntity;
    /**
     * Both lists are null until set, and each getter returns the stored list itself, so changes to
     * it reach this object.
     */
    private List<FenceNotice> fenceNoticeList;
    private NoticeTipTypeDtoDTO noticeTipTypeDto;
    /**
     * A top-level task id that sits beside the taskId inside the notice entity; nothing keeps the
     * two equal.
     */
    private int taskId;
    /**
     * Holds position and fence details for the event, kept separate from the notice text in
     * appNoticeEntity.
     */
    private VehicleFenceNoticeDTO vehicleFenceNotice;
    private List<VehicleNotice> vehicleNoticeList;
    /**
     * A top-level vin; the notice entity and the vehicle fence notice each keep their own vin,
     * which is not synced with this one.
     */
    private String vin;

    public AppNoticeEntityDTO getAppNoticeEntity() {
        return appNoticeEntity;
    }

    public List<FenceNotice> getFenceNoticeList() {
        return fenceNoticeList;
    }

    public NoticeTipTypeDtoDTO getNoticeTipTypeDto() {
        return noticeTipTypeDto;
    }

    public int getTaskId() {
        return taskId;
    }

    public VehicleFenceNoticeDTO getVehicleFenceNotice() {
        return vehicleFenceNotice;
    }

    public List<VehicleNotice> getVehicleNoticeList() {
        return vehicleNoticeList;
    }

    public String getVin() {
        return vin;
    }

    public void setAppNoticeEntity(AppNoticeEntityDTO appNoticeEntity) {
        this.appNoticeEntity = appNoticeEntity;
    }

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public void setFenceNoticeList(List<FenceNotice> fenceNoticeList) {
        this.fenceNoticeList = fenceNoticeList;
    }

    public void setNoticeTipTypeDto(NoticeTipTypeDtoDTO noticeTipTypeDto) {
        this.noticeTipTypeDto = noticeTipTypeDto;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setVehicleFenceNotice(VehicleFenceNoticeDTO vehicleFenceNotice) {
        this.vehicleFenceNotice = vehicleFenceNotice;
    }

    public void setVehicleNoticeList(List<VehicleNotice> vehicleNoticeList) {
        this.vehicleNoticeList = vehicleNoticeList;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * The widest notice record in the document: it adds status and upTips to the fields the other
     * notice types share.
     */
    public static class AppNoticeEntityDTO {

        private String createTime;
        private String downTips;
        private String eventTime;
        private int id;
        private String introduce;
        private String modifyTime;
        /**
         * status is an int, 0 until set; nothing here limits its values.
         */
        private int status;
        private int targetFenceId;
        private int taskId;
        private int type;
        /**
         * upTips sits beside downTips as a separate string; the two are not derived from each
         * other.
         */
        private String upTips;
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

        public int getStatus() {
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

        public void setStatus(int status) {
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

    /**
     * Same four fields as the tip type classes in the other payloads, but a distinct nested type.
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
         * The "is" prefix follows the JavaBeans convention for boolean properties.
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

    /**
     * Describes the fence event itself: two time strings, fence id, name and type, coordinates, a
     * status and a vin.
     */
    public static class VehicleFenceNoticeDTO {

        /**
         * dataTime and eventTime are separate unparsed strings; nothing here orders them.
         */
        private String dataTime;
        private String eventTime;
        private int fenceId;
        private String fenceName;
        /**
         * An int, 0 until set, with no check on its value.
         */
        private int fenceType;
        /**
         * latitude and longitude are doubles that default to 0.0, so an unset position reads as
         * the point 0.0, 0.0.
         */
        private double latitude;
        private double longitude;
        private int status;
        private String vin;

        public String getDataTime() {
            return dataTime;
        }

        public String getEventTime() {
            return eventTime;
        }

        public int getFenceId() {
            return fenceId;
        }

        public String getFenceName() {
            return fenceName;
        }

        public int getFenceType() {
            return fenceType;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getStatus() {
            return status;
        }

        public String getVin() {
            return vin;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public void setFenceId(int fenceId) {
            this.fenceId = fenceId;
        }

        public void setFenceName(String fenceName) {
            this.fenceName = fenceName;
        }

        public void setFenceType(int fenceType) {
            this.fenceType = fenceType;
        }

        /**
         * Stores the value as given; nothing checks that it lies within -90 to 90.
         */
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
