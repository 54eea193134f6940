/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.zaltatix.haodian.event;

/**
 * 功能描述：双击首页刷新
 */
public class DoubleClickRefreshEvent {

    public DoubleClickRefreshEvent() {
    }
}
