/*
 * Plain data holder carrying an int i and an order id, plus optional startTime and timed strings
 * set only by the four-argument constructor.
 */
package com.zaltatix.haodian.event;

public class BeginVoiceVideoEvent {
    public int i;
    public String orderid;
    public String startTime,timed;

    public BeginVoiceVideoEvent() {
    }

    /**
     * Leaves startTime and timed null.
     */
    public BeginVoiceVideoEvent(int i, String orderid) {
        this.i = i;
        this.orderid = orderid;
    }

    public BeginVoiceVideoEvent(int i, String orderid, String startTime, String timed) {
        this.i = i;
        this.orderid = orderid;
        this.startTime = startTime;
        this.timed = timed;
    }
}
