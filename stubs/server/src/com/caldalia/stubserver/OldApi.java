package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.caldalia.stubserver.Store.m;

/** APIService.aspx methods of the other-version (ZY*) screens: login, register, find and change
 * the password, change the mobile, edit the profile, addresses, the interest course, the classes
 * and lessons of the course screens, the watch history. They share the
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
                    "CloseDown", "0", "ExpireClass", st.expiredLessons(u));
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

        // The user's classes of an exam, as the label tree groups them. Level 2 gives the
        // second-level labels, each with one entry that leads a level deeper; level 3 gives the
        // third-level labels (under PrevLevelId when it is not 0), each with its class types
        // (classShowType: 1 recorded, 2 live replays).
        s.aspx("Android.Product.GetClassType", r -> {
            Store.User u = r.user();
            int exam = r.num("ExamId", 0);
            int level = r.num("CurrentLevel", 3);
            String prev = String.valueOf(r.num("PrevLevelId", 0));
            List<Object> packages = new ArrayList<>();
            for (JsonElement oe : st.arr("labels")) {
                for (JsonElement te : oe.getAsJsonObject().getAsJsonArray("twochildren")) {
                    JsonObject two = te.getAsJsonObject();
                    List<Object> kinds = new ArrayList<>();
                    for (JsonElement he : two.getAsJsonArray("threechildren")) {
                        JsonObject three = he.getAsJsonObject();
                        List<Integer> shows = new ArrayList<>();
                        for (JsonObject c : classesOf(st, u, exam, three.get("id").getAsString(), 0)) {
                            if (!shows.contains(c.get("classShowType").getAsInt())) {
                                shows.add(c.get("classShowType").getAsInt());
                            }
                        }
                        if (level == 3 && !shows.isEmpty() && ("0".equals(prev) || prev.equals(two.get("id").getAsString()))) {
                            List<Object> types = new ArrayList<>();
                            for (int show : shows) {
                                types.add(m("IsClassType", "1", "NextLevelId", "", "NextLevel", 0, "NextLevelName", "",
                                        "ClassType", show, "ClassTypeName", show == 2 ? "直播回放" : "录播课程"));
                            }
                            packages.add(m("CurrentId", three.get("id").getAsInt(), "CurrentLevel", 3,
                                    "CurrentName", three.get("name").getAsString(), "ClassTypeList", types));
                        }
                        if (!shows.isEmpty() && kinds.isEmpty()) {
                            kinds.add(m("IsClassType", "0", "NextLevelId", two.get("id").getAsString(), "NextLevel", 3,
                                    "NextLevelName", two.get("name").getAsString(), "ClassType", 0, "ClassTypeName", "按科目查看"));
                        }
                    }
                    if (level == 2 && !kinds.isEmpty()) {
                        packages.add(m("CurrentId", two.get("id").getAsInt(), "CurrentLevel", 2,
                                "CurrentName", two.get("name").getAsString(), "ClassTypeList", kinds));
                    }
                }
            }
            return m("SubjectList", packages);
        });

        // The classes of one label (CurrentId) and class type, with their lessons and the user's
        // play positions.
        s.aspx("Android.Product.GetClassLessonList", r -> {
            Store.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (JsonObject c : classesOf(st, u, r.num("ExamId", 0), String.valueOf(r.num("CurrentId", 0)), r.num("ClassType", 0))) {
                List<Object> lessons = new ArrayList<>();
                for (JsonElement le : c.getAsJsonArray("lessons")) {
                    JsonObject l = le.getAsJsonObject();
                    int[] pos = u.progress.get(l.get("lessonId").getAsInt());
                    lessons.add(m("LessonId", l.get("lessonId").getAsInt(), "LessonName", l.get("lessonName").getAsString(),
                            "LessonType", Store.num(l, "lessonType", 1), "TsTopUrl", l.get("tsTopUrl").getAsString(),
                            "HighPath", Store.str(l, "highPath", ""), "MidPath", Store.str(l, "midPath", ""),
                            "OnePointHalfPath", Store.str(l, "onePointHalfPath", ""), "TwoPath", Store.str(l, "twoPath", ""),
                            "PlayPosition", pos == null ? 0 : pos[0], "CloseDown", Store.str(l, "closeDown", "0")));
                }
                list.add(m("ClassName", c.get("className").getAsString(), "ClassId", c.get("classId").getAsInt(),
                        "LessonList", lessons));
            }
            return m("ClassLessonList", list);
        });

        // Watched lessons (PlayOnline keeps them), newest first, grouped by exam.
        s.aspx("Android.Product.GetPlayHistory", r -> {
            Store.User u = r.user();
            List<Integer> ids = new ArrayList<>(u.progress.keySet());
            ids.sort((a, b) -> u.progressDate.get(b).compareTo(u.progressDate.get(a)));
            Map<Integer, List<Object>> byExam = new java.util.LinkedHashMap<>();
            for (Integer id : ids) {
                JsonObject l = st.lessons.get(id);
                int exam = st.classes.get(l.get("classId").getAsInt()).get("examId").getAsInt();
                byExam.computeIfAbsent(exam, k -> new ArrayList<>()).add(m("LessonId", String.valueOf(id),
                        "LessonName", l.get("lessonName").getAsString(), "LearnDate", u.progressDate.get(id),
                        "PlayPosition", String.valueOf(u.progress.get(id)[0]), "TotalSize", String.valueOf(u.progress.get(id)[1]),
                        "TSTopUrl", l.get("tsTopUrl").getAsString(), "MidPath", Store.str(l, "midPath", ""),
                        "HighPath", Store.str(l, "highPath", ""), "OnePointHalfPath", Store.str(l, "onePointHalfPath", ""),
                        "TwoPath", Store.str(l, "twoPath", "")));
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> e : byExam.entrySet()) {
                data.add(m("ExamId", e.getKey(), "ExamName", st.examName(e.getKey()), "LessonList", e.getValue()));
            }
            return m("LessonData", data);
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

    /** The user's classes of an exam under a third-level label; show 0 takes every class type. */
    static List<JsonObject> classesOf(Store st, Store.User u, int exam, String label, int show) {
        List<JsonObject> out = new ArrayList<>();
        for (Integer cid : u.classIds) {
            JsonObject c = st.classes.get(cid);
            if (c != null && c.get("examId").getAsInt() == exam && c.get("lableId").getAsString().equals(label)
                    && (show == 0 || c.get("classShowType").getAsInt() == show)) {
                out.add(c);
            }
        }
        return out;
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
