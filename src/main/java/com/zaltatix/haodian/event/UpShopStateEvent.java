package com.zaltatix.haodian.event;

public class UpShopStateEvent {
    /**
     * Marker event with no fields; receivers react to its type alone.
     */
    public UpShopStateEvent() {
    }
}
