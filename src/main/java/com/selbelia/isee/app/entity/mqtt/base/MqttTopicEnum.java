/*
 * Catalog of MQTT subscription topics. Each constant pairs a topic filter pattern with a message
 * type code and a flag for refreshing all unread notices. fromType maps the type string of an
 * incoming message back to its constant by scanning the constants in declaration order. Most
 * filters hold one %s slot for a format argument; the system announcement filter has none.
 */
package com.selbelia.isee.app.entity.mqtt.base;

import android.text.TextUtils;

/**
 * <p>Mqtt订阅主题</p>
 */
public enum MqttTopicEnum {

    /**------------------start-----------------------------车机（＞_＜）----------------------------------------**/

    //1.车机任务
    ISEE_VEHICLE_BUSINESS_VIN_TASK("isee/vehicle/business/%s/task", "ISEE_VEHICLE_BUSINESS_TASK", true),
    //2.车机充电
    ISEE_VEHICLE_BUSINESS_VIN_CHARGE(
            "isee/vehicle/business/%s/charge", "ISEE_VEHICLE_BUSINESS_CHARGE", true),
    //3.车机临时充电
    ISEE_VEHICLE_BUSINESS_VIN_CHARGE_TEMPORARY(
            "isee/vehicle/business/%s/chargeTemporary", "ISEE_VEHICLE_BUSINESS_CHARGE_TEMP", true),
    //4.车机运输
    ISEE_VEHICLE_BUSINESS_VIN_TRANSPORT(
            "isee/vehicle/business/%s/transport", "ISEE_VEHICLE_BUSINESS_TRANSPORT", true),
    //5.机构工单
    ISEE_ORG_BUSINESS_ORGID_ORDER(
            "isee/org/business/%s/order", "ISEE_ORG_BUSINESS_ORDER", true),
    //6.机构任务
    ISEE_ORG_BUSINESS_ORGID_TASK("isee/org/business/%s/task", "ISEE_ORG_BUSINESS_TASK", true),

    //7.互联网车辆状态 soc
    ISEE_VEHICLE_STATE_VIN_SOC(
            "isee/vehicle/state/%s/soc", "ISEE_VEHICLE_STATE_SOC", false),


    //8.车机电子围栏告警
    ISEE_VEHICLE_BUSINESS_VIN_FENCE(
            "isee/vehicle/business/%s/fence", "ISEE_VEHICLE_BUSINESS_FENCE", true),



    //9.应用车机任务
    ISEE_VEHICLE_BUSINESS_VIN_TASK_APP(
            "isee/vehicle/business/%s/taskApp", "ISEE_VEHICLE_BUSINESS_TASK_APP", true),
    //10.应用机构任务
    ISEE_ORG_BUSINESS_ORGID_TASK_APP(
            "isee/org/business/%s/taskApp", "ISEE_ORG_BUSINESS_TASK_APP", true),




    //11.应用车机充电
    ISEE_VEHICLE_BUSINESS_VIN_CHARGE_APP(
            "isee/vehicle/business/%s/chargeApp", "ISEE_VEHICLE_BUSINESS_CHARGE_APP", true),



    /**------------------end-----------------------------车机（＞_＜）----------------------------------------**/


    /**------------------start-----------------------------应用（●'◡'●）----------------------------------------**/

    //1.任务流转
    ISEE_USER_NOTIFY_USERID_HANDOVER("isee/user/notify/handover/%s", "ISEE_USER_HANDOVER", true),

    //2.机构车辆告警
    ISEE_ORG_NOTIFY_ORGID_FAULT_DETAIL("isee/org/notify/%s/faultDetail", "ISEE_ORG_NOTIFY_FAULT_DETAIL", true),

    //3.全局系统公告
    ISEE_SYSTEM_ANNOUNCEMENT("isee/system/announcement",
            "ISEE_SYSTEM_ANNOUNCEMENT", true),

    /**------------------end-----------------------------应用（●'◡'●）----------------------------------------**/

    ;

    /**
     * Stored as a pattern; nothing here substitutes the %s, so getTopicFilter returns it
     * unformatted.
     */
    private String topicFilter;//mqtt订阅的主题
    private String type;//消息类型，与BaseMqttMessage中的type对应
    /**
     * Only the SOC state constant passes false; every other constant passes true.
     */
    private boolean isRefreshAllUnreadNotice;//收到该消息时是否需要刷新全部未读通知数据

    MqttTopicEnum(String topicFilter, String type, boolean isRefreshAllUnreadNotice) {
        this.topicFilter = topicFilter;
        this.type = type;
        this.isRefreshAllUnreadNotice = isRefreshAllUnreadNotice;
    }

    /**
     * Returns the first constant whose type equals the argument, or null when none matches, so
     * callers must handle null. TextUtils.equals treats two nulls as equal, so a null argument
     * matches only a constant whose type was set to null.
     */
    public static MqttTopicEnum fromType(String type) {
        // values() hands back a new array on each call, so every lookup allocates and scans up to
        // all fourteen constants.
        MqttTopicEnum[] values = MqttTopicEnum.values();
        for (MqttTopicEnum value : values) {
            if (TextUtils.equals(value.getType(), type)) {
                return value;
            }
        }
        return null;
    }

    public String getTopicFilter() {
        return topicFilter;
    }


    public String getType() {
        return type;
    }

    public boolean isRefreshAllUnreadNotice() {
        return isRefreshAllUnreadNotice;
    }

    /**
     * Enum constants are single shared instances, so these setters change the value seen by every
     * user of that constant for the rest of the process. Changing a type also changes what
     * fromType finds.
     */
    public void setRefreshAllUnreadNotice(boolean refreshAllUnreadNotice) {
        isRefreshAllUnreadNotice = refreshAllUnreadNotice;
    }

    public void setTopicFilter(String topicFilter) {
        this.topicFilter = topicFilter;
    }

    public void setType(String type) {
        this.type = type;
    }


}
