/*
 * Carries an id and a forceRefresh flag; the one-argument constructor leaves forceRefresh false.
 */
package com.zaltatix.haodian.event;

public class RefreshHomeEvent {
    public boolean forceRefresh;//强制刷新
    public String id;

    public RefreshHomeEvent(String id, boolean forceRefresh) {
        this.id = id;
        this.forceRefresh = forceRefresh;
    }

    public RefreshHomeEvent(String id) {
        this.id = id;
    }
}
