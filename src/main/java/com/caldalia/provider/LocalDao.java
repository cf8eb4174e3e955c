/*
 * Static helpers that read and write the app's local content provider: exam rows, question rows in
 * the subject table, class rows, class-type rows, course download rows and tiku paper rows. Most
 * reads and writes limit the user column to AppPrefs.getUserGroupId(), so each account group sees
 * only its own rows, and reassignUser moves rows from AppPrefs.getUserTableId() to that group id.
 * Answers of title_type 4 or lower are stored as comma-separated digit indexes and are turned into
 * letters by the shared mapping in convertAnswer and isCorrect, which the grading, summary and
 * JSON builders rely on. Download rows move between download_status values through the set/update
 * helpers and come back as CourseEntity objects. No state is kept between calls: most methods open
 * and close their own cursor, while those that return a Cursor leave closing it to the caller.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.caldalia.config.AppPrefs;
import com.caldalia.config.RequestParams;
import com.caldalia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 本地数据处理
 */

public class LocalDao {
    /**
     * 判断科目是否存在(根据服务端科目id)
     */
    public static boolean hasSubject(Context context, int serverId) {
        // Starts as false, so a null context and a missing row both report that the exam row is
        // absent.
        boolean hasSubject = false;
        if (context == null) {
            return hasSubject;
        }
        // Only _id is projected because existence is all that is needed; the row must belong to
        // the current user group and carry the given server_id.
        Cursor cursor = context.getContentResolver()
                .query(ExamContract.CONTENT_URI,
                        new String[]{"_id"},
                        "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                        null, null);
        // Only the first matching row is checked, and it counts only when its _id is positive, so
        // an _id of 0 or less reports false.
        if (cursor != null && cursor.moveToFirst()) {
            int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
            if (rowId > 0) {
                hasSubject = true;
            }
        }
        // The cursor is closed after the value has been read, on both the found and the not-found
        // path.
        if (cursor != null) {
            cursor.close();
        }
        return hasSubject;
    }

    /**
     * 判断题目表是否有相应的数据
     */
    public static boolean hasQuestion(Context context, int serverId) {
        // Same existence check as hasSubject, but against the question table (SubjectContract) and
        // its server_id.
        boolean result = false;
        if (context == null) {
            return result;
        }
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI,
                new String[]{"_id"},
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                null,
                null);
        // True only when the first row's _id is positive; with no row the method returns false.
        if (c != null && c.moveToFirst()) {
            int rowId = c.getInt(c.getColumnIndex("_id"));
            if (rowId > 0) {
                result = true;
            }
        }
        if (c != null) {
            c.close();
        }

        return result;
    }

