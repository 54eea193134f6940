/*
 * Pairs a type string with an int countNum; the no-argument form leaves them null and 0.
 */
package com.zaltatix.haodian.event;

public class ChangeOrderNumEvent {
    public String type;
    public int countNum;

    public ChangeOrderNumEvent(String type, int countNum) {
        this.type = type;
        this.countNum = countNum;
    }

    public ChangeOrderNumEvent() {
    }
}
