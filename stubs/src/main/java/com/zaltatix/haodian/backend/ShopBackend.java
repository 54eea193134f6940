// Stands in for the shop's backend server, which cannot be had here: a small HTTP server on
// 127.0.0.1 answering the paths the app calls (HttpService minus the host) from its own state.
package com.zaltatix.haodian.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * start() binds a free port; point the app at baseUrl() (system property haodian.host). Endpoints
 * are registered by path; each runs under a lock on {@link #state}. An unknown path answers 404;
 * a GET of /public + an image path the state names answers a small one-colour PNG.
 */
public final class ShopBackend {

    public final State state;
    public final Outbox outbox = new Outbox();

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private ShopBackend(State state) {
        this.state = state;
    }

    /** Starts a server seeded from /backend/seed.json with every endpoint registered. */
    public static ShopBackend start() {
        ShopBackend b = new ShopBackend(State.load());
        new CustomerApi(b.state, b.outbox).registerAll(b);
        new MerchantApi(b.state, b.outbox).registerAll(b);
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1", e);
        }
        b.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void register(String path, Endpoint e) {
        endpoints.put(path, e);
    }

    /** Back to the seed: state reloaded from /backend/seed.json, no tokens, an empty outbox. */
    public void reset() {
        State fresh = State.load();
        synchronized (state) {
            state.resetFrom(fresh);
        }
        outbox.clear();
    }

    /** The latest unused code sent to phone by SMS or voice, or null. */
    public String lastCode(String phone) {
        return outbox.lastCode(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Endpoint e = endpoints.get(path);
            if (e == null) {
                String image = path.startsWith("/public/") ? path.substring("/public".length()) : null;
                boolean known;
                synchronized (state) {
                    known = image != null && state.images().contains(image);
                }
                if (known && "GET".equals(ex.getRequestMethod())) {
                    send(ex, 200, "image/png", png(image.hashCode()));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Object out;
            Req req = new Req(ex.getRequestMethod(), path, params, body, type);
            synchronized (state) {
                out = e.handle(req);
            }
            if (out instanceof Endpoint.Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Endpoint.Html) out).text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = out instanceof JsonElement ? out.toString()
                    : out instanceof String ? (String) out : Endpoint.GSON.toJson(out);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception x) {
            x.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** A 16x16 PNG of one light colour chosen by seed. */
    static byte[] png(int seed) throws IOException {
        int w = 16, h = 16;
        int rgb = 0x808080 | (seed & 0x7f7f7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
