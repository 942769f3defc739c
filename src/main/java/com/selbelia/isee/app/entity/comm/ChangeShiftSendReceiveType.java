/*
 * Maps the two row kinds of a shift hand-over list to integer view types and back; fromViewType
 * scans the constants and returns null for an unknown code, such as 2.
 */
package com.selbelia.isee.app.entity.comm;

public enum ChangeShiftSendReceiveType {
    TASK(0),
    INSPECTION_RESULT(1);
    private final int viewType;
    ChangeShiftSendReceiveType(int viewType) {
        this.viewType = viewType;
    }
    public int getViewType() {
        return viewType;
    }
    public static ChangeShiftSendReceiveType fromViewType(int viewType) {
        for (ChangeShiftSendReceiveType type : values()) {
            if (type.getViewType() == viewType) {
                return type;
            }
        }
        return null;
    }
}
