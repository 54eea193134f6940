/*
 * Wraps one address bean, passed in as default_address and exposed as addressBean, for posting as
 * one object.
 */
package com.zaltatix.haodian.event;

import com.zaltatix.haodian.data.OrderDefaultData;

/**
 * 功能:直营 查询地址
 */
public class ZhiyingAddressEvent {
    public OrderDefaultData.DataBean.AllAddressBean addressBean;


    public ZhiyingAddressEvent(OrderDefaultData.DataBean.AllAddressBean default_address) {
        this.addressBean = default_address;
    }
}
