/*
 * Holds the detail of one past order or task: customer, load and unload place names, material,
 * order name, a total tonnage, a stop flag and a status, plus nested records.
 * TaskScheduleVoListDTO describes each scheduled trip with its times, load and unload durations
 * and net tonnage. SystemStopVoDTO holds a stop reason and time. SelfCancelVoDTO and
 * ExceptionDetailDTO each record who reported, when, why and with which photos. Every class here
 * only stores and returns values, with no computing or validation.
 */
package com.selbelia.isee.app.entity.result;

import java.util.List;

/**
 * 历史订单/任务详情实体类
 */
public class HistoryTaskDetail {
    private String customerName;
    private String downloadPlaceName;
    /**
     * May be null or empty; the getter hands back the same list object the setter received, so a
     * change made through either reference is seen through both.
     */
    private List<ExceptionDetailDTO> exceptionDetailList;
    /**
     * An int rather than a boolean; this class gives no meaning to particular values, and it reads
     * 0 when unset.
     */
    private int isStopped;
    private String material;
    private String orderName;
    /**
     * Typed Object, so it can hold a number, a string or null; check the runtime type before
     * casting.
     */
    private Object orderStatus;
    /**
     * selfCancelVo and systemStopVo are null until set; read their fields only after a null check.
     */
    private SelfCancelVoDTO selfCancelVo;
    private SystemStopVoDTO systemStopVo;
    private List<TaskScheduleVoListDTO> taskScheduleVoList;
    /**
     * Not summed from the schedule list's netTransportTon values here; the total and the per-trip
     * values are stored independently and may differ.
     */
    private double taskTotalTon;
    private String uploadPlaceName;

    public String getCustomerName() {
        return customerName;
    }

    public String getDownloadPlaceName() {
        return downloadPlaceName;
    }

    public List<ExceptionDetailDTO> getExceptionDetailList() {
        return exceptionDetailList;
    }

    public int getIsStopped() {
        return isStopped;
    }

    public String getMaterial() {
        return material;
    }

    public String getOrderName() {
        return orderName;
    }

    public Object getOrderStatus() {
        return orderStatus;
    }

    public SelfCancelVoDTO getSelfCancelVo() {
        return selfCancelVo;
    }

    public SystemStopVoDTO getSystemStopVo() {
        return systemStopVo;
    }

    /**
     * Returns the schedule list by reference; code that iterates it should handle null.
     */
    public List<TaskScheduleVoListDTO> getTaskScheduleVoList() {
        return taskScheduleVoList;
    }

    public double getTaskTotalTon() {
        return taskTotalTon;
    }

    public String getUploadPlaceName() {
        return uploadPlaceName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDownloadPlaceName(String downloadPlaceName) {
        this.downloadPlaceName = downloadPlaceName;
    }

    /**
     * Stores the given reference without copying it; passing null clears the list.
     */
    public void setExceptionDetailList(List<ExceptionDetailDTO> exceptionDetailList) {
        this.exceptionDetailList = exceptionDetailList;
    }

    public void setIsStopped(int isStopped) {
        this.isStopped = isStopped;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderStatus(Object orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSelfCancelVo(SelfCancelVoDTO selfCancelVo) {
        this.selfCancelVo = selfCancelVo;
    }

    public void setSystemStopVo(SystemStopVoDTO systemStopVo) {
        this.systemStopVo = systemStopVo;
    }

    public void setTaskScheduleVoList(List<TaskScheduleVoListDTO> taskScheduleVoList) {
        this.taskScheduleVoList = taskScheduleVoList;
    }

    public void setTaskTotalTon(double taskTotalTon) {
        this.taskTotalTon = taskTotalTon;
    }

    public void setUploadPlaceName(String uploadPlaceName) {
        this.uploadPlaceName = uploadPlaceName;
    }

    /**
     * Holds one scheduled trip; nothing here checks that startTime comes before endTime or that
     * the time-cost values match that span.
     */
    public static class TaskScheduleVoListDTO {
        // 卸货时长
        private double downloadTimeCost;
        private String endTime;
        // 运输总量
        private double netTransportTon;
        private String startTime;
        private int taskId;
        // 装货时长
        private double uploadTimeCost;
        /**
         * The vin is kept on each trip rather than on the task.
         */
        private String vin;

        /**
         * downloadTimeCost and uploadTimeCost are doubles, and this class fixes no unit for them.
         */
        public double getDownloadTimeCost() {
            return downloadTimeCost;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getNetTransportTon() {
            return netTransportTon;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public double getUploadTimeCost() {
            return uploadTimeCost;
        }

        public String getVin() {
            return vin;
        }

        public void setDownloadTimeCost(double downloadTimeCost) {
            this.downloadTimeCost = downloadTimeCost;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setNetTransportTon(double netTransportTon) {
            this.netTransportTon = netTransportTon;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setUploadTimeCost(double uploadTimeCost) {
            this.uploadTimeCost = uploadTimeCost;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

    /**
     * Holds why and when the task was stopped, both as raw strings with no parsing.
     */
    public static class SystemStopVoDTO {
        // 停止原因
        private String stoppedReason;
        // 停止时间
        private String stoppedTime;

        public String getStoppedReason() {
            return stoppedReason;
        }

        public String getStoppedTime() {
            return stoppedTime;
        }

        public void setStoppedReason(String stoppedReason) {
            this.stoppedReason = stoppedReason;
        }

        public void setStoppedTime(String stoppedTime) {
            this.stoppedTime = stoppedTime;
        }
    }

    /**
     * Has the same six fields as ExceptionDetailDTO but is a separate type, so an instance of one
     * cannot be stored where the other is expected, and a change to one class is not carried over
     * to the other.
     */
    public static class SelfCancelVoDTO {
        private String createTime;
        // 异常原因
        private String exceptionReason;
        // 异常人头像
        private String headPortraitUrl;
        // 异常照片
        private List<String> imageList;
        // 异常人ID
        private int userId;
        // 异常人名
        private String userName;

        public String getCreateTime() {
            return createTime;
        }

        public String getExceptionReason() {
            return exceptionReason;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        /**
         * Returns the stored list as is; it may be null if never set.
         */
        public List<String> getImageList() {
            return imageList;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExceptionReason(String exceptionReason) {
            this.exceptionReason = exceptionReason;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Each entry describes one reported exception; the outer list keeps entries in the order of
     * the list passed to its setter.
     */
    public static class ExceptionDetailDTO {
        // 异常时间
        private String createTime;
        // 异常原因
        private String exceptionReason;
        // 异常人头像
        private String headPortraitUrl;
        // 异常照片
        private List<String> imageList;
        // 异常人ID
        private int userId;
        // 异常人姓名
        private String userName;

        public String getCreateTime() {
            return createTime;
        }

        public String getExceptionReason() {
            return exceptionReason;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        /**
         * Like the outer lists, returns the caller's own list and not a copy.
         */
        public List<String> getImageList() {
            return imageList;
        }

        /**
         * An int, so a missing id reads as 0 and not null.
         */
        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExceptionReason(String exceptionReason) {
            this.exceptionReason = exceptionReason;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
