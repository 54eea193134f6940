// Stands in for the shop's backend server, which cannot be had here: one endpoint of the in-process
// stand-in server, plus the small helpers every endpoint uses to build its JSON reply.
package com.zaltatix.haodian.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Answers one path. The returned object is written as JSON (a JsonElement as it is, anything else
 * through Gson). Replies follow the app's envelope {"code":100,"info":"...","data":...}.
 */
public interface Endpoint {

    Gson GSON = new Gson();

    Object handle(Req r) throws Exception;

    /** A reply that is an HTML page (pages the app opens in a WebView), written as text/html. */
    final class Html {
        public final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    static JsonObject reply(int code, String info, Object data) {
        return obj("code", code, "info", info, "data", data);
    }

    static JsonObject ok(Object data) {
        return reply(100, "成功", data);
    }

    static JsonObject ok(String info, Object data) {
        return reply(100, info, data);
    }

    static JsonObject fail(int code, String info) {
        return reply(code, info, null);
    }

    static JsonObject fail(int code, String info, Object data) {
        return reply(code, info, data);
    }

    /** obj("a", 1, "b", "x") gives {"a":1,"b":"x"}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    /** Money as the app shows it: two decimals, "12.50". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", round2(v));
    }

    static double round2(double v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
