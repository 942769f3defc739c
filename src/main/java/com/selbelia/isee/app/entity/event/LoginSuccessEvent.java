package com.selbelia.isee.app.entity.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {

}
