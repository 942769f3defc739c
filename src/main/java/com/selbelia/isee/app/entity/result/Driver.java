/*
 * Represents one selectable driver entry (driver id, file id, name, image, vin and a checked flag)
 * that Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor must list the fields in the same order, and CREATOR links them when Android rebuilds
 * the object.
 */
package com.selbelia.isee.app.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 驾驶员选择时的item
 */
public class Driver implements Parcelable {
    // 司机档案ID
    private int driverFilesId;
    // 司机头像
    private String imageUrl;
    // 司机ID
    private int userId;
    // 司机姓名
    private String userName;
    // 车辆vin
    private String vin;
    // 是否已选中
    private boolean checked;

    /**
     * Leaves driverFilesId at 0, vin at null and checked at false; set them afterwards through the
     * setters if needed.
     */
    public Driver(String imageUrl, int userId, String userName) {
        this.imageUrl = imageUrl;
        this.userId = userId;
        this.userName = userName;
    }

    public int getDriverFilesId() {
        return driverFilesId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVin() {
        return vin;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDriverFilesId(int driverFilesId) {
        this.driverFilesId = driverFilesId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(driverFilesId);
        dest.writeString(imageUrl);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(vin);
        // Stores the flag as one byte, 1 or 0; the reader treats any nonzero byte as true, so true
        // becomes 1 and reads back as true.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, int, string,
     * string, byte); a new field must go at the same position in both methods.
     */
    public Driver(Parcel in) {
        driverFilesId = in.readInt();
        imageUrl = in.readString();
        userId = in.readInt();
        userName = in.readString();
        vin = in.readString();
        checked = in.readByte() != 0;
    }

}
