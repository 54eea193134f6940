package com.zaltatix.haodian.event;

public class WxPayCallbackEvent {
    public int success = 0;

    /**
     * This is the only constructor, so the 0 default is always overwritten.
     */
    public WxPayCallbackEvent(int success) {
        this.success = success;
    }
}
