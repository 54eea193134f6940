/*
 * Stand-in for OkGo 2's cache mode enum (com.lzy.okgo.cache.CacheMode); OkGo is not served by any
 * Maven registry. Plain: the app only uses DEFAULT, which follows the HTTP cache rules (see
 * CacheManager).
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Keep a reply that carries a validator (ETag / Last-Modified) and reuse it on a 304. */
    DEFAULT
}
