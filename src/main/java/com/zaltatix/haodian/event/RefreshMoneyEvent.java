package com.zaltatix.haodian.event;

/**
 * 功能描述：刷新用户金额
 */
public class RefreshMoneyEvent {
    /**
     * No amount travels with this event; only its type matters.
     */
    public RefreshMoneyEvent() {
    }
}
