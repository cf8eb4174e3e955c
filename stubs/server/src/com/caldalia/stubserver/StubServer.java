/*
 * Stands in for the app's own backend (the course site that serves product/... multipart POSTs
 * answering {code, message, data}, and GET/POST APIService.aspx?method=&v=&req= answering
 * {Result, errCode, errMsg, Message, Data}), which cannot be had. It listens on 127.0.0.1 only and
 * does the real work over an in-memory store seeded from stubs/server/data.json: accounts with SMS
 * codes it issues and checks, sessions by authKey (code 100 for an unknown or replaced one),
 * paging, scoring of submitted papers, per-user records, wrong and collected questions, bookings,
 * progress and click counts. It also serves the pages and files the replies point at (agreement
 * pages, ad pages, images, uploaded avatars, the update APK, HLS playlists), and getAppHost answers
 * with its own address so the app keeps talking to it. Only the endpoints the app calls exist.
 */
package com.caldalia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    /** Handles one product/... call or one APIService.aspx method; returns the reply's data. */
    public interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> product = new LinkedHashMap<>();
    private final Map<String, Handler> aspx = new LinkedHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1 on a free port, seeded from data.json (or the file named by the
     * system property stubserver.data). */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            StubServer s = new StubServer(http, pool, new Store(Store.loadSeed(), base));
            AccountApi.register(s);
            TikuApi.register(s);
            StudyLiveApi.register(s);
            MineApi.register(s);
            OldApi.register(s);
            OldTikuApi.register(s);
            http.createContext("/", s::serve);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    /** The in-memory state, for tests that need to look at or change it (SMS codes, versions...). */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to the mobile and not yet used, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodeFor(mobile);
        }
    }

    /** How many times the ad was clicked (clickAd). */
    public int adClicks(int tableId) {
        synchronized (store) {
            return store.adClicks.getOrDefault(tableId, 0);
        }
    }

    /** Makes checkAppUpdate offer this version (the seed offers the installed one, 94). */
    public void offerVersion(int versionCode, String version, boolean force) {
        synchronized (store) {
            store.latestVersion.addProperty("versionCode", versionCode);
            store.latestVersion.addProperty("version", version);
            store.latestVersion.addProperty("isForceUpdate", force ? 1 : 0);
        }
    }

    /** What a PC login page shows as its QR code: {"Key":"QrCodeLogin","RandomNumber":...}. */
    public String newPcLoginQrCode() {
        synchronized (store) {
            return new String(Files.serve(store, "pc/qrcode", null).body, StandardCharsets.UTF_8);
        }
    }

    /** The PC login's state: "0" waiting, "1" approved, "2" refused; null if unknown. */
    public String pcLoginStatus(String randomNumber) {
        synchronized (store) {
            com.google.gson.JsonObject o = store.pcLogins.get(randomNumber);
            return o == null ? null : o.get("status").getAsString();
        }
    }

    /** Ends the user's sessions as a login on another device would: their next call gets code 100. */
    public void endSessions(String mobile, String why) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            if (u != null) {
                store.closeSessions(u, why != null ? why : "您的账号已在其他设备登录，请重新登录");
            }
        }
    }

    /** Whether no call is being answered and none was answered for the last ms milliseconds. */
    public boolean quietFor(long ms) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= ms;
    }

    /** Ends every session, as a restart of the server does. */
    public void endAllSessions() {
        synchronized (store) {
            store.sessions.clear();
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void product(String path, Handler h) {
        product.put(path.toLowerCase(), h);
    }

    void aspx(String method, Handler h) {
        aspx.put(method, h);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestURI().getScheme() == null && ex.getRequestURI().getRawAuthority() != null) {
                // "GET //Payment/..." (a base URL's slash doubled) reads as an authority: it is the path's first part.
                path = "/" + ex.getRequestURI().getRawAuthority() + path;
            }
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
            String key = path.startsWith("/") ? path.substring(1) : path;
            if (key.endsWith("/") && key.length() > 1) {
                key = key.substring(0, key.length() - 1);
            }
            Req r = Req.parse(ex, store);
            if (key.equalsIgnoreCase("APIService.aspx")) {
                replyJson(ex, 200, dispatchAspx(r));
                return;
            }
            Handler h = product.get(key.toLowerCase());
            if (h != null) {
                replyJson(ex, 200, dispatchProduct(h, r));
                return;
            }
            Files.Reply f;
            try {
                synchronized (store) {
                    f = Files.serve(store, key, r);
                }
            } catch (ApiError e) {
                Map<String, Object> err = new LinkedHashMap<>();
                err.put("code", e.code);
                err.put("message", e.getMessage());
                replyJson(ex, 403, err);
                return;
            }
            if (f == null) {
                reply(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                if (f.location != null) {
                    ex.getResponseHeaders().set("Location", f.location);
                }
                reply(ex, f.status, f.type, f.body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private Object dispatchProduct(Handler h, Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (store) {
                data = h.handle(r);
            }
            env.put("code", r.code != null ? r.code : 1);
            env.put("message", r.message != null ? r.message : "成功");
            env.put("data", data);
        } catch (ApiError e) {
            env.put("code", e.code);
            env.put("message", e.getMessage());
            env.put("data", null);
        }
        return env;
    }

    private Object dispatchAspx(Req r) {
        String method = r.str("method");
        Handler h = method == null ? null : aspx.get(method);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (h == null) {
            reply.put("Result", "false");
            reply.put("errCode", "404");
            reply.put("errMsg", "未知的方法: " + method);
            reply.put("Message", "未知的方法: " + method);
            return reply;
        }
        try {
            Object out;
            synchronized (store) {
                out = h.handle(r);
            }
            reply.put("Result", "true");
            reply.put("errCode", "0");
            reply.put("errMsg", "");
            reply.put("Message", "");
            if (out instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) out).entrySet()) {
                    reply.put(String.valueOf(e.getKey()), e.getValue());
                }
            } else if (out != null) {
                reply.put("Data", out);
            }
        } catch (ApiError e) {
            reply.put("Result", "false");
            reply.put("errCode", e.code == 0 ? "1" : String.valueOf(e.code)); // the old screens read "1" as refused
            reply.put("errMsg", e.getMessage());
            reply.put("Message", e.getMessage());
        }
        return reply;
    }

    private static void replyJson(HttpExchange ex, int status, Object body) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
