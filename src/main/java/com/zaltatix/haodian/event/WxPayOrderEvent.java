/*
 * Holds an int success code, always set by its only constructor.
 */
package com.zaltatix.haodian.event;

public class WxPayOrderEvent {
    public int success = 0;

    public WxPayOrderEvent(int success) {
        this.success = success;
    }
}
