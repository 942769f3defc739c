/*
 * Read-only generic envelope: a success flag, a message and a payload of type T, each exposed by a
 * getter with no setters.
 */
package com.selbelia.isee.app.entity.result;

/**
 * 业务接口统一返回结构
 */
public class CommonAppJsonResult<T> {
    // 成功标识
    private boolean flag;
    //消息提示
    private String msg;
    // 返回数据
    private T data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
