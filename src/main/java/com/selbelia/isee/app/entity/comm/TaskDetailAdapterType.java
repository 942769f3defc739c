/*
 * Gives each kind of row in the dispatch task detail list a fixed integer view type, 0 to 6, and
 * converts a view type back to its constant.
 */
package com.selbelia.isee.app.entity.comm;

/**
 * 派工任务详情适配器数据类型
 */
public enum TaskDetailAdapterType {

    NAME(0),       //任务名称
    TITLE(1),      //任务标题
    SCHEDULE(2),   //任务的进度
    DETAIL(3),     //任务的详情

    //自巡检停止标题
    SELF_INSPECTION_EXCEPTION(4),
    //任务已收回
    TASK_STOP_BY_USER(5),
    //任务已结束
    TASK_STOP_BY_SYSTEM(6);

    private final int viewType;

    TaskDetailAdapterType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Linear search over the seven constants. An unknown code such as 7 or -1 returns null, which
     * callers must handle; if two codes were ever equal, the first in declaration order would win.
     */
    public static TaskDetailAdapterType fromViewType(int viewType) {
        for (TaskDetailAdapterType type : values()) {
            if (type.getViewType() == viewType) {
                return type;
            }
        }
        return null;
    }

}
