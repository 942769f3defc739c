package com.selbelia.isee.app.entity.comm;

// 任务状态
public enum TaskStatus {

    /**
     * Which day range a task list shows.
     */
    TODAY,   // 今日
    FUTURE,  // 未来
    HISTORY, // 历史
}
