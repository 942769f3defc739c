/*
 * Maps the two row kinds of a vehicle self-inspection result list, car info and inspection detail,
 * to view types 0 and 1; fromViewType scans values() and returns null for any other code.
 */
package com.selbelia.isee.app.entity.comm;

/**
 * 车辆自巡检任务结果数据类型
 */
public enum VehicleSelfInspectionResultType {
    // 车辆自巡检
    CAR_INFO(0),
    // 巡检详情
    INSPECTION_RESULT(1);
    private final int viewType;
    VehicleSelfInspectionResultType(int viewType) {
        this.viewType = viewType;
    }
    public int getViewType() {
        return viewType;
    }
    public static VehicleSelfInspectionResultType fromViewType(int viewType) {
        for (VehicleSelfInspectionResultType type : values()) {
            if (type.getViewType() == viewType) {
                return type;
            }
        }
        return null;
    }

}
