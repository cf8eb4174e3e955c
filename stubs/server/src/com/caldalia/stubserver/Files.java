package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The pages and files the replies point at: images, uploaded files, agreement pages (whose agree
 * button records the agreement and calls javaInterface.ShowXieYiAndroid), the privacy and service
 * pages, ad and notice pages, the data report page, the update APK, HLS playlists and segments, and
 * the PC side of the QR login (it asks for a code and reads its state).
 */
final class Files {
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An 8x8 blue PNG, served for every image the data names. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPwmvAIK2IYWhIAOU1vAccFRq8AAAAASUVORK5CYII=");

    private Files() {
    }

    static Reply serve(Store s, String path, Req r) {
        if (path.startsWith("upload/")) {
            byte[] b = s.uploads.get(path);
            return b == null ? null : new Reply(200, guessType(path), b);
        }
        if (path.startsWith("images/")) {
            return new Reply(200, "image/png", PNG);
        }
        if (path.equals("privacy.html") || path.equals("service.html")) {
            JsonObject p = s.obj("pages").getAsJsonObject(path);
            return html(page(p.get("title").getAsString(), p.get("body").getAsString(), ""));
        }
        if (path.startsWith("xieyi/")) {
            return agreement(s, path.substring("xieyi/".length()), r);
        }
        if (path.startsWith("pages/")) {
            String name = path.substring("pages/".length());
            JsonObject p = s.obj("pages").getAsJsonObject(name);
            if (p == null) {
                return null;
            }
            return html(page(p.get("title").getAsString(), p.get("body").getAsString(), ""));
        }
        if (path.equals("notice.html")) {
            JsonObject n = s.notices.get(r.num("id", 0));
            return n == null ? null : html(page(n.get("biaoTi").getAsString(), n.get("content").getAsString(), ""));
        }
        if (path.equals("report.html")) {
            Store.User u;
            try {
                u = s.userFor(r.str("uak"), false);
            } catch (ApiError e) {
                u = null;
            }
            int done = 0;
            int right = 0;
            for (JsonObject rec : s.records.values()) {
                if (u != null && rec.get("userId").getAsInt() == u.groupId && rec.get("isCompleted").getAsInt() == 1) {
                    done += rec.get("answered").getAsInt();
                    right += rec.get("rightCount").getAsInt();
                }
            }
            String who = u == null ? "游客" : u.nickName;
            return html(page("数据报告", who + " 共做题 " + done + " 道，答对 " + right + " 道。", ""));
        }
        if (path.startsWith("apk/")) {
            return new Reply(200, "application/vnd.android.package-archive", "stub apk".getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("media/")) {
            return media(path.substring("media/".length()));
        }
        if (path.equals("pc/qrcode")) {
            String code = Integer.toHexString(s.nextId()) + Long.toHexString(System.nanoTime() & 0xffffff);
            JsonObject o = new JsonObject();
            o.addProperty("status", "0");
            o.addProperty("randomNumber", code);
            o.addProperty("createTime", Store.now());
            o.addProperty("tableId", String.valueOf(s.nextId()));
            s.pcLogins.put(code, o);
            return json("{\"Key\":\"QrCodeLogin\",\"RandomNumber\":\"" + code + "\"}");
        }
        if (path.equals("pc/qrstate")) {
            JsonObject o = s.pcLogins.get(r.str("RandomNumber", ""));
            return o == null ? null : json(o.toString());
        }
        return null;
    }

    private static Reply agreement(Store s, String name, Req r) {
        if (name.equals("agree")) {
            Store.User u = s.userFor(r.str("uak"), true);
            u.agreed.add(r.num("id", 0));
            return json("{\"code\":1}");
        }
        int id;
        try {
            id = Integer.parseInt(name.replace(".html", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonElement e : s.arr("agreements")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsInt() == id) {
                String uak = r.str("uak", "");
                String script = "<button id=\"agree\" onclick=\"agree()\">同意并继续</button><script>function agree(){"
                        + "var x=new XMLHttpRequest();x.open('GET','agree?id=" + id + "&uak=" + uak + "',false);"
                        + "try{x.send();}catch(e){}"
                        + "if(window.javaInterface){window.javaInterface.ShowXieYiAndroid(location.href);}}</script>";
                return html(page(a.get("title").getAsString(), a.get("body").getAsString(), script));
            }
        }
        return null;
    }

    private static Reply media(String path) {
        if (path.endsWith(".m3u8")) {
            String dir = path.substring(0, path.lastIndexOf('/') + 1);
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) {
                b.append("#EXTINF:10.0,\n").append("a1b2c3d4/output").append(i).append(".ts\n");
            }
            b.append("#EXT-X-ENDLIST\n");
            return new Reply(200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith(".ts") || path.contains(".ts?")) {
            return new Reply(200, "video/mp2t", new byte[188]);
        }
        if (path.endsWith(".key")) {
            return new Reply(200, "application/octet-stream", new byte[16]);
        }
        if (path.endsWith(".pdf")) {
            return new Reply(200, "application/pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private static String page(String title, String body, String extra) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p>" + extra + "</body></html>";
    }

    private static Reply html(String s) {
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(String s) {
        return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
