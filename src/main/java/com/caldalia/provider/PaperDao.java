/*
 * Reads and writes paper rows in the ChooseTiKuContract provider, and scores answered questions
 * from the SubjectContract provider. Every query and update is filtered by the current user group
 * id from AppPrefs. Most lookups build a PaperRecord or a bean list from cursor columns and close
 * their cursor before returning. queryDownloading and queryDownloaded instead hand the open cursor
 * to the caller, who must close it. getExamHistory groups rows by test_name and calls countPapers
 * once per distinct name. sumScore walks a paper's question rows and adds the score of each one
 * that isAnswerCorrect accepts.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.caldalia.been.ExamHistoryInfo;
import com.caldalia.been.ExamProvinceInfo;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.config.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 
 * 试卷Dao
 */
public class PaperDao {


    /**
     * 查询试卷
     */
    public static PaperRecord findPaper(final Context context, int paperId) {
        // Returns null when context is null or when no row matches both the current user group and
        // paperId.
        if (context == null) {
            return null;
        }

        PaperRecord paperRecord = new PaperRecord();
        // Reads all columns. Only the first matching row is used, so any further rows with the
        // same paper id for this user are ignored.
        Cursor cursor = context.getContentResolver().query(
                ChooseTiKuContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and paper_id=" + paperId,
                null, null);
        // Reads twelve columns by name, and each must exist in the table, because getColumnIndex
        // yields -1 for a missing name.
        if (cursor != null && cursor.moveToFirst()) {
            paperRecord.baseType = cursor.getInt(cursor
                    .getColumnIndex("ti_ku_base_type"));
            paperRecord.firstType = cursor.getInt(cursor
                    .getColumnIndex("ti_ku_first_type"));
            paperRecord.subjectId = cursor.getInt(cursor
                    .getColumnIndex("subject_id"));
            paperRecord.testType = cursor.getInt(cursor
                    .getColumnIndex("ti_ku_test_type"));
            paperRecord.paperId = cursor.getInt(cursor
                    .getColumnIndex("paper_id"));
            paperRecord.paperName = cursor.getString(cursor
                    .getColumnIndex("paper_name"));
            paperRecord.paperType = cursor.getInt(cursor
                    .getColumnIndex("paper_type"));
            paperRecord.downType = cursor.getInt(cursor
                    .getColumnIndex("down_type"));
            paperRecord.edirId = cursor.getInt(cursor
                    .getColumnIndex("eDirID"));
            paperRecord.paperTime = cursor.getInt(cursor
                    .getColumnIndex("paper_time"));
            paperRecord.localPath = cursor.getString(cursor
                    .getColumnIndex("local_path"));
            paperRecord.testName = cursor.getString(cursor
                    .getColumnIndex("test_name"));
        } else {
            // Drops the empty record so callers can test the result for null.
            paperRecord = null;
        }
        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        return paperRecord;
    }

    /**
     * 读取试卷信息
     */
    public static PaperRecord readPaper(Cursor cursor, int position) {
        // Unlike findPaper, this never returns null. A null cursor, or a position outside the
        // rows, yields a record with default field values. The cursor is left at that position and
        // stays open for the caller.
        PaperRecord paperRecord = new PaperRecord();
        if (cursor != null && cursor.moveToPosition(position)) {
            paperRecord.baseType = cursor.getInt(cursor
                    .getColumnIndex("ti_ku_base_type"));
            paperRecord.firstType = cursor.getInt(cursor
                    .getColumnIndex("ti_ku_first_type"));
            paperRecord.subjectId = cursor.getInt(cursor
                    .getColumnIndex("subject_id"));
            paperRecord.testType = cursor.getInt(cursor
                    .getColumnIndex("ti_ku_test_type"));
            paperRecord.paperId = cursor.getInt(cursor
                    .getColumnIndex("paper_id"));
            paperRecord.paperName = cursor.getString(cursor
                    .getColumnIndex("paper_name"));
            paperRecord.paperType = cursor.getInt(cursor
                    .getColumnIndex("paper_type"));
            paperRecord.downType = cursor.getInt(cursor
                    .getColumnIndex("down_type"));
            paperRecord.edirId = cursor.getInt(cursor
                    .getColumnIndex("eDirID"));
            paperRecord.paperTime = cursor.getInt(cursor
                    .getColumnIndex("paper_time"));
            paperRecord.localPath = cursor.getString(cursor
                    .getColumnIndex("local_path"));
            paperRecord.testName = cursor.getString(cursor
                    .getColumnIndex("test_name"));
        }
        return paperRecord;
    }

