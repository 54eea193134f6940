/*
 * Carries one optional string s, null when built without arguments.
 */
package com.zaltatix.haodian.event;

/**
 * 功能:EventBus 消息
 */
public class TestEvent {
    public String s;

    public TestEvent() {
    }

    public TestEvent(String s) {
        this.s = s;
    }
}
