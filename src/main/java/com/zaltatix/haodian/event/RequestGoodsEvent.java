/*
 * Wraps a list of CreatOrderData.GoodsBean items; the constructor stores the given list reference
 * directly.
 */
package com.zaltatix.haodian.event;

import com.zaltatix.haodian.data.CreatOrderData;

import java.util.List;

public class RequestGoodsEvent {
    public List<CreatOrderData.GoodsBean> goodBeen;

    public RequestGoodsEvent(List<CreatOrderData.GoodsBean> goodBeen) {
        this.goodBeen = goodBeen;
    }
}
