/*
 * Built either with name alone or with mobile_seePos and mobile_see; whichever fields a
 * constructor skips stay null or 0.
 */
package com.zaltatix.haodian.event;

public class ChangeRealnameEvent {
    public String name;
    public String mobile_see;
    public int mobile_seePos;

    public ChangeRealnameEvent(String name) {
        this.name = name;
    }

    public ChangeRealnameEvent(int mobile_seePos, String mobile_see) {
        this.mobile_seePos = mobile_seePos;
        this.mobile_see = mobile_see;
    }

    public ChangeRealnameEvent() {
    }
}
