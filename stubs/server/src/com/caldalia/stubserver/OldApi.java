package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.caldalia.stubserver.Store.m;

/** APIService.aspx methods of the other-version (ZY*) screens: login, register, find and change
 * the password, change the mobile, edit the profile, addresses, the interest course. They share the
 * accounts and sessions of the product/... calls. */
final class OldApi {
    private OldApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.aspx("Android.Users.Login", r -> {
            String mobile = r.need("UserName", "手机号");
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            if (!u.password.equals(r.str("PassWord", r.str("Password", "")))) {
                throw ApiError.refuse("用户名或密码错误");
            }
            u.loginCount++;
            String key = st.openSession(u);
            String media = st.baseUrl.substring("http://".length()) + "media";
            List<Object> classes = new ArrayList<>();
            for (Integer cid : u.classIds) {
                JsonObject c = st.classes.get(cid);
                if (c != null) {
                    int exam = c.get("examId").getAsInt();
                    classes.add(m("ClassId", String.valueOf(cid), "ClassName", c.get("className").getAsString(),
                            "ExamId", String.valueOf(exam), "ExamName", st.examName(exam), "SubjectId", "", "SubjectName", "",
                            "DirectoryId", c.get("lableId").getAsString(), "DirectoryNam", ""));
                }
            }
            Map<String, Object> site = m("AuthKey", key, "UserTableId", String.valueOf(u.tableId),
                    "UserGroupId", String.valueOf(u.groupId), "SiteTypeValue", media, "SiteBoFangProtocol", "http",
                    "SiteBoFangValue", media, "SiteDownTypeValue", media, "SiteDownProtocol", "http", "SiteDownValue", media,
                    "CloseDown", "0", "ExpireClass", new ArrayList<>(u.expireClass));
            Map<String, Object> result = new java.util.LinkedHashMap<>(site);
            result.put("IsAgree", "1");
            result.put("ClassNameList", classes);
            result.put("ClassExamList", classes);
            site.put("ResultData", result);
            return site;
        });

        s.aspx("Android.Users.Register", r -> {
            String mobile = r.need("Mobile", "手机号");
            Store.checkMobile(mobile);
            if (st.userByMobile(mobile) != null) {
                throw ApiError.refuse("该手机号已注册，请直接登录");
            }
            String pwd = r.need("PassWord", "密码");
            Store.checkPassword(pwd);
            st.useSms(mobile, r.str("JiaoYanMa"));
            st.newUser(mobile, pwd).likeClass = r.str("DirIds", "");
            return m("errMsg", "注册成功");
        });

        s.aspx("Android.Users.ZhaoHuiMiMa", r -> {
            String mobile = r.need("UserName", "手机号");
            Store.User u = st.userByMobile(mobile);
            if (u == null) {
                throw ApiError.refuse("该手机号未注册");
            }
            String pwd = r.need("PassWord", "新密码");
            Store.checkPassword(pwd);
            st.useSms(mobile, r.str("JiaoYanMa"));
            u.password = pwd;
            st.closeSessions(u, "密码已重置，请重新登录");
            return m("errMsg", "密码重置成功");
        });

        s.aspx("Android.Users.UpdatePassWord", r -> {
            Store.User u = r.user();
            if (!u.password.equals(r.str("OldPassWord", ""))) {
                throw ApiError.refuse("原密码错误");
            }
            String pwd = r.need("NewPassWord", "新密码");
            if (!pwd.equals(r.str("ConfirmPassWord", pwd))) {
                throw ApiError.refuse("两次输入的密码不一致");
            }
            Store.checkPassword(pwd);
            u.password = pwd;
            String key = r.authKey();
            for (Store.Session x : st.sessions.values()) {
                if (x.userId == u.groupId && x.revoked == null && !x.key.equals(key)) {
                    x.revoked = "密码已修改，请重新登录";
                }
            }
            return m("errMsg", "密码修改成功");
        });

        // The new mobile and the code SendSMS (Type 1) sent to it.
        s.aspx("Android.Users.UpdateMobile", r -> {
            Store.User u = r.user();
            String mobile = r.need("Mobile", "手机号");
            Store.checkMobile(mobile);
            if (st.userByMobile(mobile) != null) {
                throw ApiError.refuse("该手机号已被其他账号绑定");
            }
            st.useSms(mobile, r.str("JiaoYanMa"));
            u.mobile = mobile;
            return m("errMsg", "手机号修改成功");
        });

