/*
 * Holds a send_price string and a delivery flag; the empty constructor leaves them null and false.
 */
package com.zaltatix.haodian.event;

public class ChangeShopStatusEvent {
    public String send_price;
    public boolean delivery;


    public ChangeShopStatusEvent() {
    }

    public ChangeShopStatusEvent(String send_price, boolean delivery) {
        this.send_price = send_price;
        this.delivery = delivery;
    }
}
