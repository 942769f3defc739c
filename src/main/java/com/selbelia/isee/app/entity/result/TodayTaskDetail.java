/*
 * Describes today's task: order, customer, material, loading and unloading place names, total
 * tonnage and a list of TaskScheduleListDTO entries. The outer object carries the shared order
 * data once, while each schedule entry adds its own times, run order, vin and two licence plate
 * numbers. Accessors store and return references unchanged, so the schedule list is the caller's
 * own list rather than a copy, and it stays null until set.
 */
package com.selbelia.isee.app.entity.result;

import java.util.List;

public class TodayTaskDetail {
    private String customerName;
    private String downloadPlaceName;
    private String material;
    private String orderName;
    private double taskTotalTon;
    private String uploadPlaceName;
    /**
     * Null until setTaskScheduleList is called, so code that loops over getTaskScheduleList needs
     * a null check.
     */
    private List<TaskScheduleListDTO> taskScheduleList;

    public String getCustomerName() {
        return customerName;
    }

    public String getDownloadPlaceName() {
        return downloadPlaceName;
    }

    public String getMaterial() {
        return material;
    }

    public String getOrderName() {
        return orderName;
    }

    public List<TaskScheduleListDTO> getTaskScheduleList() {
        return taskScheduleList;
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

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setTaskScheduleList(List<TaskScheduleListDTO> taskScheduleList) {
        this.taskScheduleList = taskScheduleList;
    }

    public void setTaskTotalTon(double taskTotalTon) {
        this.taskTotalTon = taskTotalTon;
    }

    public void setUploadPlaceName(String uploadPlaceName) {
        this.uploadPlaceName = uploadPlaceName;
    }

    /**
     * A static nested type, so entries are created on their own and linked to a TodayTaskDetail
     * only by being placed in its list. Each entry carries its own taskId, while the outer class
     * has none.
     */
    public static class TaskScheduleListDTO {
        /**
         * The before and after plate numbers are separate Strings. Either may be null when unset,
         * and nothing compares them.
         */
        private String afterLicensePlateNumber;
        private String beforeLicensePlateNumber;
        private String endTime;
        /**
         * No ordering is enforced on this value: the list keeps whatever order the caller set, and
         * entries are not sorted by runOrder here.
         */
        private int runOrder;
        private String startTime;
        private int taskId;
        private String vin;

        public String getAfterLicensePlateNumber() {
            return afterLicensePlateNumber;
        }

        public String getBeforeLicensePlateNumber() {
            return beforeLicensePlateNumber;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getRunOrder() {
            return runOrder;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getVin() {
            return vin;
        }

        public void setAfterLicensePlateNumber(String afterLicensePlateNumber) {
            this.afterLicensePlateNumber = afterLicensePlateNumber;
        }

        public void setBeforeLicensePlateNumber(String beforeLicensePlateNumber) {
            this.beforeLicensePlateNumber = beforeLicensePlateNumber;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRunOrder(int runOrder) {
            this.runOrder = runOrder;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
