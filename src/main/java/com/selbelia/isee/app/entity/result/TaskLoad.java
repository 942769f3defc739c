/*
 * Describes one task load record and implements Parcelable. writeToParcel writes five fields, and
 * CREATOR rebuilds an instance by calling the Parcel constructor, which reads them back in the
 * same order.
 */
package com.selbelia.isee.app.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 任务装载信息
 */

public class TaskLoad implements Parcelable {

    private int id;
    private boolean judgeFill;
    private int orderNumber;
    private int taskId;
    private String vehicleVin;

    /**
     * This is the only constructor, so an instance can be built only from a Parcel. Its reads must
     * follow the order in writeToParcel, or two int fields would silently swap values.
     */
    public TaskLoad(Parcel in) {
        id = in.readInt();
        // Stored as a byte: true is written as 1, and any nonzero byte reads back as true.
        judgeFill = in.readByte() != 0;
        orderNumber = in.readInt();
        taskId = in.readInt();
        vehicleVin = in.readString();
    }

    public static final Creator<TaskLoad> CREATOR = new Creator<TaskLoad>() {
        @Override
        public TaskLoad createFromParcel(Parcel in) {
            return new TaskLoad(in);
        }

        @Override
        public TaskLoad[] newArray(int size) {
            // Allocates an array whose slots are all null.
            return new TaskLoad[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getVehicleVin() {
        return vehicleVin;
    }

    public boolean isJudgeFill() {
        return judgeFill;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJudgeFill(boolean judgeFill) {
        this.judgeFill = judgeFill;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (judgeFill ? 1 : 0));
        dest.writeInt(orderNumber);
        dest.writeInt(taskId);
        dest.writeString(vehicleVin);
    }
}
