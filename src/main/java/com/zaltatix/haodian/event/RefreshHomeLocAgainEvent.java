/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.zaltatix.haodian.event;

/**
 * 功能描述： 重新定位
 */
public class RefreshHomeLocAgainEvent {
    public RefreshHomeLocAgainEvent() {
    }
}
