package com.zaltatix.haodian.event;

public class UpGoodsEvent {
    /**
     * Marker event with no fields; receivers react to its type alone.
     */
    public UpGoodsEvent() {
    }
}
