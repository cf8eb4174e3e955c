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
        s.aspx("Android.TiKu.GetPaper", r -> {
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
                if (((List<?>) qm.get("SbjSubContentList")).isEmpty()) {
                    qm.remove("SbjSubContentList");
                }
            }
            return out;
        });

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