    /**
     * Checks the class table for a row of the current user group. The parameters map to columns
     * other than their names suggest: examId is matched against server_id, subjectId against
     * exam_id, and classtypeId against classtype_id. It returns true only when the first matching
     * row has a positive _id, and false for a null context.
     */
    public static boolean hasExam(Context context, int examId, int subjectId, int classtypeId) {
        boolean hasExam = false;
        if (context == null) {
            return hasExam;
        }
        Cursor cursor = context.getContentResolver()
                .query(ClassContract.CONTENT_URI,
                        new String[]{"_id"},
                        "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + examId +
                                " and exam_id=" + subjectId +
                                " and classtype_id=" + classtypeId,
                        null, null);
        // All three filters and the user filter are joined with and, so every one of them must
        // match in the same row.
        if (cursor != null && cursor.moveToFirst()) {
            int classId = cursor.getInt(cursor.getColumnIndex("_id"));
            if (classId > 0) {
                hasExam = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return hasExam;
    }


    /**
     * 判断课程表是否有相应的数据
     */
    public static boolean hasDownload(Context context, int classId, int examId, int subjectId) {
        // Looks in the course download table for a row whose server_id equals classId; the result
        // is true only when that row's _id is positive.
        boolean result = false;
        if (context == null) {
            return result;
        }
        Cursor c = context.getContentResolver().query(CourseContract.CONTENT_URI,
                new String[]{"_id"},
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + classId,
                null,
                null);
        if (c != null && c.moveToFirst()) {
            int downloadId = c.getInt(c.getColumnIndex("_id"));
            if (downloadId > 0) {
                result = true;
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * 判断试题表是否有相应的数据
     */
    public static boolean hasPaper(Context context, int serverId) {
        // Checks the tiku paper table for a row of the current user group with the given
        // server_id.
        boolean result = false;
        if (context == null) {
            return result;
        }
        Cursor c = context.getContentResolver().query(TikuContract.CONTENT_URI,
                new String[]{"_id"},
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                null,
                null);
        // The first row decides the result; a positive _id means the paper is stored locally.
        if (c != null && c.moveToFirst()) {
            int paperId = c.getInt(c.getColumnIndex("_id"));
            if (paperId > 0) {
                result = true;
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }


    /**
     * 获取科目信息(根据服务端科目id)
     */
    public static ClassEntity getExamInfo(Context context, int serverId) {
        // A null context gives null, but a missing row gives a new ClassEntity with its default
        // field values. Callers therefore cannot test for null to learn whether the row exists;
        // they must look at the returned fields or call hasExam first.
        if (context == null) {
            return null;
        }
        ClassEntity classEntity = new ClassEntity();
        Cursor cursor = context.getContentResolver()
                .query(ClassContract.CONTENT_URI,
                        null,
                        "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'",
                        null, null);
        // Only the first matching row is copied, so further rows with the same server_id for this
        // user are ignored.
        if (cursor != null && cursor.moveToFirst()) {
            classEntity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
            classEntity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
            classEntity.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
            classEntity.classtypeId = cursor.getInt(cursor.getColumnIndex("classtype_id"));
            classEntity.name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return classEntity;
    }

    /**
     * Reads one class row for the current user group, matching examId against server_id and
     * subjectId against exam_id. As in getExamInfo, no match yields an empty ClassEntity rather
     * than null, and only a null context yields null.
     */
    public static ClassEntity getExamInfoByExam(Context context, int examId, int subjectId) {
        if (context == null) {
            return null;
        }
        ClassEntity classEntity = new ClassEntity();
        Cursor cursor = context.getContentResolver()
                .query(ClassContract.CONTENT_URI,
                        null,
                        "server_id=" + examId + " and user='" + AppPrefs.getUserGroupId() + "' and exam_id=" + subjectId,
                        null, null);
        if (cursor != null && cursor.moveToFirst()) {
            classEntity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
            classEntity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
            classEntity.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
            classEntity.classtypeId = cursor.getInt(cursor.getColumnIndex("classtype_id"));
            classEntity.name = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return classEntity;
    }

    /**
     * Loads the first course row of the current user group whose server_id equals classId. Unlike
     * getExamInfo, it returns null when nothing matches, so callers can use null to detect a
     * missing download record.
     */
    public static CourseEntity getDownload(Context context, int classId) {
        if (context == null) {
            return null;
        }
        CourseEntity courseEntity = new CourseEntity();
        Cursor cursor = context.getContentResolver()
                .query(CourseContract.CONTENT_URI,
                        null,
                        "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + classId,
                        null, null);
        if (cursor != null && cursor.moveToFirst()) {
            courseEntity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
            courseEntity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
            courseEntity.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
            courseEntity.classtypeId = cursor.getInt(cursor.getColumnIndex("classtype_id"));
            courseEntity.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
            courseEntity.playUrl = cursor.getString(cursor.getColumnIndex("play_url"));
            courseEntity.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
            courseEntity.name = cursor.getString(cursor.getColumnIndex("name"));
            courseEntity.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
            courseEntity.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
            courseEntity.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
            courseEntity.playTime = cursor.getLong(cursor.getColumnIndex("play_time"));
            courseEntity.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
            // order_id is copied only here; getDownloadByExam and the list builders leave orderId
            // at its default value.
            courseEntity.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
            // A NULL local_path is turned into an empty string, so callers can use localPath
            // without a null check; resetDownload also writes an empty string, so both states look
            // the same.
            if(courseEntity.localPath==null){
                courseEntity.localPath = "";
            }
        } else {
            // Setting the entity to null lets the cursor still be closed below before the method
            // returns.
            courseEntity = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return courseEntity;
    }

    /**
     * Same mapping as getDownload, but the row must match examId on server_id and subjectId on
     * exam_id. It returns null when no row matches and does not read order_id.
     */
    public static CourseEntity getDownloadByExam(Context context, int examId, int subjectId) {
        if (context == null) {
            return null;
        }
        CourseEntity courseEntity = new CourseEntity();
        Cursor cursor = context.getContentResolver()
                .query(CourseContract.CONTENT_URI,
                        null,
                        "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + examId + " and exam_id=" + subjectId,
                        null, null);
        if (cursor != null && cursor.moveToFirst()) {
            courseEntity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
            courseEntity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
            courseEntity.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
            courseEntity.classtypeId = cursor.getInt(cursor.getColumnIndex("classtype_id"));
            courseEntity.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
            courseEntity.playUrl = cursor.getString(cursor.getColumnIndex("play_url"));
            courseEntity.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
            courseEntity.name = cursor.getString(cursor.getColumnIndex("name"));
            courseEntity.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
            courseEntity.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
            courseEntity.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
            courseEntity.playTime = cursor.getLong(cursor.getColumnIndex("play_time"));
            courseEntity.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
            if(courseEntity.localPath==null){
                courseEntity.localPath = "";
            }
        } else {
            courseEntity = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return courseEntity;
    }

    /**
     * 获取已购课程信息
     */
    public static ArrayList<ExamRecord> getSubjects(Context context, int examId) {
        // Lists the current user group's exam rows; an examId of 0 lists them all, and any other
        // value narrows the list to that server_id.
        if (context == null) {
            return null;
        }
        ArrayList<ExamRecord> subjects = new ArrayList<ExamRecord>();
        String where = "user='" + AppPrefs.getUserGroupId() + "'";
        if (examId != 0) {
            where += " and server_id=" + examId;
        }
        Cursor c = context.getContentResolver().query(ExamContract.CONTENT_URI, null,
                where, null, null);
        // moveToFirst confirms at least one row, and the loop then places the cursor on each index
        // from 0 to getCount minus 1.
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                ExamRecord examRecord = new ExamRecord();
                examRecord.serverId = c.getInt(c.getColumnIndex("server_id"));
                examRecord.name = c.getString(c.getColumnIndex("name"));
                subjects.add(examRecord);
            }
        } else {
            // With no rows the method returns null rather than an empty list, so callers must test
            // for null before iterating.
            subjects = null;
        }
        if (c != null) {
            c.close();
        }
        return subjects;
    }

    /**
     * 获取已购课程信息
     */
    public static ArrayList<ClassTypeEntity> getExams(Context context, int subjectId) {
        // Lists class-type rows of the current user group; a subjectId of 0 lists them all, and
        // any other value is matched against exam_id.
        if (context == null) {
            return null;
        }
        ArrayList<ClassTypeEntity> subjects = new ArrayList<ClassTypeEntity>();
        String where = "user='" + AppPrefs.getUserGroupId() + "'";
        if (subjectId != 0) {
            where += " and exam_id=" + subjectId;
        }
        Cursor c = context.getContentResolver().query(ClassTypeContract.CONTENT_URI, null,
                where, null, null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                ClassTypeEntity classTypeEntity = new ClassTypeEntity();
                classTypeEntity.serverId = c.getInt(c.getColumnIndex("server_id"));
                classTypeEntity.examId = c.getInt(c.getColumnIndex("exam_id"));
                classTypeEntity.name = c.getString(c.getColumnIndex("name"));
                subjects.add(classTypeEntity);
            }
        } else {
            // Null, not an empty list, when nothing matches.
            subjects = null;
        }
        if (c != null) {
            c.close();
        }
        return subjects;
    }

    /**
     * 获取已做试卷列表
     */
    public static ArrayList<TikuRecord> getPapers(Context context) {
        // Collects the current user group's tiku paper rows. Once the context is present the
        // result is never null: with no rows it is an empty list.
        if (context == null) {
            return null;
        }
        ArrayList<TikuRecord> makes = new ArrayList<TikuRecord>();
        String where = "user='" + AppPrefs.getUserGroupId() + "'";
        Cursor cursor = context.getContentResolver().query(TikuContract.CONTENT_URI, null, where, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                TikuRecord makeRecord = new TikuRecord();
                makeRecord.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                makeRecord.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
                makeRecord.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
                makeRecord.paperType = cursor.getString(cursor.getColumnIndex("paper_type"));
                makeRecord.paperName = cursor.getString(cursor.getColumnIndex("paper_name"));
                makeRecord.score = cursor.getInt(cursor.getColumnIndex("score"));
                makeRecord.pass = cursor.getInt(cursor.getColumnIndex("pass"));
                makeRecord.time = cursor.getString(cursor.getColumnIndex("time"));
                makeRecord.madeNum = cursor.getInt(cursor.getColumnIndex("made_num"));
                makeRecord.allNum = cursor.getInt(cursor.getColumnIndex("all_num"));
                // Rows whose time is null or empty are skipped, so a paper row appears here only
                // after a time value has been stored for it.
                if (!TextUtils.isEmpty(makeRecord.time)) {
                    makes.add(makeRecord);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return makes;
    }

    /**
     * 计算题目未提交数量
     */
    public static int countUnsubmitted(Context context, int makeId) {
        // Counts rows of the question table that belong to the paper makeId through title_id,
        // carry an answer and are not yet committed. A null context gives 0.
        int result = 0;
        if (context == null) {
            return result;
        }
        // One SubjectRecord is reused as scratch space for every row; only its values for the
        // current row matter.
        SubjectRecord subject = new SubjectRecord();
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + makeId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                subject.serverId = c.getInt(c.getColumnIndex("server_id"));
                subject.answer = c.getString(c.getColumnIndex("answer"));
                subject.isCommit = c.getString(c.getColumnIndex("iscommit"));
                // A row counts when its answer is non-empty, is not "-1", and iscommit is exactly
                // "0". For rows (answer "1", iscommit "0"), (answer "-1", iscommit "0") and
                // (answer "2", iscommit "1") the count is 1. A NULL iscommit is not counted
                // because "0".equals(null) is false.
                if (!TextUtils.isEmpty(subject.answer) && !subject.answer.equals("-1") && "0".equals(subject.isCommit)) {
                    result++;
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * 获取答题时的当前题信息
     */
    public static SubjectRecord getQuestion(Context context, int serverId) {
        if (context == null) {
            return null;
        }
        // Reads the first question row with the given server_id for the current user group. A
        // missing row yields an empty SubjectRecord rather than null, so only a null context gives
        // null.
        SubjectRecord subject = new SubjectRecord();
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                null, null);
        if (c != null && c.moveToFirst()) {
            subject.serverId = c.getInt(c.getColumnIndex("server_id"));
            subject.answer = c.getString(c.getColumnIndex("answer"));
            subject.getScore = c.getString(c.getColumnIndex("get_score"));
            subject.titleType = c.getInt(c.getColumnIndex("title_type"));
            subject.data0 = c.getInt(c.getColumnIndex("data0"));
            subject.currentIndex = c.getString(c.getColumnIndex("current_index"));
            subject.data1 = c.getInt(c.getColumnIndex("data1"));
            subject.data2 = c.getInt(c.getColumnIndex("data2"));
            // getColumnIndex returns -1 when a column is not in the cursor; these two columns are
            // read only when the index is above 0, and otherwise the fields are set to 0.
            subject.shoucangId = c.getColumnIndex("shoucang_id") > 0 ? c.getInt(c.getColumnIndex("shoucang_id")) : 0;
            subject.shichang = c.getColumnIndex("shichang") > 0 ? c.getInt(c.getColumnIndex("shichang")) : 0;
        }
        if (c != null) {
            c.close();
        }
        return subject;
    }

    /**
     * 获取已答题的题列表
     */
    public static String buildAnswerSummary(Context context, int data2) {
        // Builds a text summary of the current user group's question rows whose data2 column
        // equals the argument. Each row adds an entry of the form index:titleType:answer; to the
        // string, and no rows give an empty string.
        if (context == null) {
            return null;
        }
        // A single SubjectRecord holds the values of the row being read; it is overwritten on
        // every pass.
        SubjectRecord subject = new SubjectRecord();
        String result = "";
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and data2=" + data2,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                subject.titleTypeName = c.getString(c.getColumnIndex("title_type_name"));
                subject.currentIndex = c.getString(c.getColumnIndex("current_index"));
                subject.titleType = c.getInt(c.getColumnIndex("title_type"));
                subject.answer = c.getString(c.getColumnIndex("answer"));
                int index = -1;
                try {
                    // current_index is stored as text and shifted to a zero-based value. A null or
                    // non-numeric value throws NumberFormatException, which leaves index at -1 and
                    // selects the raw-text branch below.
                    index = Integer.valueOf(subject.currentIndex) - 1;
                } catch (NumberFormatException e) {

                }
                String tmpAnswer = "";
                // Answers of title_type 4 or lower are turned into comma-separated letters, so
                // "0,2" becomes "A,C"; answers of other types are copied as stored.
                if (subject.titleType <= 4) {
                    tmpAnswer = convertAnswer(subject.answer, true);
                } else {
                    tmpAnswer = subject.answer;
                }
                // A row with current_index "3", title_type 1 and answer "0,2" adds "2:1:A,C;". A
                // current_index of "0" parses to -1 and so falls back to the raw "0", giving
                // "0:1:A,C;".
                if(index >= 0){
                    result += index + ":" + subject.titleType + ":" + tmpAnswer + ";";
                }else{
                    result += subject.currentIndex + ":" + subject.titleType + ":" + tmpAnswer + ";";
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * Returns data0 of the question rows with the given server_id; when several rows match, the
     * last one read wins. No row or a null context gives 0.
     */
    public static int getQuestionData(Context context, int serverId) {
        int result = 0;
        if (context == null) {
            return result;
        }
        SubjectRecord subject = new SubjectRecord();
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                subject.data0 = c.getInt(c.getColumnIndex("data0"));
                result = subject.data0;
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * Returns the shichang value of the question rows with the given server_id, the last matching
     * row winning. No row or a null context gives 0.
     */
    public static int getQuestionDuration(Context context, int serverId) {
        int result = 0;
        if (context == null) {
            return result;
        }
        SubjectRecord subject = new SubjectRecord();
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                subject.shichang = c.getInt(c.getColumnIndex("shichang"));
                result = subject.shichang;
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * Builds serverId:get_score; entries for the current user group's question rows whose order_id
     * equals data1. Rows with an empty get_score are skipped: rows (12, "5"), (13, "") and (14,
     * "0") give "12:5;14:0;". No rows give an empty string.
     */
    public static String getScoreSummary(Context context, int data1){
        if (context == null) {
            return null;
        }
        SubjectRecord subject = new SubjectRecord();
        String result = "";
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and order_id=" + data1,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                subject.serverId = c.getInt(c.getColumnIndex("server_id"));
                subject.getScore = c.getString(c.getColumnIndex("get_score"));
                if(!TextUtils.isEmpty(subject.getScore)){
                    result = result + subject.serverId + ":" + subject.getScore + ";";
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * 获取题目集合(获取同一试卷id下，所有不同的title_type的集合)
     * @param isErrs    是否只返回答错的题
     */
    public static Map<Integer, ArrayList<SubjectRecord>> getQuestionsByType(Context context, int makeId, boolean isErrs) {
        // A null context gives null; otherwise the result is a map, possibly empty.
        if (context == null) {
            return null;
        }
        // Distinct non-zero title_type values in the order they first appear; these order the keys
        // of the LinkedHashMap that is returned.
        ArrayList<Integer> titleTypes = new ArrayList<Integer>();
        Map<Integer, ArrayList<SubjectRecord>> data = new LinkedHashMap<>();
        // The outer cursor is only used to find which title types this paper, matched on title_id,
        // contains.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (title_id=" + makeId + ")";
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                where, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                int titleType = c.getInt(c.getColumnIndex("title_type"));
                // Rows with title_type 0 are left out, so their questions never appear in the map.
                if (!titleTypes.contains(titleType) && titleType != 0) {
                    titleTypes.add(titleType);
                }
            }
            // A separate query is made for each distinct type, restricted to the same user group
            // and paper, so each list holds only one type's rows.
            for (int i = 0; i < titleTypes.size(); i++) {
                int titleType = titleTypes.get(i);
                Cursor cc = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                        "user='" + AppPrefs.getUserGroupId() + "' and title_type=" + titleType + " and title_id=" + makeId,
                        null, null);
                if (cc != null) {
                    ArrayList<SubjectRecord> subjects = new ArrayList<>();
                    while (cc.moveToNext()) {
                        SubjectRecord subject = new SubjectRecord();
                        // The column indexes are looked up on the outer cursor c and used on cc;
                        // both were queried with the same URI and a null projection. c must stay
                        // open until this loop is done.
                        subject.serverId = cc.getInt(c.getColumnIndex("server_id"));
                        subject.titleId = cc.getInt(c.getColumnIndex("title_id"));
                        subject.titleType = cc.getInt(c.getColumnIndex("title_type"));
                        subject.answer = cc.getString(c.getColumnIndex("answer"));
                        subject.titleTypeName = cc.getString(c.getColumnIndex("title_type_name"));
                        subject.currentIndex = cc.getString(c.getColumnIndex("current_index"));
                        subject.rightAnswer = cc.getString(c.getColumnIndex("right_answer"));
                        subject.explain = cc.getString(c.getColumnIndex("explain"));
                        subject.score = cc.getString(c.getColumnIndex("score"));
                        subject.totalScore = cc.getString(c.getColumnIndex("total_score"));
                        subject.getScore = cc.getString(c.getColumnIndex("get_score"));
                        subject.accuracy = cc.getString(c.getColumnIndex("accuracy"));
                        subject.alreadyTime = cc.getString(c.getColumnIndex("already_time"));
                        subject.createTime = cc.getString(c.getColumnIndex("create_time"));
                        subject.isCommit = cc.getString(c.getColumnIndex("iscommit"));
                        subject.data0 = cc.getInt(c.getColumnIndex("data0"));
                        subject.data1 = cc.getInt(c.getColumnIndex("data1"));
                        subject.data2 = cc.getInt(c.getColumnIndex("data2"));
                        // With isErrs set, only rows that isCorrect rejects are kept; isCorrect
                        // reads cc's current row, so it runs before the next moveToNext.
                        if (isErrs) {
                            if (!isCorrect(cc)) {
                                subjects.add(subject);
                            }
                        } else {
                            subjects.add(subject);
                        }
                    }
                    // Each per-type cursor is closed before the next type is queried.
                    cc.close();
                    // A type with no kept rows gets no entry, so with isErrs a paper answered
                    // fully correctly yields an empty map.
                    if (subjects.size() > 0) {
                        data.put(titleType, subjects);
                    }
                }
            }
        }
        // The outer cursor is closed only after all per-type queries, because its column indexes
        // were used inside them.
        if (c != null) {
            c.close();
        }
        return data;
    }

    /**
     * 获取答题JSON数据
     */
    public static JSONArray buildAnswerJson(Context context, int makeId) {
        // Builds one JSON object per answered question of paper makeId (matched on title_id) for
        // the current user group. A null context gives null, and no qualifying rows give an empty
        // array.
        if (context == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + makeId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                String answer = c.getString(c.getColumnIndex("answer"));
                int titleType = c.getInt(c.getColumnIndex("title_type"));
                // Types above 4 need a non-empty answer; types 4 or lower need a non-null answer
                // other than "-1". A type-5 row with answer "" and a type-1 row with answer "-1"
                // are both skipped.
                if ((titleType > 4 && !TextUtils.isEmpty(answer)) || (titleType <= 4 && answer != null && !answer.equals("-1"))) {
                    RequestParams requestParams = new RequestParams();
                    int subjectId = c.getInt(c.getColumnIndex("server_id"));
                    String getScore = c.getString(c.getColumnIndex("get_score"));
                    String shichang = c.getString(c.getColumnIndex("shichang"));
                    // SbjId comes from server_id, SbjType from title_type, UserScore from
                    // get_score and shiChang from the shichang column, which is read as text here.
                    requestParams.addInt("SbjId", subjectId);
                    requestParams.addInt("SbjType", titleType);
                    requestParams.addString("UserScore", getScore);
                    requestParams.addString("shiChang", shichang);
                    if (titleType <= 4) {
                        // Objective answers are sent as letters with no separator: a stored "0,2"
                        // is sent as "AC".
                        requestParams.addString("Answer", convertAnswer(answer, false));
                    } else {
                        requestParams.addString("Answer", answer);
                    }
                    // Each qualifying row is added through RequestParams.toJsonObject, in cursor
                    // order.
                    jsonArray.put(RequestParams.toJsonObject(requestParams));
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return jsonArray;
    }

    /**
     * 获取辅导提交的测试JSON数据
     */
    public static JSONArray buildSubmittedJson(Context context, int makeId) {
        // Same row filter as buildAnswerJson, but only rows whose iscommit is "0" are sent, and no
        // shiChang field is added.
        if (context == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + makeId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                String answer = c.getString(c.getColumnIndex("answer"));
                int titleType = c.getInt(c.getColumnIndex("title_type"));
                if ((titleType > 4 && !TextUtils.isEmpty(answer)) || (titleType <= 4 && answer != null && !answer.equals("-1"))) {
                    RequestParams requestParams = new RequestParams();
                    int subjectId = c.getInt(c.getColumnIndex("server_id"));
                    String getScore = c.getString(c.getColumnIndex("get_score"));
                    String isCommit = c.getString(c.getColumnIndex("iscommit"));
                    // A null or empty iscommit is not sent; only the exact text "0" qualifies.
                    if(!TextUtils.isEmpty(isCommit) && isCommit.equals("0")){
                        requestParams.addInt("SbjId", subjectId);
                        requestParams.addInt("SbjType", titleType);
                        requestParams.addString("UserScore", getScore);
                        if (titleType <= 4) {
                            // Letters are joined without a separator, as in buildAnswerJson.
                            requestParams.addString("Answer", convertAnswer(answer, false));
                        } else {
                            requestParams.addString("Answer", answer);
                        }
                        jsonArray.put(RequestParams.toJsonObject(requestParams));
                    }
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return jsonArray;
    }


    /**
     * 判断对错
     * 答对返回true，答错返回false
     */
    public static boolean isAnswerCorrect(Context context, int serverId) {
        // Applies isCorrect to each question row with the given server_id; when several rows
        // match, the last one decides. No row or a null context gives false.
        boolean result = false;
        if (context == null) {
            return result;
        }
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and server_id=" + serverId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                result = isCorrect(c);
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * 获取错误的题
     */
    public static ArrayList<Integer> getWrongIds(Context context, int makeId) {
        // Collects server_id of every question of paper makeId that isCorrect rejects. A null
        // context gives an empty list, not null.
        ArrayList<Integer> wrongs = new ArrayList<>();
        if (context == null) {
            return wrongs;
        }
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + makeId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                // A row with a null answer or a null right_answer counts as wrong here, because
                // isCorrect returns false for it.
                if (!isCorrect(c)) {
                    wrongs.add(c.getInt(c.getColumnIndex("server_id")));
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return wrongs;
    }

    /**
     * 考试计算客观题总分数
     */
    public static double sumObjectiveScore(Context context, int subjectId) {
        // Sums the score column over rows of title_type 4 or lower whose title_id equals the
        // argument, whether or not the answer is right. Scores "2" and "1.5" give 3.5. No rows or
        // a null context give 0.
        double sum = 0;
        if (context == null) {
            return sum;
        }
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + subjectId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                int titleType = c.getInt(c.getColumnIndex("title_type"));
                if(titleType <= 4){
                    c.getString(c.getColumnIndex("iscommit"));
                    String score = c.getString(c.getColumnIndex("score"));
                    if(!TextUtils.isEmpty(score)){
                        // An empty score is skipped, but text that is not a number makes
                        // Double.valueOf throw NumberFormatException.
                        sum += Double.valueOf(score);
                    }
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return sum;
    }


    /**
     * 考试计算正确题总分数
     */
    public static double sumCorrectScore(Context context, int subjectId) {
        // Like sumObjectiveScore, but only objective rows that isCorrect accepts add their score.
        // With objective scores "2" and "3" where only the first is correct, this returns 2.0
        // while sumObjectiveScore returns 5.0.
        double sum = 0;
        if (context == null) {
            return sum;
        }
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + subjectId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                int titleType = c.getInt(c.getColumnIndex("title_type"));
                c.getString(c.getColumnIndex("iscommit"));
                // title_type is tested first, so isCorrect runs only for objective rows.
                if (titleType <= 4 && isCorrect(c)) {
                    // 总分
                    String score = c.getString(c.getColumnIndex("score"));
                    if (!TextUtils.isEmpty(score)) {
                        sum += Double.valueOf(score);
                    }
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return sum;
    }

    /**
     * 获取正确的题
     */
    public static ArrayList<Integer> getCorrectIds(Context context, int subjectId) {
        // Collects server_id of every question of the paper (matched on title_id) that isCorrect
        // accepts; together with getWrongIds it splits the paper's rows into two groups. A null
        // context gives an empty list.
        ArrayList<Integer> rights = new ArrayList<>();
        if (context == null) {
            return rights;
        }
        Cursor c = context.getContentResolver().query(SubjectContract.CONTENT_URI, null,
                "user='" + AppPrefs.getUserGroupId() + "' and title_id=" + subjectId,
                null, null);
        if (c != null) {
            while (c.moveToNext()) {
                if (isCorrect(c)) {
                    rights.add(c.getInt(c.getColumnIndex("server_id")));
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return rights;
    }

    /**
     * 判断题目答对与否
     */
    private static boolean isCorrect(Cursor cursor) {
        // Reads the row the cursor is on now, so callers must have moved it to a valid row first.
        String answer = cursor.getString(cursor.getColumnIndex("answer"));
        String rightAnswer = cursor.getString(cursor.getColumnIndex("right_answer"));
        Log.e("answer-=-===", answer+"/"+rightAnswer);
        // If either value is null the question is treated as wrong.
        if (answer != null && rightAnswer != null) {
            // An exact text match is accepted first, which covers answers stored in the same form
            // as right_answer.
            if (answer.equals(rightAnswer)) {
                return true;
            } else {
                // Digit keys 0 to 9 map to letters A to J, the same table convertAnswer uses, so
                // both grade and send answers alike.
                Map<String, String> option = new LinkedHashMap<>();
                option.put("0", "A");
                option.put("1", "B");
                option.put("2", "C");
                option.put("3", "D");
                option.put("4", "E");
                option.put("5", "F");
                option.put("6", "G");
                option.put("7", "H");
                option.put("8", "I");
                option.put("9", "J");
                List<String> abcd = new ArrayList<>();
                // The stored answer is split on commas, mapped to letters and joined without a
                // separator: answer "0,2" becomes "AC" and equals a right_answer "AC", but a
                // right_answer "A,C" would not match. A token outside 0 to 9 maps to null, which
                // joinList renders as the text "null".
                List<String> lstr = Arrays.asList(answer.split(","));
                for (int j = 0; j < lstr.size(); j++) {
                    abcd.add(option.get(lstr.get(j)));
                }
                String tmp = joinList(abcd, "");
                String answerLetters = "";
                if(tmp != null){
                    answerLetters = tmp;
                }
                if (rightAnswer.equals(answerLetters)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Turns a comma-separated list of digit indexes into letters: "0,2" gives "A,C" with flag true
     * and "AC" with flag false. The answer must be non-null because it is split directly. A token
     * that is not a single digit 0 to 9 becomes the text "null" in the output.
     */
    public static String convertAnswer(String answer, boolean flag) {
        Map<String, String> option = new LinkedHashMap<>();
        option.put("0", "A");
        option.put("1", "B");
        option.put("2", "C");
        option.put("3", "D");
        option.put("4", "E");
        option.put("5", "F");
        option.put("6", "G");
        option.put("7", "H");
        option.put("8", "I");
        option.put("9", "J");
        List<String> abcd = new ArrayList<>();
        List<String> lstr = Arrays.asList(answer.split(","));
        for (int j = 0; j < lstr.size(); j++) {
            abcd.add(option.get(lstr.get(j)));
        }
        String tmp = "";
        if (flag) {
            tmp = joinList(abcd, ",");
        } else {
            tmp = joinList(abcd, "");
        }
        return tmp;
    }

    /**
     * Joins entries with sign and then cuts the last sign off: ["A","C"] with "," builds "A,C,"
     * and returns "A,C". An empty list returns "" before the cut, which would otherwise fail on a
     * negative end index. Entries go through String.valueOf, so a null entry is written as "null".
     */
    private static String joinList(List<String> list, String sign){
        if(list.isEmpty()){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<list.size(); i++){
            sb.append(String.valueOf(list.get(i))).append(sign);
        }
        return sb.substring(0, sb.length()-sign.length());
    }

    /**
     * 查询试题信息(根据服务端试题id)
     */
    public static Cursor queryExamCursor(Context context, int examId, int subjectId) {
        // Returns an open cursor over class rows of the current user group, which the caller must
        // close. examId filters exam_id and subjectId filters classtype_id; a value of 0 leaves
        // that filter out.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "'";
        if (examId != 0) {
            where += " and exam_id=" + examId;
        }
        if (subjectId != 0) {
            where += " and classtype_id=" + subjectId;
        }
        Cursor cursor = context.getContentResolver()
                .query(ClassContract.CONTENT_URI,
                        null,
                        where,
                        null, null);
        return cursor;
    }

    /**
     * 查询试题信息(根据辅导课程id)
     */
    public static Cursor queryDownloadCursor(Context context, int examId, int subjectId) {
        // Returns an open cursor over course rows of the current user group, to be closed by the
        // caller. examId filters exam_id and subjectId filters class_id; a value of 0 leaves that
        // filter out.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "'";
        if (examId != 0) {
            where += " and exam_id=" + examId;
        }
        if (subjectId != 0) {
            where += " and class_id=" + subjectId;
        }
        Cursor cursor = context.getContentResolver()
                .query(CourseContract.CONTENT_URI,
                        null,
                        where, null, null);
        return cursor;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //                          本地数据删除操作
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * 根据试题(练习)id删除题目信息
     */
    public static void deleteQuestions(Context context, int examId) {
        // Deletes the current user group's question rows whose title_id equals examId. The context
        // is used without a null check, so it must be non-null.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (title_id=" + examId + ")";
        context.getContentResolver().delete(SubjectContract.CONTENT_URI, where, null);
    }

    /**
     * 移除科目
     * @param subjectIds 需要移除的科目ids
     */
    public static void deleteSubjects(Context context, ArrayList<Integer> subjectIds) {
        // Returning early keeps the clause well formed: with no ids the string would end at "and
        // (" with no closing parenthesis.
        if (subjectIds == null || subjectIds.isEmpty()) {
            return;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (";
        // For ids [5, 7] the clause becomes user='g' and (server_id=5 or server_id=7). The
        // parentheses make the user filter apply to every id, since and binds tighter than or.
        for (int i = 0; i < subjectIds.size(); i++) {
            if (i == 0) {
                where += "server_id=" + subjectIds.get(i).intValue();
            } else {
                where += " or server_id=" + subjectIds.get(i).intValue();
            }
            // The closing parenthesis is added on the last pass only, so a single id gives
            // (server_id=5).
            if (i == subjectIds.size() - 1) {
                where += ")";
            }
        }
        context.getContentResolver().delete(ExamContract.CONTENT_URI, where, null);
    }

    /**
     * 移除课程
     * @param downloadIds 需要移除的课程ids
     */
    public static void deleteDownloads(Context context, ArrayList<Integer> downloadIds) {
        // Empty or null input returns early for the same reason as in deleteSubjects.
        if (downloadIds == null || downloadIds.isEmpty()) {
            return;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (";
        // Ids are matched against class_id, not server_id, so every course row of each listed
        // class is deleted.
        for (int i = 0; i < downloadIds.size(); i++) {
            if (i == 0) {
                where += "class_id=" + downloadIds.get(i).intValue();
            } else {
                where += " or class_id=" + downloadIds.get(i).intValue();
            }
            if (i == downloadIds.size() - 1) {
                where += ")";
            }
        }
        context.getContentResolver().delete(CourseContract.CONTENT_URI, where, null);
    }

    /**
     * 移除一条下载记录(根据服务端课程id)
     */
    public static void deleteDownload(Context context, int serverId) {
        // Deletes the course row with the given server_id for the current user group; here the
        // values are passed as selection arguments instead of being built into the clause.
        context.getContentResolver().delete(CourseContract.CONTENT_URI, "user=? and server_id=?",
                new String[]{AppPrefs.getUserGroupId(), String.valueOf(serverId)});
    }

    /**
     * 获取已下载的课程课程id集合
     */
    public static HashSet<Integer> getDownloadedClassIds(Context context) {
        // Collects class_id of the current user group's course rows with download_status 4. A
        // HashSet merges repeats: completed rows in classes 2, 2 and 5 give {2, 5}. No rows give
        // null, not an empty set.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        HashSet<Integer> classIds = new HashSet<>();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                classIds.add(cursor.getInt(cursor.getColumnIndex("class_id")));
            }
        } else {
            classIds = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return classIds;
    }

    /**
     * 获取已下载的试题试题id集合
     */
    public static HashSet<Integer> getDownloadedClassIdsByExam(Context context, int examId) {
        // Same as getDownloadedClassIds, but also requires exam_id to equal examId; null when no
        // row matches.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4 and exam_id=" + examId;
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        HashSet<Integer> classIds = new HashSet<>();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                classIds.add(cursor.getInt(cursor.getColumnIndex("class_id")));
            }
        } else {
            classIds = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return classIds;
    }

    /**
     * 获取科目ids
     */
    public static ArrayList<Integer> getSubjectIds(Context context) {
        // Lists server_id of every exam row of the current user group, in cursor order; null when
        // there are none.
        if (context == null) {
            return null;
        }
        ArrayList<Integer> subjectIds = new ArrayList<>();
        String where = "user='" + AppPrefs.getUserGroupId() + "'";
        Cursor cursor = context.getContentResolver().query(ExamContract.CONTENT_URI, null, where, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                subjectIds.add(cursor.getInt(cursor.getColumnIndex("server_id")));
            }
        } else {
            subjectIds = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return subjectIds;
    }

    /**
     * 获取课程ids
     */
    public static ArrayList<Integer> getDownloadIdsByExamClass(Context context, int examId, int classId) {
        // Lists server_id of course rows matching both exam_id and class_id, whatever their
        // download_status; null when none match.
        if (context == null) {
            return null;
        }
        ArrayList<Integer> downloadIds = new ArrayList<>();
        String where = "user='" + AppPrefs.getUserGroupId() + "' and exam_id=" + examId + " and class_id=" + classId;
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                downloadIds.add(cursor.getInt(cursor.getColumnIndex("server_id")));
            }
        } else {
            downloadIds = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloadIds;
    }

    /**
     * 查询播放过的下载文件
     */
    public static Cursor queryPlayedDownloads(Context context) {
        // Returns an open cursor over course rows with a non-zero play_time, largest play_time
        // first. setPlayInfo puts a row in this list with a non-zero time, and resetPlayTime takes
        // it out by writing 0.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and play_time != 0";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, "play_time desc");
        return cursor;
    }

    /**
     * 重置播放记录
     */
    public static void resetPlayTime(Context context, int serverId, String path) {
        if (context == null) {
            return;
        }
        // Only play_time is changed; play_url and the download columns keep their values.
        ContentValues values = new ContentValues();
        values.put("play_time", 0);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 查询下载中的文件
     */
    public static Cursor queryDownloading(Context context) {
        // Open cursor over rows with download_status 1 only; the caller closes it.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (download_status=1)";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;
    }

    /**
     * 查询暂停中的文件
     */
    public static Cursor queryPaused(Context context) {
        // Open cursor over rows with download_status 3 only; the caller closes it.
        if (context == null) {
            return null;
        }
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (download_status=3)";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;
    }

    /**
     * 查询所有正在下载中的文件信息
     */
    public static Cursor queryActiveDownloads(Context context) {
        if (context == null) {
            return null;
        }
        // Rows with status 1, 2 or 3 are returned; status 0, written by resetDownload, and status
        // 4 are left out.
        String where = "user='" + AppPrefs.getUserGroupId() +
                "' and (download_status=1 or download_status=2 or download_status=3)";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;
    }

    /**
     * 查询所有正在下载中的文件信息
     */
    public static Cursor queryActiveDownloadsByExam(Context context, int subjectId) {
        if (context == null) {
            return null;
        }
        // subjectId is matched against exam_id, on top of the status 1, 2 or 3 filter.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and exam_id=" + subjectId +
                " and (download_status=1 or download_status=2 or download_status=3)";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;
    }

    /**
     * 查询已经下载完成的文件信息
     */
    public static Cursor queryCompletedDownloads(Context context) {
        if (context == null) {
            return null;
        }
        // Open cursor over rows with download_status 4 for the current user group.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;
    }

    /**
     * 查询已经下载完成的文件信息
     * @param classId -1查询所有
     */
    public static ArrayList<CourseEntity> getCompletedDownloads(Context context, int classId) {
        if (context == null) {
            return null;
        }
        String where = "";
        // A classId of -1 lists completed rows of every class; any other value keeps only that
        // class_id.
        if (classId == -1) {
            where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4";
        } else {
            where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4 and class_id=" + classId;
        }

        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        // The list stays empty, not null, when no row matches.
        ArrayList<CourseEntity> downloads = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                CourseEntity courseEntity = new CourseEntity();
                courseEntity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                courseEntity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
                courseEntity.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
                courseEntity.classtypeId = cursor.getInt(cursor.getColumnIndex("classtype_id"));
                courseEntity.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
                courseEntity.playUrl = cursor.getString(cursor.getColumnIndex("play_url"));
                courseEntity.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
                courseEntity.name = cursor.getString(cursor.getColumnIndex("name"));
                courseEntity.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
                courseEntity.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
                courseEntity.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
                courseEntity.playTime = cursor.getLong(cursor.getColumnIndex("play_time"));
                courseEntity.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                if(courseEntity.localPath==null){
                    courseEntity.localPath = "";
                }
                // data0 is read as a long into extraData; order_id is not read, so orderId keeps
                // its default.
                courseEntity.extraData = cursor.getLong(cursor.getColumnIndex("data0"));
                downloads.add(courseEntity);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloads;
    }

    /**
     * Lists the current user group's course rows with download_status 4, for all classes when
     * classId is -1. flag true keeps rows whose order_id is -1 and flag false keeps the rest: for
     * order_id values -1, 3 and -1, true returns two entities and false returns one.
     */
    public static ArrayList<CourseEntity> getDownloadsByOrder(Context context, int classId, boolean flag) {
        if (context == null) {
            return null;
        }
        String where = "";
        if (classId == -1) {
            where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4";
        } else {
            where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=4 and class_id=" + classId;
        }

        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        ArrayList<CourseEntity> downloads = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                CourseEntity courseEntity = new CourseEntity();
                courseEntity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                courseEntity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
                courseEntity.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
                courseEntity.classtypeId = cursor.getInt(cursor.getColumnIndex("classtype_id"));
                courseEntity.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
                courseEntity.playUrl = cursor.getString(cursor.getColumnIndex("play_url"));
                courseEntity.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
                courseEntity.name = cursor.getString(cursor.getColumnIndex("name"));
                courseEntity.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
                courseEntity.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
                courseEntity.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
                courseEntity.playTime = cursor.getLong(cursor.getColumnIndex("play_time"));
                courseEntity.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                if(courseEntity.localPath==null){
                    courseEntity.localPath = "";
                }
                courseEntity.extraData = cursor.getLong(cursor.getColumnIndex("data0"));
                // The filter reads order_id straight from the cursor because it is not stored on
                // the entity.
                if (flag) {
                    if (cursor.getInt(cursor.getColumnIndex("order_id")) == -1) {
                        downloads.add(courseEntity);
                    }
                } else {
                    if (cursor.getInt(cursor.getColumnIndex("order_id")) != -1) {
                        downloads.add(courseEntity);
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloads;
    }

    /**
     * 设置已下载文件大小
     * @param serverId id
     * @param size  文件大小
     */
    public static void setDownloadSize(Context context, int serverId, long size) {
        if (context == null) {
            return;
        }
        // Writes download_size for the current user group's rows with this server_id; a null
        // context does nothing.
        ContentValues values = new ContentValues();
        values.put("download_size", size);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 设置文件总大小
     * @param serverId id
     * @param size 文件总大小
     */
    public static void setTotalSize(Context context, int serverId, long size) {
        if (context == null) {
            return;
        }
        // Writes total_size for the matching row of the current user group.
        ContentValues values = new ContentValues();
        values.put("total_size", size);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 根据serverId设置下载状态
     */
    public static void setDownloadStatus(Context context, int serverId, int status) {
        if (context == null) {
            return;
        }
        // Writes the given status value as is; the status queries above then select rows by this
        // value.
        ContentValues values = new ContentValues();
        values.put("download_status", status);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 设置下载状态
     */
    public static void updateDownloadStatus(final Context context, int serverId, int downloadStatus) {
        if (context == null) {
            return;
        }
        // Same update as setDownloadStatus: download_status on rows with this server_id for the
        // current user group.
        ContentValues values = new ContentValues();
        values.put("download_status", downloadStatus);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 设置本地存放路径
     */
    public static void setLocalPath(Context context, int serverId, String localPath) {
        if (context == null) {
            return;
        }
        // Stores localPath on the matching row; getDownload later reads a NULL value back as an
        // empty string.
        ContentValues values = new ContentValues();
        values.put("local_path", localPath);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * Writes currentPos into play_url and playTime into play_time for the current user group's
     * rows with this server_id. A non-zero playTime makes the row appear in queryPlayedDownloads,
     * ordered by that value.
     */
    public static void setPlayInfo(Context context, int serverId, String currentPos, long playTime) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("play_time", playTime);
        values.put("play_url", currentPos);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 解析字符串获取32位hash
     */
    public static String extractToken(String url) {
        // A null or empty url gives null, as does a url without the marker.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.contains("67AE89F2DA8AA679_")) {
            return null;
        }
        // The first occurrence of the marker is used.
        int pos = url.indexOf("67AE89F2DA8AA679_");
        // If the marker starts at index p, the result is substring(p + marker length, p + marker
        // length + 32). If fewer than 32 characters follow the marker, substring throws
        // StringIndexOutOfBoundsException.
        int length = pos + "67AE89F2DA8AA679_".length() + 32;
        return url.substring(pos + "67AE89F2DA8AA679_".length(), length);
    }

    /**
     * 删除下载信息
     */
    public static void resetDownload(Context context, int serverId, String path) {
        if (context == null) {
            return;
        }
        // The file at path is deleted before the row is changed.
        NetworkUtils.deleteFile(path);
        // download_status goes back to 0, local_path to an empty string and both sizes to 0, so
        // the row drops out of every status query above; server_id, names and URLs stay.
        ContentValues values = new ContentValues();
        values.put("download_status", 0);
        values.put("local_path", "");
        values.put("download_size", 0);
        values.put("total_size", 0);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 获取当前下载状态是停止的下载任务
     */
    public static CourseEntity getPausedDownload(Context context) {
        if (context == null) {
            return null;
        }
        // Takes the current user group's rows with download_status 3.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=3";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        CourseEntity downloadEntity = null;

        // Only the first such row is used; its server_id is passed to getDownload, which runs a
        // second query to build the full entity. No row gives null.
        if (cursor != null && cursor.moveToFirst()) {
            downloadEntity = getDownload(context, cursor.getInt(cursor.getColumnIndex("server_id")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloadEntity;
    }

    /**
     * 将状态为1或3的下载任务改为状态2
     */
    public static void pausePendingDownloads(final Context context) {
        if (context == null) {
            return;
        }
        // Rows with status 1 or 3 become 2 for the current user group; rows at 0, 2 or 4 are left
        // alone.
        ContentValues values = new ContentValues();
        values.put("download_status", 2);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "user='" + AppPrefs.getUserGroupId() + "' and (download_status=1 or download_status=3)", null);
    }

    /**
     * Writes shoucang_id on the current user group's question rows whose server_id equals
     * subjectId; getQuestion reads this column back.
     */
    public static void setFavoriteId(Context context, int subjectId, int shoucangId) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("shoucang_id", shoucangId);
        context.getContentResolver().update(SubjectContract.CONTENT_URI, values,
                "server_id=" + subjectId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * Works on the database from DatabaseHelper directly instead of the content resolver. The
     * subject table is dropped with the rows of every user, then rebuilt with ensureSubjectTable
     * on the same open database; the helper is closed only after the rebuild. The context is used
     * without a null check.
     */
    public static void resetSubjectTable(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS subject");
        helper.ensureSubjectTable(db);
        helper.close();
    }

    /**
     * Same sequence as resetSubjectTable for the tiku table: drop, rebuild with ensureTikuTable on
     * the same database, then close the helper.
     */
    public static void resetTikuTable(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS tiku");
        helper.ensureTikuTable(db);
        helper.close();
    }

    /**
     * A null selection deletes every row of these five tables for all users, not only the current
     * user group. The context must be non-null.
     */
    public static void clearAllTables(Context context) {
        context.getContentResolver().delete(SubjectContract.CONTENT_URI, null, null);
        context.getContentResolver().delete(ExamContract.CONTENT_URI, null, null);
        context.getContentResolver().delete(ClassContract.CONTENT_URI, null, null);
        context.getContentResolver().delete(CourseContract.CONTENT_URI, null, null);
        context.getContentResolver().delete(TikuContract.CONTENT_URI, null, null);
    }

    /**
     * Moves rows owned by AppPrefs.getUserTableId() to AppPrefs.getUserGroupId() in the subject,
     * exam, class, course and tiku tables, so the user-filtered queries above find them. If both
     * ids are the same, the updates change nothing. A null context does nothing.
     */
    public static void reassignUser(Context context) {
        if (context == null) {
            return;
        }
        // Each table gets its own ContentValues holding only the new user value; no other column
        // is touched.
        ContentValues subjectValues = new ContentValues();
        subjectValues.put("user", AppPrefs.getUserGroupId());
        ContentValues examValues = new ContentValues();
        examValues.put("user", AppPrefs.getUserGroupId());
        ContentValues classValues = new ContentValues();
        classValues.put("user", AppPrefs.getUserGroupId());
        ContentValues courseValues = new ContentValues();
        courseValues.put("user", AppPrefs.getUserGroupId());
        ContentValues tikuValues = new ContentValues();
        tikuValues.put("user", AppPrefs.getUserGroupId());
        context.getContentResolver().update(SubjectContract.CONTENT_URI, subjectValues,
                "user='" + AppPrefs.getUserTableId() + "'", null);
        context.getContentResolver().update(ExamContract.CONTENT_URI, examValues,
                "user='" + AppPrefs.getUserTableId() + "'", null);
        context.getContentResolver().update(ClassContract.CONTENT_URI, classValues,
                "user='" + AppPrefs.getUserTableId() + "'", null);
        context.getContentResolver().update(CourseContract.CONTENT_URI, courseValues,
                "user='" + AppPrefs.getUserTableId() + "'", null);
        context.getContentResolver().update(TikuContract.CONTENT_URI, tikuValues,
                "user='" + AppPrefs.getUserTableId() + "'", null);
    }

    /**
     * 更新下载路径
     */
    public static void updateLocalPath(Context context, int serverId, String path) {
        if (context == null) {
            return;
        }
        // Same update as setLocalPath: local_path on the current user group's row with this
        // server_id.
        ContentValues values = new ContentValues();
        values.put("local_path", path);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 查询下载中的所有文件信息
     */
    public static Cursor queryDownloadingList(Context context) {
        if (context == null) {
            return null;
        }
        // Same query as queryDownloading: an open cursor over status 1 rows that the caller must
        // close.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (download_status=1)";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;

    }

    /**
     * 查询暂停中的文件
     */
    public static Cursor queryPausedList(Context context) {
        if (context == null) {
            return null;
        }
        // Same query as queryPaused: an open cursor over status 3 rows for the caller to close.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and (download_status=3)";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        return cursor;

    }

    /**
     * 将状态为1或3的下载任务改为状态2
     */
    public static void pausePendingDownloadsForUser(final Context context) {
        if (context == null) {
            return;
        }
        // Same update as pausePendingDownloads: statuses 1 and 3 become 2 for the current user
        // group.
        ContentValues values = new ContentValues();
        values.put("download_status", 2);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "user='" + AppPrefs.getUserGroupId() + "' and (download_status=1 or download_status=3)", null);
    }


    /**
     * 更新已下载文件大小
     * @param serverId id
     * @param size  文件大小
     */
    public static void updateDownloadSize(Context context, int serverId, long size) {
        if (context == null) {
            return;
        }
        // Same update as setDownloadSize: download_size on the matching row.
        ContentValues values = new ContentValues();
        values.put("download_size", size);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 设置文件总大小
     * @param serverId id
     * @param size 文件总大小
     */
    public static void updateTotalSize(Context context, int serverId, long size) {
        if (context == null) {
            return;
        }
        // Same update as setTotalSize: total_size on the matching row.
        ContentValues values = new ContentValues();
        values.put("total_size", size);
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                "server_id=" + serverId + " and user='" + AppPrefs.getUserGroupId() + "'", null);
    }

    /**
     * 获取当前下载状态是停止的下载任务
     */
    public static CourseEntity getFirstPausedDownload(Context context) {
        if (context == null) {
            return null;
        }
        // Same lookup as getPausedDownload: the first status 3 row of the current user group.
        String where = "user='" + AppPrefs.getUserGroupId() + "' and download_status=3";
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        CourseEntity downloadEntity = null;

        // The full entity is loaded through getDownload by server_id, so the result is null when
        // no paused row exists.
        if (cursor != null && cursor.moveToFirst()) {
            downloadEntity = getDownload(context, cursor.getInt(cursor.getColumnIndex("server_id")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloadEntity;
    }

    /**
     * Finds the first course row of the current user group with this name and class_id, then loads
     * the full entity through getDownload by its server_id. A null context or no match gives null.
     */
    public static CourseEntity getDownloadByName(Context context, int classId, String name) {
        if (context == null) {
            return null;
        }
        // 名称需转义，避免引号破坏查询条件
        String where = "user='" + AppPrefs.getUserGroupId() + "' and name=" +
                DatabaseUtils.sqlEscapeString(String.valueOf(name)) + " and class_id=" + classId;
        Cursor cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
        CourseEntity downloadEntity = null;

        if (cursor != null && cursor.moveToFirst()) {
            downloadEntity = getDownload(context, cursor.getInt(cursor.getColumnIndex("server_id")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return downloadEntity;
    }
}
