package com.zaltatix.haodian.event;

public class ToSeeServiceListEvent {
    /**
     * Marker event with no fields; receivers react to its type alone.
     */
    public ToSeeServiceListEvent() {
    }
}