        s.aspx("Android.Users.UpdateUserInfo", r -> {
            Store.User u = r.user();
            u.realName = r.str("XingMing", u.realName);
            u.sex = r.str("Sex", u.sex);
            String img = r.str("HeadImage", "");
            if (!img.isEmpty()) {
                String path = "upload/avatar/" + u.groupId + "_" + st.nextId() + ".jpg";
                try {
                    st.uploads.put(path, Base64.getMimeDecoder().decode(img));
                } catch (IllegalArgumentException e) {
                    throw ApiError.refuse("头像图片无效");
                }
                u.headImageUrl = st.url(path);
            }
            return m("errMsg", "保存成功");
        });

        s.aspx("Android.Users.GetAddressList", r -> addresses(r.user()));

        s.aspx("Android.Users.SetDefaultAddress", r -> {
            Store.User u = r.user();
            JsonObject a = address(u, r.num("TableId", 0));
            boolean on = r.num("IsDefault", 1) == 1;
            for (JsonObject x : u.addresses) {
                x.addProperty("IsDefault", on && x == a ? 1 : 0);
            }
            Map<String, Object> out = addresses(u);
            out.put("errMsg", "设置成功");
            return out;
        });

        s.aspx("Android.Users.DeleteAddress", r -> {
            Store.User u = r.user();
            u.addresses.remove(address(u, r.num("TableId", 0)));
            Map<String, Object> out = addresses(u);
            out.put("errMsg", "删除成功");
            return out;
        });

        s.aspx("Android.Users.InsertAddress", r -> {
            Store.User u = r.user();
            JsonObject a = new JsonObject();
            a.addProperty("TableId", st.nextId());
            a.addProperty("IsDefault", u.addresses.isEmpty() ? 1 : 0);
            fillAddress(a, r);
            u.addresses.add(a);
            return m("errMsg", "添加成功");
        });

        s.aspx("Android.Users.UpdateAddress", r -> {
            Store.User u = r.user();
            fillAddress(address(u, r.num("TableId", 0)), r);
            return m("errMsg", "修改成功");
        });

        // The interest-course tree (labels, three levels, plus an empty fourth); Update 1 keeps the
        // user's choice in LikeClass.
        s.aspx("Android.Users.GetGanXinQuCourse", r -> {
            Store.User u = r.userOrNull();
            List<Object> ones = new ArrayList<>();
            for (JsonElement e : st.arr("labels")) {
                JsonObject one = e.getAsJsonObject();
                List<Object> twos = new ArrayList<>();
                for (JsonElement te : one.getAsJsonArray("twochildren")) {
                    JsonObject two = te.getAsJsonObject();
                    List<Object> threes = new ArrayList<>();
                    for (JsonElement he : two.getAsJsonArray("threechildren")) {
                        JsonObject three = he.getAsJsonObject();
                        threes.add(m("DirName", three.get("name").getAsString(), "DirId", three.get("id").getAsString(),
                                "Data", new ArrayList<>()));
                    }
                    twos.add(m("DirName", two.get("name").getAsString(), "DirId", two.get("id").getAsString(), "Data", threes));
                }
                ones.add(m("DirName", one.get("name").getAsString(), "DirId", one.get("id").getAsString(), "Data", twos));
            }
            return m("LikeClass", u == null ? "" : u.likeClass, "Data", ones);
        });
    }

    static Map<String, Object> addresses(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (JsonObject a : u.addresses) {
            list.add(m("TableId", a.get("TableId").getAsInt(), "XingMing", a.get("XingMing").getAsString(),
                    "Mobile", a.get("Mobile").getAsString(), "Address", a.get("Address").getAsString(),
                    "IsDefault", a.get("IsDefault").getAsInt()));
        }
        return m("UserTableId", u.tableId, "AddressList", list);
    }

    static JsonObject address(Store.User u, int id) {
        for (JsonObject a : u.addresses) {
            if (a.get("TableId").getAsInt() == id) {
                return a;
            }
        }
        throw ApiError.refuse("地址不存在");
    }

    static void fillAddress(JsonObject a, Req r) {
        String name = r.need("XingMing", "收货人");
        String mobile = r.need("Mobile", "手机号");
        Store.checkMobile(mobile);
        a.addProperty("XingMing", name);
        a.addProperty("Mobile", mobile);
        a.addProperty("Address", r.need("Address", "详细地址"));
    }
}
