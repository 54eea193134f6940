/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.zaltatix.haodian.event;

/**
 * 功能描述：刷新用户信息
 */
public class ChangeUserInfoEvent {
    public ChangeUserInfoEvent() {
    }

}
