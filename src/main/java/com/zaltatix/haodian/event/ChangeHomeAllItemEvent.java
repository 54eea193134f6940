/*
 * Carries no fields, so receivers can react only to its type.
 */
package com.zaltatix.haodian.event;

/**
 * 功能描述： 重新加载首页分类界面
 */

public class ChangeHomeAllItemEvent {

    public ChangeHomeAllItemEvent() {
    }
}
