package com.zaltatix.haodian.event;

/**
 * 功能描述： 重新定位
 */
public class RefreshHomeLocAgainEvent {
    /**
     * No fields; the event type alone asks for a new location fix.
     */
    public RefreshHomeLocAgainEvent() {
    }
}
