package com.zaltatix.haodian.event;

public class ToSeeTaskListEvent {
    /**
     * Marker event with no fields; receivers react to its type alone.
     */
    public ToSeeTaskListEvent() {
    }
}
