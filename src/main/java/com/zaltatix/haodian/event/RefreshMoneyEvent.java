/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.zaltatix.haodian.event;

/**
 * 功能描述：刷新用户金额
 */
public class RefreshMoneyEvent {
    public RefreshMoneyEvent() {
    }
}
