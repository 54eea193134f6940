/*
 * Stand-in for OkGo 2's response cache (com.lzy.okgo.cache.CacheManager); OkGo is not served by any
 * Maven registry. Plain: an in-memory store of replies by cache key, filled under CacheMode.DEFAULT
 * when the server sends a validator, read back when it answers 304; the app calls clear().
 */
package com.lzy.okgo.cache;

import java.util.HashMap;
import java.util.Map;

public enum CacheManager {
    INSTANCE;

    /** One kept reply: its validators and its body. */
    public static class Entry {
        public final String etag;
        public final String lastModified;
        public final String contentType;
        public final byte[] body;

        public Entry(String etag, String lastModified, String contentType, byte[] body) {
            this.etag = etag;
            this.lastModified = lastModified;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    public synchronized Entry get(String key) {
        return key == null ? null : entries.get(key);
    }

    public synchronized void put(String key, Entry entry) {
        if (key != null) {
            entries.put(key, entry);
        }
    }

    /** Drops every kept reply; returns whether there was anything to drop. */
    public synchronized boolean clear() {
        boolean had = !entries.isEmpty();
        entries.clear();
        return had;
    }
}
