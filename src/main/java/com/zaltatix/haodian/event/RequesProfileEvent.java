/*
 * Wraps one CreatOrderData.DataBean reference so it can be posted as a single object.
 */
package com.zaltatix.haodian.event;

import com.zaltatix.haodian.data.CreatOrderData;

/**
 * 功能描述：EventBus
 */
public class RequesProfileEvent {
   public CreatOrderData.DataBean data;

    public RequesProfileEvent(CreatOrderData.DataBean data) {
        this.data = data;
    }
}
