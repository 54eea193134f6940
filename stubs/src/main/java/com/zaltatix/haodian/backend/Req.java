// Stands in for the shop's backend server, which cannot be had here: one request to the stand-in
// server, with its form fields decoded.
package com.zaltatix.haodian.backend;

import java.util.Map;

/**
 * The form fields of a request (query string and application/x-www-form-urlencoded body, UTF-8).
 * The app builds some values as "" + null, so the text "null" reads as empty.
 */
public final class Req {

    public final String method;
    public final String path;
    public final Map<String, String> params;
    /** The raw body and its content type, for endpoints that take other encodings. */
    public final byte[] body;
    public final String contentType;

    Req(String method, String path, Map<String, String> params, byte[] body, String contentType) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body;
        this.contentType = contentType;
    }

    /** The trimmed value, "" when absent or "null". */
    public String p(String key) {
        String v = params.get(key);
        if (v == null) return "";
        v = v.trim();
        return "null".equals(v) ? "" : v;
    }

    public boolean has(String key) {
        return !p(key).isEmpty();
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(p(key));
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public double d(String key, double def) {
        try {
            return Double.parseDouble(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
