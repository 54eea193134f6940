package com.zaltatix.haodian.event;

/**
 * 功能描述：双击首页刷新
 */
public class DoubleClickRefreshEvent {

    /**
     * No fields; the event type alone is the refresh signal.
     */
    public DoubleClickRefreshEvent() {
    }
}
