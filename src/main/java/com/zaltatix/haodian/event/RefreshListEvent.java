package com.zaltatix.haodian.event;

/**
 * Marker event with no fields; receivers react to its type alone.
 */
public class RefreshListEvent {
    public RefreshListEvent() {
    }
}
