/*
 * Built either with tel alone or with mobile_seePos and mobile_see alone; fields a constructor
 * skips keep Java defaults, null or 0.
 */
package com.zaltatix.haodian.event;

public class ChangeBindTelEvent {
    public String tel;
    public String mobile_see;
    public int mobile_seePos;

    public ChangeBindTelEvent(String tel) {
        this.tel = tel;
    }

    public ChangeBindTelEvent(int mobile_seePos, String mobile_see) {
        this.mobile_seePos = mobile_seePos;
        this.mobile_see = mobile_see;
    }

    public ChangeBindTelEvent() {
    }
}
