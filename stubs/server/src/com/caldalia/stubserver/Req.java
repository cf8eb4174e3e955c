package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: multipart text and file parts, url-encoded form fields, the query string and, for
 * APIService.aspx, the JSON of the req query. Names are matched exactly first, then trimmed and
 * without regard to case (the app sends "PageIndex " and both ZuoTiMoshi and ZuoTiMoShi).
 */
public class Req {
    /** One uploaded file part. */
    public static class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, String> loose = new LinkedHashMap<>();
    public final List<FilePart> files = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    public final String httpMethod;
    public final String path;
    private final Store store;
    /** Success message to send instead of the default one. */
    String message;
    /** Reply code to send with the data instead of 1 (CheckUserId answers 0 with data). */
    Integer code;

    private Req(String httpMethod, String path, Store store) {
        this.httpMethod = httpMethod;
        this.path = path;
        this.store = store;
    }

    static Req parse(HttpExchange ex, Store store) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), store);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            r.parseUrlEncoded(rawQuery);
        }
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.toLowerCase().startsWith("multipart/")) {
            r.parseMultipart(body, boundaryOf(type));
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        String req = r.values.get("req");
        if (req != null && req.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(req).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!r.values.containsKey(e.getKey())) {
                    JsonElement v = e.getValue();
                    r.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return r;
    }

    private void put(String name, String value) {
        values.put(name, value);
        loose.put(name.trim().toLowerCase(), value);
    }

    private void parseUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String boundaryOf(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw ApiError.refuse("multipart body without boundary");
    }

    /** Splits the body on --boundary; each part is headers, a blank line, then its bytes. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, sep, start);
        int dataStart;
        if (h < 0 || h > end) {
            sep = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            h = indexOf(body, sep, start);
            if (h < 0 || h > end) {
                return;
            }
        }
        dataStart = h + sep.length;
        String head = new String(body, start, h - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String ctype = "application/octet-stream";
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                fileName = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                ctype = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
        if (fileName != null) {
            files.add(new FilePart(name, fileName, ctype, data));
        } else {
            put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith(key + "=")) {
                String v = p.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ reading values

    /** The value of a form part, form field, query or req key; null when absent. */
    public String str(String name) {
        String v = values.get(name);
        return v != null ? v : loose.get(name.trim().toLowerCase());
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int num(String name, int def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.refuse("参数 " + name + " 应为数字");
        }
    }

    public String need(String name, String what) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.refuse("请输入" + what);
        }
        return v.trim();
    }

    /** A part holding JSON (lists and beans go as JSON text). */
    public JsonElement json(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(v);
        } catch (RuntimeException e) {
            throw ApiError.refuse("参数 " + name + " 不是有效的 JSON");
        }
    }

    public int pageIndex() {
        return Math.max(1, num("PageIndex", 1));
    }

    public int pageSize(int def) {
        int s = num("PageSize", def);
        return s <= 0 ? def : s;
    }

    /**
     * The session key the request carries: the authKey (or UserAuthKey) header, an authKey or
     * UserAuthKey part or req key, or the Base64 "ua" part of uploads. Null when none is sent.
     */
    public String authKey() {
        String[] names = {"authkey", "userauthkey", "x-auth-key"};
        for (String n : names) {
            String v = headers.get(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        String auth = headers.get("authorization");
        if (auth != null && auth.toLowerCase().startsWith("bearer ")) {
            return auth.substring(7).trim();
        }
        for (String n : new String[]{"UserAuthKey", "authKey", "uak"}) {
            String v = str(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        String ua = str("ua");
        if (ua != null && !ua.isEmpty()) {
            try {
                return new String(Base64.getDecoder().decode(ua.trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return ua;
            }
        }
        return null;
    }

    /** The logged-in user; refuses with code 100 for an unknown or replaced key, 0 for none. */
    public Store.User user() {
        return store.userFor(authKey(), true);
    }

    /** The logged-in user or null (browsing without an account); a stale key still gets 100. */
    public Store.User userOrNull() {
        return store.userFor(authKey(), false);
    }
}
