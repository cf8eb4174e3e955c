package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.caldalia.stubserver.Store.m;

/** The start and account calls: login, SMS codes, register, passwords, profile, hosts, ads,
 * update check, agreements, notices, QR login, server time, tracking. */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.product("product/GongKaoClass/login", r -> {
            String mobile = r.need("UserName", "手机号");
            String pwd = r.need("Password", "密码");
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            if (!u.password.equals(pwd)) {
                throw ApiError.refuse("用户名或密码错误");
            }
            u.loginCount++;
            return loginInfo(st, u, st.openSession(u));
        });

        s.product("product/Common/GetSMS", r -> {
            String mobile = r.need("Mobile", "手机号");
            Store.checkMobile(mobile);
            int type = r.num("Type", 0);
            Store.User u = st.userByMobile(mobile);
            if (type == 6 && u != null) {
                throw ApiError.refuse("该手机号已注册，请直接登录");
            }
            if (type == 0 && u == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            if (type == 1 && u != null) {
                throw ApiError.refuse("该手机号已被其他账号绑定");
            }
            r.message = "验证码已发送";
            return m("jiaoYanMa", st.issueSms(mobile, type).code);
        });

        s.product("product/Common/Register", r -> {
            String mobile = r.need("UserName", "手机号");
            Store.checkMobile(mobile);
            if (st.userByMobile(mobile) != null) {
                throw ApiError.refuse("该手机号已注册，请直接登录");
            }
            String pwd = r.need("Password", "密码");
            Store.checkPassword(pwd);
            st.useSms(mobile, r.str("XiaoYanMa"));
            Store.User u = st.newUser(mobile, pwd);
            r.message = "注册成功";
            return userInfo(st, u);
        });

        s.product("product/Common/FindPassWord", r -> {
            String mobile = r.need("Mobile", "手机号");
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            String pwd = r.need("PassWord", "新密码");
            Store.checkPassword(pwd);
            st.useSms(mobile, r.str("JiaoYanMa"));
            u.password = pwd;
            st.closeSessions(u, "密码已重置，请重新登录");
            r.message = "密码重置成功，请登录";
            return userInfo(st, u);
        });

        // No session needed: the login refuses a weak password before it opens one, so the
        // account is found by its mobile and proven by the SMS code sent to it.
        s.product("product/Common/UpdateUserPwdGK", r -> {
            String mobile = r.need("UserName", "手机号");
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            String pwd = r.need("Password", "新密码");
            Store.checkPassword(pwd);
            if (Store.weakPassword(pwd)) {
                throw new ApiError(300, "请设置为英文，数字，符号两种及以上组合");
            }
            if (pwd.equals(u.password)) {
                throw ApiError.refuse("新密码不能与原密码相同");
            }
            st.useSms(mobile, r.str("XiaoYanMa"));
            u.password = pwd;
            String key = r.authKey();
            for (Store.Session x : st.sessions.values()) {
                if (x.userId == u.groupId && x.revoked == null && !x.key.equals(key)) {
                    x.revoked = "密码已修改，请重新登录";
                }
            }
            r.message = "密码修改成功";
            return userInfo(st, u);
        });

        s.product("product/GongKaoClass/GetUserInfo", r -> userInfo(st, r.user()));

        s.product("product/GongKaoClass/UpdateUsersNickName", r -> {
            Store.User u = r.user();
            String name = r.str("NickName", "").trim();
            if (name.isEmpty()) {
                throw ApiError.refuse("请输入昵称");
            }
            if (name.codePointCount(0, name.length()) > 10) {
                throw ApiError.refuse("昵称不能超过10个字符");
            }
            u.nickName = name;
            r.message = "昵称修改成功";
            return name;
        });

        s.product("product/GongKaoClass/UpdateUsersImage", r -> {
            Store.User u = r.user();
            byte[] img = null;
            String b64 = r.str("UImg");
            if (b64 != null && !b64.trim().isEmpty()) {
                String t = b64.trim();
                if (t.startsWith("data:") && t.contains(",")) {
                    t = t.substring(t.indexOf(',') + 1);
                }
                try {
                    img = Base64.getMimeDecoder().decode(t);
                } catch (IllegalArgumentException e) {
                    throw ApiError.refuse("头像图片无效");
                }
            } else if (!r.files.isEmpty()) {
                img = r.files.get(0).bytes;
            }
            if (img == null || img.length < 8) {
                throw ApiError.refuse("请选择头像图片");
            }
            String ext = (img[0] & 0xff) == 0x89 && img[1] == 'P' ? ".png" : ".jpg";
            String path = "upload/avatar/" + u.groupId + "_" + st.nextId() + ext;
            st.uploads.put(path, img);
            u.headImageUrl = st.url(path);
            r.message = "头像修改成功";
            return u.headImageUrl;
        });

        // As SettingActivity reads it: code 1 = the account cannot be written off (the message says
        // why, with only a dismiss button); any other code = it can (the message asks to confirm).
        s.product("product/GongKaoClass/CheckUserId", r -> {
            Store.User u = r.user();
            for (JsonObject o : st.orders.values()) {
                String state = Store.str(o, "orderState", "");
                if (Store.str(o, "mobile", "").equals(u.mobile) && (state.equals("1") || state.equals("2"))) {
                    r.message = "您有未完成支付的订单，暂不能注销账号";
                    return 0;
                }
            }
            r.code = 0;
            r.message = "注销后账号信息将无法恢复，确定注销吗？";
            return 1;
        });

        s.product("product/GongKaoClass/DeleteUserId", r -> {
            Store.User u = r.user();
            String mobile = r.need("Mobile", "手机号");
            if (!mobile.equals(u.mobile)) {
                throw ApiError.refuse("手机号与当前账号不一致");
            }
            st.useSms(mobile, r.str("Code"));
            st.closeSessions(u, "账号已注销");
            st.users.remove(u.groupId);
            r.message = "账号已注销";
            return "注销成功";
        });

        s.product("product/Common/UpdatePCQrCodeState", r -> {
            Store.User u = r.user();
            String code = r.need("RandomNumber", "二维码");
            JsonObject q = st.pcLogins.get(code);
            if (q == null) {
                throw ApiError.refuse("二维码已失效，请刷新后重新扫描");
            }
            if (!"0".equals(Store.str(q, "status", "0"))) {
                throw ApiError.refuse("二维码已使用");
            }
            String status = r.str("Status", "0");
            q.addProperty("status", "1".equals(status) ? "1" : "2");
            q.addProperty("userGroupId", String.valueOf(u.groupId));
            q.addProperty("appId", r.str("AppId", "17"));
            q.addProperty("siteIndex", "7");
            r.message = "1".equals(status) ? "已确认登录" : "已取消登录";
            return q;
        });

        s.product("product/ad/getAds", r -> {
            String weiZhi = r.str("WeiZhi", "");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.arr("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("weiZhi").getAsString().equals(weiZhi)) {
                    out.add(m("tableId", a.get("tableId").getAsInt(), "newImage", st.url(a.get("newImage").getAsString()),
                            "newSrc", st.url(a.get("newSrc").getAsString()), "newTitle", a.get("newTitle").getAsString(),
                            "adType", a.get("adType").getAsString()));
                }
            }
            return out;
        });

        s.product("product/ad/adClick", r -> {
            int id = r.num("TableId", 0);
            boolean known = false;
            for (JsonElement e : st.arr("ads")) {
                known |= e.getAsJsonObject().get("tableId").getAsInt() == id;
            }
            if (!known) {
                throw ApiError.refuse("广告不存在");
            }
            int n = st.adClicks.getOrDefault(id, 0) + 1;
            st.adClicks.put(id, n);
            return String.valueOf(n);
        });

        s.product("product/Common/AppHost", r -> m("SiteHost", st.baseUrl, "XieYiHost", st.baseUrl,
                "AppHost", st.baseUrl, "AppName", st.obj("app").get("name").getAsString()));

        s.product("product/Common/AppUpdate", r -> {
            int appId = r.num("APPid", 17);
            if (appId != st.obj("app").get("appId").getAsInt()) {
                throw ApiError.refuse("未知的应用");
            }
            JsonObject v = st.latestVersion;
            Map<String, Object> one = m("versionCode", v.get("versionCode").getAsInt(),
                    "isForceUpdate", v.get("isForceUpdate").getAsInt(), "version", v.get("version").getAsString(),
                    "description", v.get("description").getAsString(), "url", st.url(v.get("url").getAsString()));
            List<Object> list = new ArrayList<>();
            list.add(one);
            return m("versionUpdated", list);
        });

        s.product("product/common/GetUsersXieYi", r -> {
            Store.User u = r.userOrNull();
            List<String> urls = new ArrayList<>();
            if (u != null) {
                for (JsonElement e : st.arr("agreements")) {
                    JsonObject a = e.getAsJsonObject();
                    int id = a.get("id").getAsInt();
                    if (a.get("mustAgree").getAsBoolean() && !u.agreed.contains(id)) {
                        urls.add(st.url("xieyi/" + id + ".html?uak=" + r.authKey()));
                    }
                }
            }
            return m("showXieYi", urls.isEmpty() ? 0 : 1, "xieYiUrl", urls);
        });

        s.product("product/Common/MessAgeCount", r -> {
            Store.User u = r.user();
            int unread = 0;
            for (Integer id : st.notices.keySet()) {
                unread += u.readNotices.contains(id) ? 0 : 1;
            }
            List<Object> out = new ArrayList<>();
            out.add(m("xiaoXiTypeId", 1, "messageNum", unread));
            return out;
        });

        s.product("product/Common/GetAppNoticeList", r -> {
            Store.User u = r.user();
            List<JsonObject> all = new ArrayList<>(st.notices.values());
            all.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            List<Object> out = new ArrayList<>();
            for (JsonObject n : Store.page(all, r.pageIndex(), r.pageSize(10))) {
                int id = n.get("relationId").getAsInt();
                out.add(m("relationId", id, "biaoTi", n.get("biaoTi").getAsString(),
                        "subtitle", n.get("subtitle").getAsString(), "createTime", n.get("createTime").getAsString(),
                        "isYiDu", u.readNotices.contains(id) ? 4 : 0,
                        "xiangQingLianJie", st.url("notice.html?id=" + id), "zhuanZaiLianJie", ""));
            }
            return m("ziXunList", out);
        });

        s.product("product/Common/GetInsertMessAge", r -> {
            Store.User u = r.user();
            int id = r.num("TableId", 0);
            if (!st.notices.containsKey(id)) {
                throw ApiError.refuse("消息不存在");
            }
            u.readNotices.add(id);
            return m("ziXunList", new ArrayList<>());
        });

        s.product("product/common/serverTimeStamp", r -> {
            long now = System.currentTimeMillis();
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            java.text.SimpleDateFormat bj = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bj.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            return m("beijingTime", bj.format(new java.util.Date(now)), "utcTime", utc.format(new java.util.Date(now)),
                    "utcTimeStamp", now / 1000);
        });

        s.product("product/Common/InsertMaiDianTongJiLog", r -> {
            JsonElement list = r.json("DataList");
            int n = 0;
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        JsonObject o = e.getAsJsonObject().deepCopy();
                        o.addProperty("UserGroupId", r.str("UserGroupId", ""));
                        st.trackingEvents.add(o);
                        n++;
                    }
                }
            }
            return m("count", n);
        });

        // Old screens (APIService.aspx): the SMS code for registering or changing the mobile, and
        // the code for finding the password by user name.
        s.aspx("Android.Users.SendSMS", r -> {
            String mobile = r.need("Mobile", "手机号");
            Store.checkMobile(mobile);
            int type = r.num("Type", 6);
            Store.User u = st.userByMobile(mobile);
            if (type == 6 && u != null) {
                throw ApiError.refuse("该手机号已注册，请直接登录");
            }
            if (type == 1) {
                r.user();
                if (u != null) {
                    throw ApiError.refuse("该手机号已被其他账号绑定");
                }
            }
            return m("JiaoYanMa", st.issueSms(mobile, type).code);
        });

        s.aspx("Android.Auth.GetAuthKey", r -> {
            String mobile = r.need("UserName", "手机号");
            if (st.userByMobile(mobile) == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            return m("JiaoYanMa", st.issueSms(mobile, 0).code);
        });
    }

    static Map<String, Object> userInfo(Store st, Store.User u) {
        return m("nickName", u.nickName, "headImageUrl", u.headImageUrl == null ? "" : st.url(u.headImageUrl),
                "mobile", u.mobile);
    }

    static Map<String, Object> loginInfo(Store st, Store.User u, String key) {
        String media = st.baseUrl.substring("http://".length()) + "media";
        List<Object> classNames = new ArrayList<>();
        for (JsonElement e : st.arr("exams")) {
            JsonObject x = e.getAsJsonObject();
            classNames.add(m("examId", x.get("examId").getAsInt(), "examName", x.get("examName").getAsString()));
        }
        return m("authKey", key, "userTableId", String.valueOf(u.tableId), "userGroupId", String.valueOf(u.groupId),
                "headImageUrl", u.headImageUrl == null ? "" : st.url(u.headImageUrl), "nickName", u.nickName,
                "isRuoPwd", Store.weakPassword(u.password) ? "1" : "0", "loginCount", u.loginCount,
                "isUpdateTel", 0, "isAgree", 1, "expireClass", st.expiredLessons(u),
                "classNameList", classNames, "classExamList", classNames,
                "siteTypeValue", media, "siteBoFangValue", media, "siteDownValue", media, "siteDownTypeValue", media,
                "siteBoFangProtocol", "http", "siteDownProtocol", "http", "siteBoFangPCDN", "", "siteDownPCDN", "",
                "closeDown", "0");
    }
}
