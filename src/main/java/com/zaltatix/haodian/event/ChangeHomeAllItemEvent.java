package com.zaltatix.haodian.event;

/**
 * 功能描述： 重新加载首页分类界面
 */

public class ChangeHomeAllItemEvent {

    /**
     * Carries no data; posting this type is the whole reload signal.
     */
    public ChangeHomeAllItemEvent() {
    }
}
