/*
 * Builds notifications for IseeVehicleBusinessTask payloads from the task name, the payload's
 * content and the task id as extras, always with the DISPATCH_TASK bridge type. getBridgeType also
 * maps the payload's order to a task status event. This lets each notification first tell
 * listeners the task was published, changed, recalled or started.
 */
package app.mqtt.notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.EventBusUtils;

import com.google.gson.Gson;
import com.selbelia.isee.app.entity.comm.DispatchTaskStatusType;
import com.selbelia.isee.app.entity.comm.NotificationBridgeType;
import com.selbelia.isee.app.entity.event.DispatchTaskStatusChangeEvent;
import com.selbelia.isee.app.entity.mqtt.IseeVehicleBusinessTask;

/**
 * 车辆业务调度任务
 */
public class VehicleTaskHandler extends NotificationMessageHandler<IseeVehicleBusinessTask> {
    public VehicleTaskHandler(String dataJson) {
        super(dataJson);
    }

    @Override
    public IseeVehicleBusinessTask parseData(Gson gson, String dataJson) {
        return gson.fromJson(dataJson, IseeVehicleBusinessTask.class);
    }

    @Override
    public String getContent(Context context, IseeVehicleBusinessTask data) {
        return data.getContent();// 调度任务描述
    }

    @Override
    public String getTitle(Context context, IseeVehicleBusinessTask data) {
        return "调度任务通知:" + data.getTaskName();// 调度任务名称
    }

    @Override
    public Bundle getExtras(Context context, IseeVehicleBusinessTask data) {
        if(data == null) {
            return null;
        }
        int taskId = data.getTaskId();
        Bundle bundle = new Bundle();
        // Stored under the same key UserNotifyHandoverHandler uses.
        bundle.putInt("DISPATCH_TASK_ID", taskId);
        return bundle;
    }

    @Override
    public NotificationBridgeType getBridgeType(Context context, IseeVehicleBusinessTask data) {
        String order = data.getOrder();
        // An empty or missing order posts no event but still returns the bridge type.
        if(!TextUtils.isEmpty(order)) {
            int taskId = data.getTaskId();
            // Matching is exact and case-sensitive. For example, STARTING posts START with the
            // task id, while an unlisted order such as DONE posts nothing.
            switch (order) {
                case "PUBLISH":// 发布
                    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.PUBLISH, taskId));
                    break;
                case "CHANGE":// 变更
                    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.CHANGE, taskId));
                    break;
                case "RECALL":// 召回
                    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.RECALL, taskId));
                    break;
                case "STARTING":// 开始执行
                    EventBusUtils.post(new DispatchTaskStatusChangeEvent(DispatchTaskStatusType.START, taskId));
                    break;
            }
        }
        // Returned for every order, so a tap intent is always built.
        return NotificationBridgeType.DISPATCH_TASK;
    }
}
