/*
 * Registers handlers for the live-room and study calls on the server; the handlers read request
 * fields through r, look up or change the shared in-memory Store, and answer with maps built by m.
 * Booking a live room adds or removes its tableId in the user's bookedLives, and the change is
 * refused once the room's start time has been reached. Entry records appended to liveEntries are
 * what GetZhiBoJianTongJi counts as distinct user ids. Both PlayOnline handlers go through
 * saveProgress, which stores a position, a duration and a timestamp per lesson; GetLearnRecord
 * lists those lessons newest first, and lessonInfo turns the stored position into guanKanRate.
 * Lesson and handout lists are refused for a class that is missing or not in the user's classIds.
 */
package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.caldalia.stubserver.Store.m;

/** The 直播 and 学习 calls: live rooms and bookings, the user's course labels, classes, lessons,
 * handouts, play progress and listening records, trial lessons, expired classes. */
final class StudyLiveApi {
    private StudyLiveApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.product("product/gongkao/getLiveClassList", r -> {
            Store.User u = r.userOrNull();
            int exam = r.num("ExamId", 0);
            String open = r.str("IsGongKai", "");
            boolean cc = !"0".equals(r.str("ContainsCC", "1"));
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject l : st.lives.values()) {
                if ((exam == 0 || l.get("examId").getAsInt() == exam) && (open.isEmpty() || l.get("isGongKai").getAsString().equals(open))
                        && (cc || !"4".equals(l.get("typeLiveId").getAsString()))) {
                    rooms.add(l);
                }
            }
            rooms.sort((a, b) -> a.get("startTime").getAsString().compareTo(b.get("startTime").getAsString()));
            List<Object> out = new ArrayList<>();
            for (JsonObject l : Store.page(rooms, r.pageIndex(), r.pageSize(10))) {
                out.add(liveInfo(st, u, l));
            }
            return out;
        });

        s.product("product/gongkao/liveBaoMing", r -> {
            Store.User u = r.user();
            JsonObject l = st.lives.get(r.num("LiveId", 0));
            if (l == null) {
                throw ApiError.refuse("直播不存在");
            }
            if (System.currentTimeMillis() >= Store.parseTime(l.get("startTime").getAsString())) {
                throw ApiError.refuse("直播已开始，无法修改预约");
            }
            int id = l.get("tableId").getAsInt();
            if ("1".equals(r.str("TypeId", "0"))) {
                if (!u.bookedLives.remove(id)) {
                    throw ApiError.refuse("您尚未预约该直播");
                }
                r.message = "已取消预约";
            } else {
                if (!u.bookedLives.add(id)) {
                    throw ApiError.refuse("您已预约该直播");
                }
                r.message = "预约成功";
            }
            return m("liveId", id, "status", u.bookedLives.contains(id) ? "1" : "0");
        });

        // Old-style live calls: the user's booked rooms, an entry record, a room's figures.
        s.aspx("Android.Product.GetUserLiveClass", r -> {
            Store.User u = r.user();
            List<Object> data = new ArrayList<>();
            for (Integer id : u.bookedLives) {
                data.add(zyLive(st.lives.get(id), u));
            }
            return m("Data", data);
        });

        s.aspx("Android.Product.LiveClassRecord", r -> {
            Store.User u = r.user();
            JsonObject l = st.lives.get(r.num("LiveId", 0));
            if (l == null) {
                throw ApiError.refuse("直播不存在");
            }
            JsonObject e = new JsonObject();
            e.addProperty("userId", u.groupId);
            e.addProperty("liveId", l.get("tableId").getAsInt());
            e.addProperty("time", Store.now());
            st.liveEntries.add(e);
            List<Object> data = new ArrayList<>();
            data.add(zyLive(l, u));
            return m("Data", data);
        });

        s.aspx("Android.WangXiao.GetZhiBoJianTongJi", r -> {
            r.user();
            JsonObject l = st.lives.get(r.num("LiveId", 0));
            if (l == null) {
                throw ApiError.refuse("直播不存在");
            }
            Set<Integer> people = new LinkedHashSet<>();
            for (JsonObject e : st.liveEntries) {
                if (e.get("liveId").getAsInt() == l.get("tableId").getAsInt()) {
                    people.add(e.get("userId").getAsInt());
                }
            }
            List<Object> data = new ArrayList<>();
            Map<String, Object> row = zyLive(l, null);
            row.put("RenShu", people.size());
            data.add(row);
            return m("Data", data);
        });

        s.product("product/GongKaoClass/GetClassLableList", r -> {
            Store.User u = r.user();
            int exam = r.num("ExamId", 0);
            int show = r.num("ClassShowType", 0);
            Set<String> owned = new LinkedHashSet<>();
            for (Integer cid : u.classIds) {
                JsonObject c = st.classes.get(cid);
                if (c != null && (exam == 0 || c.get("examId").getAsInt() == exam)
                        && (show == 0 || c.get("classShowType").getAsInt() == show)) {
                    owned.add(c.get("lableId").getAsString());
                }
            }
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.arr("labels")) {
                JsonObject one = e.getAsJsonObject();
                List<Object> twos = new ArrayList<>();
                for (JsonElement te : one.getAsJsonArray("twochildren")) {
                    JsonObject two = te.getAsJsonObject();
                    List<Object> threes = new ArrayList<>();
                    for (JsonElement he : two.getAsJsonArray("threechildren")) {
                        JsonObject three = he.getAsJsonObject();
                        if (owned.contains(three.get("id").getAsString())) {
                            threes.add(m("id", three.get("id").getAsString(), "name", three.get("name").getAsString()));
                        }
                    }
                    if (!threes.isEmpty()) {
                        twos.add(m("id", two.get("id").getAsString(), "name", two.get("name").getAsString(), "threechildren", threes));
                    }
                }
                if (!twos.isEmpty()) {
                    out.add(m("id", one.get("id").getAsString(), "name", one.get("name").getAsString(), "twochildren", twos));
                }
            }
            return out;
        });

        s.product("product/GongKaoClass/GetClassList", r -> {
            Store.User u = r.user();
            int exam = r.num("ExamId", 0);
            String label = r.str("LableId", "");
            int show = r.num("ClassShowType", 0);
            List<Object> out = new ArrayList<>();
            for (Integer cid : u.classIds) {
                JsonObject c = st.classes.get(cid);
                if (c != null && (exam == 0 || c.get("examId").getAsInt() == exam)
                        && (label.isEmpty() || c.get("lableId").getAsString().equals(label))
                        && (show == 0 || c.get("classShowType").getAsInt() == show)) {
                    out.add(m("classId", c.get("classId").getAsString(), "className", c.get("className").getAsString()));
                }
            }
            return out;
        });

        s.product("product/GongKaoClass/GetLessonList", r -> {
            Store.User u = r.user();
            JsonObject c = ownedClass(st, u, r.num("ClassId", 0));
            List<Object> lessons = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("lessons")) {
                lessons.add(lessonInfo(st, u, e.getAsJsonObject()));
            }
            List<Object> out = new ArrayList<>();
            out.add(m("classId", c.get("classId").getAsInt(), "lessonList", lessons));
            return out;
        });

        s.product("product/gongKaoClass/getHandoutList", r -> {
            Store.User u = r.user();
            JsonObject c = ownedClass(st, u, r.num("ClassId", 0));
            List<Object> out = new ArrayList<>();
            if (c.has("handouts")) {
                for (JsonElement e : c.getAsJsonArray("handouts")) {
                    JsonObject h = e.getAsJsonObject();
                    out.add(m("lessonID", h.get("lessonID").getAsInt(), "lessonName", h.get("lessonName").getAsString(),
                            "classID", c.get("classId").getAsInt(), "downloadUrl", h.get("downloadUrl").getAsString().substring("media".length()),
                            "updateDate", Store.str(h, "updateDate", ""), "closeDown", "0"));
                }
            }
            return Store.page(out, r.pageIndex(), r.pageSize(100));
        });

        s.product("product/GongKaoClass/GetLearnRecord", r -> {
            Store.User u = r.user();
            int exam = r.num("ExamId", 0);
            List<Integer> ids = new ArrayList<>(u.progress.keySet());
            ids.sort((a, b) -> u.progressDate.get(b).compareTo(u.progressDate.get(a)));
            List<Object> rows = new ArrayList<>();
            for (Integer id : ids) {
                JsonObject l = st.lessons.get(id);
                JsonObject c = st.classes.get(l.get("classId").getAsInt());
                if (exam != 0 && c.get("examId").getAsInt() != exam) {
                    continue;
                }
                rows.add(m("lessonId", String.valueOf(id), "lessonName", l.get("lessonName").getAsString(),
                        "tsTopUrl", l.get("tsTopUrl").getAsString(), "highPath", Store.str(l, "highPath", ""),
                        "midPath", Store.str(l, "midPath", ""), "onePointHalfPath", Store.str(l, "onePointHalfPath", ""),
                        "twoPath", Store.str(l, "twoPath", ""), "playPosition", u.progress.get(id)[0],
                        "learnDate", u.progressDate.get(id), "classTypeName", c.get("className").getAsString(),
                        "leixing", String.valueOf(c.get("classShowType").getAsInt()), "classId", c.get("classId").getAsString()));
            }
            return m("lessonList", Store.page(rows, r.pageIndex(), r.pageSize(10)));
        });

        s.product("product/Common/PlayOnline", r -> {
            Store.User u = r.user();
            saveProgress(st, u, r);
            return new ArrayList<>();
        });

        s.aspx("Android.Auth.PlayOnline", r -> {
            Store.User u = r.user();
            saveProgress(st, u, r);
            return m();
        });

        s.product("product/gongkaoClass/getTrialLessonSubjects", r -> {
            int exam = r.num("ExamId", 0);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.arr("trialLessons")) {
                JsonObject t = e.getAsJsonObject();
                if (exam == 0 || t.get("examId").getAsInt() == exam) {
                    out.add(m("lessonID", t.get("lessonID").getAsInt(), "lessonName", t.get("lessonName").getAsString()));
                }
            }
            return out;
        });

        s.product("product/gongKaoClass/getTrialLessonList", r -> {
            Store.User u = r.userOrNull();
            int subject = r.num("SubjectId", 0);
            for (JsonElement e : st.arr("trialLessons")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("lessonID").getAsInt() == subject) {
                    List<Object> out = new ArrayList<>();
                    for (JsonElement id : t.getAsJsonArray("lessonIds")) {
                        out.add(lessonInfo(st, u, st.lessons.get(id.getAsInt())));
                    }
                    return out;
                }
            }
            throw ApiError.refuse("试听课程不存在");
        });

        s.product("product/gongkaoClass/trialLessonCount", r -> {
            int exam = r.num("ExamId", 0);
            int n = 0;
            for (JsonElement e : st.arr("trialLessons")) {
                JsonObject t = e.getAsJsonObject();
                if (exam == 0 || t.get("examId").getAsInt() == exam) {
                    n += t.getAsJsonArray("lessonIds").size();
                }
            }
            return m("trialLessonCount", n);
        });

        s.product("product/Common/CheckXueYuanIsGuoQi", r -> new ArrayList<>(r.user().expireClass));
    }

    static JsonObject ownedClass(Store st, Store.User u, int classId) {
        JsonObject c = st.classes.get(classId);
        if (c == null) {
            throw ApiError.refuse("课程不存在");
        }
        if (!u.classIds.contains(classId)) {
            throw ApiError.refuse("您尚未购买该课程");
        }
        return c;
    }

    static void saveProgress(Store st, Store.User u, Req r) {
        int lessonId = r.num("LessonId", 0);
        if (!st.lessons.containsKey(lessonId)) {
            throw ApiError.refuse("课时不存在");
        }
        int pos = Math.max(0, r.num("CurrPosition", 0));
        int dur = Math.max(0, r.num("CurrDuration", 0));
        u.progress.put(lessonId, new int[]{pos, dur});
        u.progressDate.put(lessonId, Store.now());
    }

    static Map<String, Object> liveInfo(Store st, Store.User u, JsonObject l) {
        int id = l.get("tableId").getAsInt();
        return m("tableId", String.valueOf(id), "liveClassName", l.get("liveClassName").getAsString(),
                "startTime", l.get("startTime").getAsString(), "endTime", l.get("endTime").getAsString(),
                "status", u != null && u.bookedLives.contains(id) ? "1" : "0", "typeLiveId", l.get("typeLiveId").getAsString(),
                "zhiBoUrl", Store.str(l, "zhiBoUrl", ""), "userName", u == null ? "游客" : u.nickName,
                "code", Store.str(l, "code", ""), "domain", Store.str(l, "domain", ""), "num", Store.str(l, "num", ""),
                "serviceType", Store.str(l, "serviceType", "webcast"));
    }

    static Map<String, Object> zyLive(JsonObject l, Store.User u) {
        return m("TableId", l.get("tableId").getAsString(), "LiveClassName", l.get("liveClassName").getAsString(),
                "ZhiBoUrl", Store.str(l, "zhiBoUrl", ""), "StartTime", l.get("startTime").getAsString(),
                "EndTime", l.get("endTime").getAsString(), "Code", Store.str(l, "code", ""),
                "Domain", Store.str(l, "domain", ""), "Num", Store.str(l, "num", ""),
                "ServiceType", Store.str(l, "serviceType", "webcast"), "UserName", u == null ? "" : u.nickName);
    }

    static Map<String, Object> lessonInfo(Store st, Store.User u, JsonObject l) {
        int id = l.get("lessonId").getAsInt();
        int[] p = u == null ? null : u.progress.get(id);
        int total = Store.num(l, "zongShiChang", 0);
        int pos = p == null ? 0 : p[0];
        int rate = total <= 0 ? 0 : Math.min(100, (int) (pos / 1000L * 100 / total));
        return m("lessonId", id, "lessonName", l.get("lessonName").getAsString(), "lessonType", Store.num(l, "lessonType", 1),
                "tsTopUrl", l.get("tsTopUrl").getAsString(), "highPath", Store.str(l, "highPath", ""),
                "midPath", Store.str(l, "midPath", ""), "onePointHalfPath", Store.str(l, "onePointHalfPath", ""),
                "twoPath", Store.str(l, "twoPath", ""), "closeDown", Store.str(l, "closeDown", "0"),
                "playPosition", pos, "zongShiChang", total, "guanKanRate", rate,
                "hfStatus", Store.num(l, "hfStatus", 0), "hfType", Store.num(l, "hfType", 0),
                "hfToken", Store.str(l, "hfToken", ""), "hfDomain", Store.str(l, "hfDomain", ""),
                "hfNum", Store.str(l, "hfNum", ""), "hfServiceType", Store.str(l, "hfServiceType", ""),
                "hfUrl", Store.str(l, "hfUrl", ""), "hfDuration", Store.str(l, "hfDuration", ""));
    }
}
