package com.caldalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.caldalia.stubserver.Store.m;

/** APIService.aspx methods of the other-version timed exams (ZYTiKuExam, ZYTiKuKaoShi*): the
 * papers of an exam and subject, one paper (with an attempt's answers), the hand-in (multipart
 * POST, scored against the right answers) and the attempts of a paper. Attempts are the same
 * records the current version keeps. */
final class OldTikuApi {
    private OldTikuApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // SubjectId is a column (行测 11, 申论 12) of the exam; 0 gives every column of the exam.
        s.aspx("Android.TiKu.GetPaperList", r -> {
            r.user();
            int examId = r.num("ExamId", 0);
            int subjectId = r.num("SubjectId", 0);
            List<Integer> cols = new ArrayList<>();
            for (JsonElement e : st.arr("exams")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("examId").getAsInt() == examId) {
                    for (JsonElement c : x.getAsJsonArray("forColumns")) {
                        cols.add(c.getAsJsonObject().get("fourColumnId").getAsInt());
                    }
                }
            }
            if (cols.isEmpty()) {
                throw ApiError.refuse("考试不存在");
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject p : st.papers.values()) {
                int col = p.get("fourColumnId").getAsInt();
                if (!"exam".equals(Store.str(p, "kind", "")) || !cols.contains(col) || (subjectId != 0 && col != subjectId)) {
                    continue;
                }
                double sum = 0;
                for (JsonElement q : p.getAsJsonArray("questionIds")) {
                    sum += TikuApi.question(st, q.getAsInt()).get("Score").getAsDouble();
                }
                list.add(m("PaperId", p.get("paperId").getAsInt(), "PaperName", p.get("paperName").getAsString(),
                        "PaperType", p.get("paperType").getAsInt(), "PaperTypeName", p.get("paperName").getAsString(),
                        "AllNum", p.getAsJsonArray("questionIds").size(), "Time", p.get("timeLimit").getAsInt(),
                        "Score", TikuApi.fmt(sum), "Pass", Store.num(p, "passScore", 60)));
            }
            return m("PaperList", list, "SanJiList", new ArrayList<>());
        });

        // RId names one of the user's attempts of this paper; any other value gives the bare paper.
        // The old question-bank screens (ZYTiKuKaoShiTestAvtivity) read papers the same way under
        // GongKaoTiKu.TiKu.GetPaper.
        StubServer.Handler paper = r -> {
            Store.User u = r.user();
            JsonObject p = TikuApi.paper(st, r.num("PaperId", 0));
            JsonObject rec = st.records.get(r.num("RId", 0));
            if (rec != null && (rec.get("userId").getAsInt() != u.groupId
                    || rec.get("paperId").getAsInt() != p.get("paperId").getAsInt())) {
                rec = null;
            }
            Map<String, Object> out = TikuApi.paperJson(st, u, p, rec, false, rec != null && rec.get("isCompleted").getAsInt() == 1, 0);
            // The old API sends SbjSubContentList only for composite questions; the old screens
            // count any question carrying the list as its sub-questions.
            for (Object q : (List<?>) out.get("Questions")) {
                Map<?, ?> qm = (Map<?, ?>) q;
                if (qm.get("SbjSubContentList") == null || ((List<?>) qm.get("SbjSubContentList")).isEmpty()) {
                    qm.remove("SbjSubContentList");
                }
            }
            return out;
        };
        s.aspx("Android.TiKu.GetPaper", paper);
        s.aspx("GongKaoTiKu.TiKu.GetPaper", paper);

        // Multipart hand-in: AnswerList [{SbjId, SbjType, Answer (letters), UserScore}], Time = the
        // hand-in time. Each hand-in is a new finished attempt, scored here.
        s.aspx("Android.TiKu.UploadAnswer", r -> {
            Store.User u = r.user();
            JsonObject p = TikuApi.paper(st, r.num("PaperId", 0));
            JsonObject rec = new JsonObject();
            rec.addProperty("rid", st.nextId());
            rec.addProperty("userId", u.groupId);
            rec.addProperty("paperId", p.get("paperId").getAsInt());
            JsonObject answers = new JsonObject();
            rec.add("answers", answers);
            JsonElement list = r.json("AnswerList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    answers.addProperty(String.valueOf(a.get("SbjId").getAsInt()), Store.str(a, "Answer", ""));
                }
            }
            String time = r.str("Time", "");
            rec.addProperty("moShi", 0);
            rec.addProperty("startTime", time.isEmpty() ? Store.now() : time);
            rec.addProperty("stopTime", time.isEmpty() ? Store.now() : time);
            rec.addProperty("kaoShiTime", 0);
            rec.addProperty("dateTime", time.isEmpty() ? Store.now() : time);
            rec.addProperty("dateMs", System.currentTimeMillis());
            rec.addProperty("isCompleted", 1);
            st.records.put(rec.get("rid").getAsInt(), rec);
            Map<String, Object> score = TikuApi.score(st, u, p, rec, true);
            score.put("RId", rec.get("rid").getAsString());
            return m("Data", score);
        });

        // The user's finished attempts of one paper, newest first.
        s.aspx("Android.TiKu.GetExamRecordList", r -> {
            Store.User u = r.user();
            JsonObject p = TikuApi.paper(st, r.num("PaperId", 0));
            List<Object> list = new ArrayList<>();
            for (JsonObject rec : st.records.values()) {
                if (rec.get("userId").getAsInt() == u.groupId && rec.get("paperId").getAsInt() == p.get("paperId").getAsInt()
                        && rec.get("isCompleted").getAsInt() == 1) {
                    list.add(0, m("ExamRecordId", rec.get("rid").getAsInt(),
                            "Score", TikuApi.fmt(rec.has("score") ? rec.get("score").getAsDouble() : 0),
                            "StartTime", Store.str(rec, "startTime", ""), "Time", Store.str(rec, "dateTime", "")));
                }
            }
            return m("PaperId", p.get("paperId").getAsString(), "PaperName", p.get("paperName").getAsString(), "RecordList", list);
        });
            // The wrong-question book (filled by every scored hand-in): one entry per exam column,
        // its sub-categories the chapters that hold wrong questions (SerobjectID = chapter id).
        s.aspx("Android.TiKu.GetErrorList", r -> {
            Store.User u = r.user();
            List<Object> data = new ArrayList<>();
            for (JsonElement ee : st.arr("exams")) {
                for (JsonElement ce : ee.getAsJsonObject().getAsJsonArray("forColumns")) {
                    JsonObject col = ce.getAsJsonObject();
                    int colId = col.get("fourColumnId").getAsInt();
                    int total = 0;
                    List<Object> numss = new ArrayList<>();
                    for (JsonElement ch : st.arr("chapters")) {
                        for (JsonElement cc : ch.getAsJsonObject().getAsJsonArray("child")) {
                            JsonObject c = cc.getAsJsonObject();
                            int n = wrongIn(st, u, c.get("id").getAsInt()).size();
                            if (n > 0 && ch.getAsJsonObject().get("fourColumnId").getAsInt() == colId) {
                                total += n;
                                numss.add(m("LName", c.get("name").getAsString(), "Number", n,
                                        "SerobjectID", c.get("id").getAsString()));
                            }
                        }
                    }
                    if (total > 0) {
                        data.add(m("LName", col.get("fourColumnName").getAsString(), "Number", total, "Numss", numss));
                    }
                }
            }
            return m("Data", data);
        });

        s.aspx("Android.TiKu.GetErrorItemList", r -> {
            Store.User u = r.user();
            List<Object> data = new ArrayList<>();
            for (int id : wrongIn(st, u, r.num("SerobjectID", 0))) {
                int[] w = u.wrong.get(id);
                JsonObject q = TikuApi.question(st, id);
                data.add(m("PaperId", String.valueOf(w[0]), "SbjId", String.valueOf(id), "RId", String.valueOf(w[1]),
                        "ZuoTiMoShi", "1", "TitleName", q.get("Content").getAsString(), "Answer", q.get("Answer").getAsString(),
                        "Endtime", u.wrongDate.getOrDefault(id, ""), "Numbers", String.valueOf(w[2])));
            }
            return m("Data", data);
        });

        s.aspx("Android.TiKu.DeleteError", r -> {
            Store.User u = r.user();
            int id = r.num("SbjId", 0);
            if (u.wrong.remove(id) == null) {
                throw ApiError.refuse("错题不存在");
            }
            u.wrongDate.remove(id);
            return m("Data", m("State", "1", "Message", "删除成功"));
        });

        // The user's collected questions (the same collections the current version keeps): 申论
        // (column 12) ones in SLShouCang, the others in XCShouCang, newest first.
        s.aspx("Android.TiKu.GetShouCangList", r -> {
            Store.User u = r.user();
            List<Object> xc = new ArrayList<>();
            List<Object> sl = new ArrayList<>();
            for (JsonObject c : st.collects.values()) {
                JsonObject q = st.questions.get(c.get("relationId").getAsInt());
                if (c.get("userId").getAsInt() != u.groupId || q == null) {
                    continue;
                }
                int col = Store.num(q, "fourColumnId", 0);
                Map<String, Object> row = m("SbjId", q.get("SbjId").getAsString(), "SbjName", q.get("Content").getAsString(),
                        "SbjContent", q.get("Content").getAsString(), "PaperId", c.get("paperId").getAsString(),
                        "ZuoTiMoShi", "1", "EdirId", c.get("edirId").getAsString(), "SubjectID", String.valueOf(col),
                        "RId", "0", "Time", c.get("shouCangTime").getAsString());
                (col == 12 ? sl : xc).add(0, row);
            }
            List<Object> data = new ArrayList<>();
            data.add(m("XCShouCang", xc, "SLShouCang", sl, "ShouCangCount", String.valueOf(xc.size() + sl.size())));
            return m("Data", data);
        });

        // The ability report, from the user's finished attempts: questions answered of the bank,
        // accuracy, predicted score (accuracy of 100), time spent, days to the exam of the user's
        // first class, and per chapter the questions done of those it holds.
        s.aspx("Android.TiKu.GetNengLiPingGu", r -> {
            Store.User u = r.user();
            Map<Integer, Boolean> done = answered(st, u);
            int seconds = 0;
            for (JsonObject rec : st.records.values()) {
                if (rec.get("userId").getAsInt() == u.groupId && rec.get("isCompleted").getAsInt() == 1) {
                    seconds += Store.num(rec, "kaoShiTime", 0);
                }
            }
            int right = 0;
            for (boolean ok : done.values()) {
                right += ok ? 1 : 0;
            }
            double rate = done.isEmpty() ? 0 : right * 100.0 / done.size();
            int exam = st.arr("exams").get(0).getAsJsonObject().get("examId").getAsInt();
            for (Integer cid : u.classIds) {
                if (st.classes.containsKey(cid)) {
                    exam = st.classes.get(cid).get("examId").getAsInt();
                    break;
                }
            }
            String date = "";
            for (JsonElement e : st.arr("exams")) {
                if (e.getAsJsonObject().get("examId").getAsInt() == exam) {
                    date = Store.str(e.getAsJsonObject(), "examDate", "");
                }
            }
            long days = date.isEmpty() ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.now(), java.time.LocalDate.parse(date)));
            List<Object> chapters = new ArrayList<>();
            for (JsonElement ce : st.arr("chapters")) {
                JsonObject big = ce.getAsJsonObject();
                List<Integer> kids = new ArrayList<>();
                for (JsonElement k : big.getAsJsonArray("child")) {
                    kids.add(k.getAsJsonObject().get("id").getAsInt());
                }
                int all = 0;
                int made = 0;
                for (JsonObject q : st.questions.values()) {
                    if (kids.contains(Store.num(q, "chapterId", 0))) {
                        all++;
                        made += done.containsKey(q.get("SbjId").getAsInt()) ? 1 : 0;
                    }
                }
                chapters.add(m("BigZhangJieId", big.get("id").getAsString(), "BigZhangJieName", big.get("name").getAsString(),
                        "BigYiZuoCount", made, "BigZongCount", all, "SmallZhangJieList", new ArrayList<>()));
            }
            Map<String, Object> yuCe = m("AllPing", String.valueOf(st.questions.size()), "Quantity", String.valueOf(done.size()),
                    "PaPerPing", TikuApi.fmt(rate) + "%", "SureZongPing", "答对" + right + "题", "Fen", TikuApi.fmt(rate),
                    "differenceInDays", String.valueOf(days), "YonTime", String.valueOf(seconds));
            List<Object> yc = new ArrayList<>();
            yc.add(yuCe);
            List<Object> data = new ArrayList<>();
            data.add(m("YuCe", yc, "ZhangJieList", chapters, "Count", String.valueOf(done.size())));
            return m("Data", data);
        });

        // The user's attempts of papers, newest first: states "1" for one not handed in (it opens
        // for answering), "2" for a finished one (it opens its report).
        s.aspx("Android.TiKu.GetPracticeRecords", r -> {
            Store.User u = r.user();
            List<Object> practice = new ArrayList<>();
            for (JsonObject rec : st.records.values()) {
                JsonObject p = st.papers.get(rec.get("paperId").getAsInt());
                if (rec.get("userId").getAsInt() != u.groupId || p == null) {
                    continue;
                }
                boolean done = rec.get("isCompleted").getAsInt() == 1;
                practice.add(0, m("PaperName", p.get("paperName").getAsString(), "PracticeName", p.get("paperName").getAsString(),
                        "PaperId", p.get("paperId").getAsString(), "PracticeEndTime", Store.str(rec, "dateTime", ""),
                        "RId", rec.get("rid").getAsString(), "YiZuoTiMuShu", String.valueOf(rec.getAsJsonObject("answers").size()),
                        "RecordCount", rec.getAsJsonObject("answers").size(), "RecordCountZ", p.getAsJsonArray("questionIds").size(),
                        "states", done ? "2" : "1", "ZuoTiMoShi", String.valueOf(Store.num(rec, "moShi", 0)),
                        "TimeLimit", Store.num(p, "timeLimit", 0)));
            }
            List<Object> data = new ArrayList<>();
            data.add(m("Practice", practice));
            return m("Data", data);
        });

        // Past real papers: Type 1 (行测 and other objective columns) and Type 2 (申论, column 12),
        // one group per exam and column.
        s.aspx("Android.TiKu.GetLiNianZhenTi", r -> {
            r.user();
            List<Object> objective = new ArrayList<>();
            List<Object> essay = new ArrayList<>();
            for (JsonElement ee : st.arr("exams")) {
                JsonObject exam = ee.getAsJsonObject();
                for (JsonElement ce : exam.getAsJsonArray("forColumns")) {
                    int col = ce.getAsJsonObject().get("fourColumnId").getAsInt();
                    List<Object> papers = new ArrayList<>();
                    for (JsonObject p : st.papers.values()) {
                        if ("exam".equals(Store.str(p, "kind", "")) && p.get("fourColumnId").getAsInt() == col) {
                            papers.add(m("PaperID", p.get("paperId").getAsString(), "PaperName", p.get("paperName").getAsString(),
                                    "PaperStar", 0, "EndExamTime", "", "FiveColumnID", col,
                                    "EDirID", exam.get("examId").getAsString(), "SubjectID", String.valueOf(col),
                                    "TimeLimit", Store.num(p, "timeLimit", 0)));
                        }
                    }
                    if (!papers.isEmpty()) {
                        (col == 12 ? essay : objective).add(m("FiveColumnID", col, "PaperCount", papers.size(),
                                "PaperLists", papers, "Types", exam.get("examName").getAsString()
                                        + ce.getAsJsonObject().get("fourColumnName").getAsString()));
                    }
                }
            }
            List<Object> data = new ArrayList<>();
            data.add(m("Name", "行测", "Type", 1, "listG", objective, "listSs", new ArrayList<>()));
            data.add(m("Name", "申论", "Type", 2, "listG", new ArrayList<>(), "listSs", essay));
            return m("Data", data);
        });

        // The chapter tree of the question bank, with the questions of each the user has done.
        s.aspx("GongKaoTiKu.TiKu.GetZhangJieList", r -> {
            Map<Integer, Boolean> done = answered(st, r.user());
            List<Object> data = new ArrayList<>();
            for (JsonElement ce : st.arr("chapters")) {
                JsonObject big = ce.getAsJsonObject();
                List<Object> smalls = new ArrayList<>();
                int bigAll = 0;
                int bigMade = 0;
                for (JsonElement k : big.getAsJsonArray("child")) {
                    JsonObject small = k.getAsJsonObject();
                    int all = 0;
                    int made = 0;
                    for (JsonObject q : st.questions.values()) {
                        if (Store.num(q, "chapterId", 0) == small.get("id").getAsInt()) {
                            all++;
                            made += done.containsKey(q.get("SbjId").getAsInt()) ? 1 : 0;
                        }
                    }
                    bigAll += all;
                    bigMade += made;
                    smalls.add(m("SmallZhangJieId", small.get("id").getAsString(), "SmallZhangJieName", small.get("name").getAsString(),
                            "SmallYiZuoCount", made, "SmallZongCount", all));
                }
                data.add(m("BigZhangJieId", big.get("id").getAsString(), "BigZhangJieName", big.get("name").getAsString(),
                        "BigYiZuoCount", bigMade, "BigZongCount", bigAll, "SmallZhangJieList", smalls));
            }
            return m("Data", data);
        });

        // Today's daily practice paper with how many have practised it and the user's running and
        // total practice days (from finished attempts of daily papers).
        s.aspx("GongKaoTiKu.TiKu.GetMRYLTongJi", r -> {
            Store.User u = r.user();
            List<Object> data = new ArrayList<>();
            for (JsonObject p : st.papers.values()) {
                if (!"daily".equals(Store.str(p, "kind", ""))) {
                    continue;
                }
                java.util.Set<Integer> people = new java.util.HashSet<>();
                java.util.Set<String> days = new java.util.TreeSet<>();
                String today = Store.now().substring(0, 10);
                String rid = "0";
                for (JsonObject x : st.records.values()) {
                    if (x.get("paperId").getAsInt() != p.get("paperId").getAsInt() || x.get("isCompleted").getAsInt() != 1) {
                        continue;
                    }
                    people.add(x.get("userId").getAsInt());
                    if (x.get("userId").getAsInt() == u.groupId) {
                        String day = Store.str(x, "dateTime", "");
                        days.add(day.length() >= 10 ? day.substring(0, 10) : day);
                        rid = day.startsWith(today) ? x.get("rid").getAsString() : rid;
                    }
                }
                java.util.Calendar c = java.util.Calendar.getInstance();
                int running = 0;
                while (days.contains(Store.time(c.getTimeInMillis()).substring(0, 10))) {
                    running++;
                    c.add(java.util.Calendar.DAY_OF_MONTH, -1);
                }
                data.add(m("PaperID", p.get("paperId").getAsInt(), "PaperName", p.get("paperName").getAsString(),
                        "PaperStar", 0, "EndExamTime", "", "EDirID", 0, "SubjectID", 0,
                        "FiveColumnID", p.get("fourColumnId").getAsInt(), "TimeLimit", Store.num(p, "timeLimit", 0),
                        "IsState", "0".equals(rid) ? 0 : 1, "LianXiCount", String.valueOf(people.size()),
                        "RunningDays", String.valueOf(running), "AddupDays", String.valueOf(days.size()), "RId", rid));
            }
            return m("Data", data);
        });

        // Free trial lessons grouped by exam (ZYShiTingActivity), with the user's play position.
        s.aspx("Android.Product.GetShiTingList", r -> {
            Store.User u = r.userOrNull();
            Map<Integer, List<Object>> byExam = new java.util.LinkedHashMap<>();
            for (JsonElement e : st.arr("trialLessons")) {
                JsonObject t = e.getAsJsonObject();
                List<Object> lessons = byExam.computeIfAbsent(t.get("examId").getAsInt(), k -> new ArrayList<>());
                for (JsonElement id : t.getAsJsonArray("lessonIds")) {
                    JsonObject l = st.lessons.get(id.getAsInt());
                    int[] pos = u == null ? null : u.progress.get(id.getAsInt());
                    lessons.add(m("LessonId", id.getAsString(), "LessonName", l.get("lessonName").getAsString(),
                            "TSTopUrl", l.get("tsTopUrl").getAsString(), "PlayPosition", pos == null ? 0 : pos[0]));
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> e : byExam.entrySet()) {
                list.add(m("ExamID", e.getKey(), "ExamName", st.examName(e.getKey()), "LessonList", e.getValue()));
            }
            return m("ShiTingList", list);
        });
    }

    /** The questions the user answered in finished attempts, each with whether the last answer was right. */
    static Map<Integer, Boolean> answered(Store st, Store.User u) {
        Map<Integer, Boolean> done = new java.util.LinkedHashMap<>();
        for (JsonObject rec : st.records.values()) {
            if (rec.get("userId").getAsInt() != u.groupId || rec.get("isCompleted").getAsInt() != 1) {
                continue;
            }
            for (Map.Entry<String, JsonElement> a : rec.getAsJsonObject("answers").entrySet()) {
                JsonObject q = st.questions.get(Integer.valueOf(a.getKey()));
                String ans = TikuApi.norm(a.getValue().getAsString());
                if (q != null && !ans.isEmpty()) {
                    done.put(q.get("SbjId").getAsInt(), ans.equals(TikuApi.norm(q.get("Answer").getAsString())));
                }
            }
        }
        return done;
    }

    static List<Integer> wrongIn(Store st, Store.User u, int chapterId) {
        List<Integer> out = new ArrayList<>();
        for (int id : u.wrong.keySet()) {
            JsonObject q = st.questions.get(id);
            if (q != null && q.get("chapterId").getAsInt() == chapterId) {
                out.add(id);
            }
        }
        return out;
    }
}
