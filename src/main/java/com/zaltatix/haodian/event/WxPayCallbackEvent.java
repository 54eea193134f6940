/*
 * Holds an int success code, always set by its only constructor.
 */
package com.zaltatix.haodian.event;

public class WxPayCallbackEvent {
    public int success = 0;

    public WxPayCallbackEvent(int success) {
        this.success = success;
    }
}