    /**
     * 更新下载类型
     */
    public static void updateDownType(final Context context, int paperId, int downType) {
        if (context == null) {
            return;
        }
        // Sets down_type on every row with this paper id in the current user group. The down_type
        // filters in findDownloadedPaper, queryDownloading, queryDownloaded and the down_type=4
        // lookups below all select on this value.
        ContentValues contentValues = new ContentValues();
        contentValues.put("down_type", downType);
        context.getContentResolver().update(ChooseTiKuContract.CONTENT_URI, contentValues,
                "paper_id=" + paperId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 更新保存路径
     */
    public static void updateLocalPath(final Context context, int paperId, String savePath) {
        if (context == null) {
            return;
        }
        // The stored path is read back by getLocalPath, by findPaper and readPaper, and by
        // getMatchPapers and getProvinceExams.
        ContentValues contentValues = new ContentValues();
        contentValues.put("local_path",
                savePath);
        context.getContentResolver().update(ChooseTiKuContract.CONTENT_URI, contentValues,
                "paper_id=" + paperId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 查询保存路径
     */
    public static String getLocalPath(final Context context, String paperId) {
        // Three outcomes: null without a context, an empty string when no row matches, and
        // otherwise the stored value, which may itself be null.
        String savePath = "";
        if (context == null) {
            return null;
        }
        // paperId is a String here, yet it is placed in the clause without quotes, just as the int
        // paper id is elsewhere in this class.
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and paper_id=" + paperId,
                null, null);
        if (cursor != null && cursor.moveToFirst()) {
            savePath = cursor.getString(cursor.getColumnIndex("local_path"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return savePath;
    }

    /**
     * 查询已经下载的试卷
     */
    public static PaperRecord findDownloadedPaper(Context context) {
        if (context == null) {
            return null;
        }
        // Only rows whose down_type is 3 are considered, and only the first one returned is used.
        final String where = "user='" + AppPrefs.getUserGroupId() + "' and down_type=3";
        PaperRecord paperRecord = null;
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, null,
                where, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int paper_id = cursor.getInt(cursor.getColumnIndex("paper_id"));
            // Looks the paper up again by id through findPaper, which runs a second query and can
            // still return null.
            paperRecord = findPaper(context, paper_id);
        }
        if (cursor != null) {
            cursor.close();
        }
        return paperRecord;
    }

    /**
     * 查询下载中数据
     */
    public static Cursor queryDownloading(final Context context) {
        if (context == null) {
            return null;
        }

        // Returns the open cursor, which the caller owns and must close. It holds every column of
        // the rows whose down_type is 1.
        final String where = "user='" + AppPrefs.getUserGroupId() + "' and (down_type=1)";
        return context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, null, where,
                null, null);
    }

    /**
     * 查询已下载数据
     */
    public static Cursor queryDownloaded(final Context context) {
        if (context == null) {
            return null;
        }
        // Same contract as queryDownloading, but it selects rows whose down_type is 3.
        final String where = "user='" + AppPrefs.getUserGroupId() + "' and (down_type=3)";
        return context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, null, where,
                null, null);
    }

    /**
     * 判断试卷是否存在
     */
    public static boolean existsPaper(final Context context, int paperId, int testType) {
        if (context == null) {
            return false;
        }

        final String where = "user=" + AppPrefs.getUserGroupId() + " and paper_id=" + paperId;
        // Projects only _id. The paper counts as existing when the first matching row has a
        // positive _id.
        final String[] projection = new String[]{"_id"};
        boolean result = false;
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI,
                projection, where, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            if (id > 0) {
                result = true;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 获取考试历史试卷
     */
    public static List<ExamHistoryInfo> getExamHistory(Context context, int edirID, int testType, int firstType) {
        if (context == null) {
            return null;
        }
        // testNames records the names already added, so each test_name yields one entry, in the
        // order the cursor first returns it. For rows named X, Y, X, the list holds X then Y, and
        // countPapers runs twice.
        List<String> testNames = new ArrayList<>();
        List<ExamHistoryInfo> list = new ArrayList<>();
        String projections[] = new String[]{"_id", "test_name",
                "ti_ku_first_type", "eDirID"};
        // Only down_type 4 rows for this first type, directory id, user and test type are read.
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, projections,
                "down_type=4 and ti_ku_first_type=" + firstType + " and eDirID='" + edirID + "' and user='" + AppPrefs.getUserGroupId() + "' and ti_ku_test_type='" + testType + "'"
                , null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The PaperRecord serves only as a holder for test_name.
                PaperRecord paperRecord = new PaperRecord();
                paperRecord.testName = cursor.getString(cursor.getColumnIndex("test_name"));
                if (!testNames.contains(paperRecord.testName)) {
                    ExamHistoryInfo examHistoryInfo = new ExamHistoryInfo();
                    // countPapers filters on down_type 4, test_name and user alone. Its count
                    // therefore covers rows with other eDirID, first type or test type values too,
                    // and can exceed the rows seen in this loop.
                    examHistoryInfo.setPaperCount(countPapers(context, paperRecord.testName));
                    examHistoryInfo.setTypeTitle(cursor.getInt(cursor.getColumnIndex("ti_ku_first_type")));
                    examHistoryInfo.setExamId(cursor.getInt(cursor.getColumnIndex("eDirID")));
                    examHistoryInfo.setTypes(paperRecord.testName);
                    testNames.add(paperRecord.testName);
                    list.add(examHistoryInfo);
                }

            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * 获取试卷列表
     */
    public static List<WorMatchInfo> getMatchPapers(Context context, int edirid, int firstType) {
        if (context == null) {
            return null;
        }
        List<WorMatchInfo> list = new ArrayList<>();
        String projections[] = new String[]{"_id",
                "paper_id", "paper_name", "modeTime",
                "local_path"};
        // Unlike getExamHistory, this does no grouping: each down_type 4 row for this directory
        // id, first type and user becomes one WorMatchInfo. modeTime is read as a string and
        // passed on as the end time.
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, projections,
                "down_type=4 and eDirID='" + edirid + "' and user='" + AppPrefs.getUserGroupId() + "' and ti_ku_first_type='" + firstType + "'", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                WorMatchInfo info = new WorMatchInfo();
                info.setPaperId(cursor.getInt(cursor.getColumnIndex("paper_id")));
                info.setPaperName(cursor.getString(cursor.getColumnIndex("paper_name")));
                info.setEndTime(cursor.getString(cursor.getColumnIndex("modeTime")));
                info.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                list.add(info);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public static int countPapers(final Context context, String testName) {
        if (context == null) {
            return 0;
        }
        int papars = 0;
        // testName is bound as a selection argument rather than spliced in. String.valueOf turns a
        // null testName into the text "null", which is then matched literally.
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, new String[]{"_id", "test_name"},
                "down_type=4 and test_name=? and user='" + AppPrefs.getUserGroupId() + "'",
                new String[]{String.valueOf(testName)}, null);
        if (cursor != null) {
            // Counts through getCount without reading any row. The result is 0 when the context or
            // cursor is null.
            papars = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        return papars;
    }

    public static List<ExamProvinceInfo> getProvinceExams(Context context, String testName, int edirid, int firstType) {
        if (context == null) {
            return null;
        }
        List<ExamProvinceInfo> list = new ArrayList<>();

        // Filters on the same down_type, eDirID, first type and user as the list queries, plus the
        // bound test_name. Each row maps paper_type to the status and paper_time to the time
        // limit.
        Cursor cursor = context.getContentResolver().query(ChooseTiKuContract.CONTENT_URI, null,
                "down_type=4 and test_name=? and eDirID='" + edirid + "' and ti_ku_first_type='" + firstType + "' and user='" + AppPrefs.getUserGroupId() + "'",
                new String[]{String.valueOf(testName)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ExamProvinceInfo Info = new ExamProvinceInfo();
                Info.setPaperID(cursor.getInt(cursor.getColumnIndex("paper_id")));
                Info.setStatus(cursor.getInt(cursor.getColumnIndex("paper_type")));
                Info.setPaperName(cursor.getString(cursor.getColumnIndex("paper_name")));
                Info.seteDirID(cursor.getInt(cursor.getColumnIndex("eDirID")));
                Info.setTimeLimit(cursor.getInt(cursor.getColumnIndex("paper_time")));
                Info.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                list.add(Info);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public static double sumScore(final Context context, String paperID) {
        // Starts at 0, which is also the result when there is no context, no cursor or no matching
        // row.
        double score = 0;
        if (context == null) {
            return score;
        }

        // Reads every question row whose title_id equals paperID for the current user. paperID is
        // spliced into the clause unquoted.
        Cursor cursor = context.getContentResolver().query(SubjectContract.CONTENT_URI, null, "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + paperID, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only title types up to 4 are scored. Any higher type is skipped before its
                // answer is checked.
                int type = cursor.getInt(cursor.getColumnIndex("title_type"));
                if (type > 4) {// 非选择题
                    continue;
                }
                if (isAnswerCorrect(cursor)) {
                    // score is stored as text and parsed with Double.valueOf, so a null or
                    // non-numeric value throws. For example, correct rows scored "2" and "1.5" sum
                    // to 3.5.
                    score = score + Double.valueOf(cursor.getString(cursor.getColumnIndex("score")));

                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return score;
    }

    /**
     * 判断答案是否正确
     */
    private static boolean isAnswerCorrect(Cursor cursor) {
        boolean result;
        int titleType = cursor.getInt(cursor.getColumnIndex("title_type"));
        String answer = cursor.getString(cursor.getColumnIndex("answer"));
        String rightAnswer = cursor.getString(cursor.getColumnIndex("right_answer"));
        // A null answer or a null right answer counts as wrong.
        if (answer == null || rightAnswer == null) {
            return false;
        }
        // An exact match with a non-empty right answer is accepted at once. Otherwise the stored
        // answer is read as comma-separated option indices.
        if (answer.equals(rightAnswer) && !TextUtils.isEmpty(rightAnswer)) {
            return true;
        }

        if (titleType <= 4) { // 选择题
            // Maps indices 0 to 9 onto the letters A to J. Any other index maps to null, which
            // joinList appends as the text "null".
            Map<String, String> map = new LinkedHashMap<>();
            map.put("0", "A");
            map.put("1", "B");
            map.put("2", "C");
            map.put("3", "D");
            map.put("4", "E");
            map.put("5", "F");
            map.put("6", "G");
            map.put("7", "H");
            map.put("8", "I");
            map.put("9", "J");

            List<String> answerList = new ArrayList<>();
            // For answer "0,2", the letters are A and C, joined into "AC", which must then equal
            // right_answer exactly. Order matters, so "2,0" gives "CA" and fails against "AC".
            List<String> success = Arrays.asList(answer.split(","));
            for (int i = 0; i < success.size(); i++) {
                answerList.add(map.get(success.get(i)));
            }
            String sdf = "";
            if (joinList(answerList, "") != null) {
                sdf = joinList(answerList, "");
            }

            result = rightAnswer.equals(sdf);
        } else {
            String nativeAnswer = cursor.getString(cursor.getColumnIndex("answer"));
            if (!TextUtils.isEmpty(nativeAnswer) && !TextUtils.isEmpty(answer) && !nativeAnswer.equals("0")) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    // 用分隔符拼接列表
    private static String joinList(List<String> data, String tag) {
        // Appends tag after each element and then cuts the final tag off. For ["A","C"] with ",",
        // the builder holds "A,C," and the result is "A,C". With the empty tag used by
        // isAnswerCorrect, this is plain concatenation.
        StringBuilder sb = new StringBuilder();
        // An empty list returns "" before the substring, which would otherwise end at a negative
        // index for any non-empty tag.
        if (data.isEmpty())
            return "";
        else {
            for (int index = 0; index < data.size(); index++) {
                sb.append(String.valueOf(data.get(index)));
                sb.append(tag);
            }
            return sb.substring(0, sb.length() - tag.length());
        }
    }

}
