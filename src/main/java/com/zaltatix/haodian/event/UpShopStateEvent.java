/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.zaltatix.haodian.event;

public class UpShopStateEvent {
    public UpShopStateEvent() {
    }
}
