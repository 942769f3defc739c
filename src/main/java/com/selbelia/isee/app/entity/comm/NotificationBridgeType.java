package com.selbelia.isee.app.entity.comm;

/**
 * Kinds of notification routed through the bridge.
 */
public enum NotificationBridgeType {

    CHANGE_SHIFT,    //交接班
    CHARGE_APP,      //停车费用计算完成
    CHARGE,          //冻结充电费用计算完成

    CHARGE_TEMP,     //充电费用估算完成
    DISPATCH_TASK    //派工任务的推送
}
