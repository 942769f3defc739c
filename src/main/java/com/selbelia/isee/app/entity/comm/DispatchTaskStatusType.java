package com.selbelia.isee.app.entity.comm;

/**
 * Dispatch task lifecycle states; other code may rely on ordinal or name, so do not reorder or
 * rename.
 */
public enum DispatchTaskStatusType {

    PUBLISH,      		//发布任务
    START,     			//开始执行任务
    CONFIRM,   			//可执行
    CHANGE_SHIFT_SEND,  //交班
    CHANGE_SHIFT_RECEIVE,//接班
    DRIVER_CANCEL,        //驾驶员主动取消任务（强制）
    CHANGE,             //任务改派
    RECALL            	//任务召回

}
