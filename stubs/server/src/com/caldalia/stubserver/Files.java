package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.util.Base64;

/**
 * The pages and files the replies point at: images, uploaded files, agreement pages (whose agree
 * button records the agreement and calls javaInterface.ShowXieYiAndroid), the privacy and service
 * pages, ad and notice pages, the data report page, the update APK, HLS playlists and segments, the
 * Alipay WAP pay page (a redirect to Alipay's cashier), and the PC side of the QR login (it asks for
 * a code and reads its state).
 */
final class Files {
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        /** Where a redirect (status 302) sends the browser on to; null for other replies. */
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An 8x8 blue PNG, served for every image the data names but the banners. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPwmvAIK2IYWhIAOU1vAccFRq8AAAAASUVORK5CYII=");
    /** A 32x8 orange PNG (4:1), served for the banner pictures (images/hengfu-*). */
    static final byte[] BANNER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAACAAAAAICAIAAAAX52r4AAAAFklEQVR42mP4WsNAU8QwasGoBYPfAgBc2HEQprhWFAAAAABJRU5ErkJggg==");

    private Files() {
    }

    static Reply serve(Store s, String path, Req r) {
        if (path.startsWith("upload/")) {
            byte[] b = s.uploads.get(path);
            return b == null ? null : new Reply(200, guessType(path), b);
        }
        if (path.startsWith("images/")) {
            return new Reply(200, "image/png", path.startsWith("images/hengfu-") ? BANNER_PNG : PNG);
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
            return media(s, path.substring("media/".length()));
        }
        if (path.equalsIgnoreCase("Payment/AliPayWap/Send.aspx") && "1".equals(r.str("typeid", ""))) {
            return aliPayWap(s, r.str("orderid", ""));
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

    /**
     * The Alipay WAP pay page of an order still to pay: it sends the browser on to Alipay's H5
     * cashier with the order's signed pay string. Nothing is paid here; the order keeps its state.
     */
    private static Reply aliPayWap(Store s, String orderId) {
        JsonObject o = s.orders.get(orderId);
        if (o == null) {
            return null;
        }
        MineApi.payable(o);
        Reply f = new Reply(302, "text/html; charset=utf-8", new byte[0]);
        try {
            f.location = "https://mclient.alipay.com/cashier/mobilepay.htm?biz_content="
                    + java.net.URLEncoder.encode(MineApi.alipayOrder(s, o), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return f;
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

    /**
     * A lesson's HLS files, made from the lesson whose tsTopUrl the path starts with: any *.m3u8
     * lists one AES-128 key and one segment per ten minutes of the lesson (at least two) under a
     * directory named by a UUID of the lesson; the key and each segment (one 188-byte TS packet with
     * the lesson name and segment number, encrypted with the site's key) follow from the lesson too. A handout's file
     * (notes/...): a small PDF or zip holding its name. Unknown paths: 404.
     */
    private static Reply media(Store s, String path) {
        if (path.startsWith("notes/")) {
            return handout(s, "media/" + path);
        }
        if (path.startsWith("invoice/") && path.endsWith(".pdf")) {
            return new Reply(200, "application/pdf", pdf(path));
        }
        int cut = path.lastIndexOf('/');
        JsonObject lesson = null;
        String top = null;
        for (JsonObject l : s.lessons.values()) {
            String t = l.get("tsTopUrl").getAsString();
            if (!t.isEmpty() && path.startsWith(t + "/") && (top == null || t.length() > top.length())) {
                lesson = l;
                top = t;
            }
        }
        if (lesson == null || cut < 0) {
            return null;
        }
        String rest = path.substring(top.length() + 1);
        String dir = UUID.nameUUIDFromBytes(top.getBytes(StandardCharsets.UTF_8)).toString();
        int count = Math.max(2, Store.num(lesson, "zongShiChang", 0) / 600);
        if (rest.endsWith(".m3u8") && !rest.contains("/")) {
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            b.append("#EXT-X-KEY:METHOD=AES-128,URI=\"/").append(top).append("/video.key\"\n");
            for (int i = 0; i < count; i++) {
                b.append("#EXTINF:10.0,\n").append(dir).append("/output").append(i).append(".ts\n");
            }
            b.append("#EXT-X-ENDLIST\n");
            return new Reply(200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (rest.equals("video.key")) {
            return new Reply(200, "application/octet-stream", key());
        }
        if (rest.startsWith(dir + "/output") && rest.endsWith(".ts")) {
            int n;
            try {
                n = Integer.parseInt(rest.substring((dir + "/output").length(), rest.length() - 3));
            } catch (NumberFormatException e) {
                return null;
            }
            if (n < 0 || n >= count) {
                return null;
            }
            byte[] plain = new byte[188];
            plain[0] = 0x47;
            byte[] text = (lesson.get("lessonName").getAsString() + " #" + n).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(text, 0, plain, 4, Math.min(text.length, plain.length - 4));
            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = new byte[16];
                iv[15] = (byte) n;
                iv[14] = (byte) (n >> 8);
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(iv));
                return new Reply(200, "video/mp2t", c.doFinal(plain));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The site's AES key, one for every lesson (the app keeps a single key file for all downloads). */
    static byte[] key() {
        try {
            return MessageDigest.getInstance("MD5").digest("key:media".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply handout(Store s, String url) {
        for (JsonObject c : s.classes.values()) {
            if (!c.has("handouts")) {
                continue;
            }
            for (JsonElement e : c.getAsJsonArray("handouts")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("downloadUrl").getAsString().equals(url)) {
                    String name = h.get("lessonName").getAsString();
                    if (url.endsWith(".zip")) {
                        try {
                            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
                            zip.putNextEntry(new java.util.zip.ZipEntry(name + ".txt"));
                            zip.write(name.getBytes(StandardCharsets.UTF_8));
                            zip.closeEntry();
                            zip.close();
                            return new Reply(200, "application/zip", out.toByteArray());
                        } catch (java.io.IOException ex) {
                            throw new IllegalStateException(ex);
                        }
                    }
                    return new Reply(200, "application/pdf", pdf(name));
                }
            }
        }
        return null;
    }

    /** A one-page PDF whose page shows nothing; its title is the given text. */
    private static byte[] pdf(String title) {
        String t = title.replace("\\", "").replace("(", "").replace(")", "");
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n4 0 obj<</Title(" + t + ")>>endobj\n"
                + "trailer<</Root 1 0 R/Info 4 0 R>>\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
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
