/*
 * Callback for adding or removing the item at a given list position.
 */
package com.zaltatix.haodian.module.home.imp;

import android.view.View;

/**
 * detail 描述：购物车
 */
public interface ShopCartImp {

    void add(View view, int position);

    void remove(View view, int position);

}
