/*
 * Holds one tiku row and writes it to the tiku provider, tagging rows with the current group id
 * from AppPrefs. insert adds a full row, updateTime records progress in time and made_num, and
 * update rewrites the list fields. Both updates find rows by server_id and group, each leaves the
 * other's columns untouched, and neither writes score.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;

public class TikuRecord {
    public int id;
    public int serverId;
    public int examId;
    public int subjectId;
    public String paperType;
    public String paperName;
    public int score;
    public int pass;
    public String time;
    public int madeNum;
    public int allNum;
    /**
     * extra is not written by any method here.
     */
    public String extra;

    /**
     * Returns null without writing for a null context; id and extra are left out.
     */
    public Uri insert(Context context) {
        if (context == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(TikuContract.TikuColumns.SERVER_ID, serverId);
        values.put(TikuContract.TikuColumns.EXAM_ID, examId);
        values.put(TikuContract.TikuColumns.SUBJECT_ID, subjectId);
        values.put(TikuContract.TikuColumns.PAPER_TYPE, paperType);
        values.put(TikuContract.TikuColumns.PAPER_NAME, paperName);
        values.put(TikuContract.TikuColumns.SCORE, score);
        values.put(TikuContract.TikuColumns.PASS, pass);
        values.put(TikuContract.TikuColumns.TIME, time);
        values.put(TikuContract.TikuColumns.MADE_NUM, madeNum);
        values.put(TikuContract.TikuColumns.ALL_NUM, allNum);
        values.put(TikuContract.TikuColumns.USER, AppPrefs.getUserGroupId());
        return context.getContentResolver().insert(TikuContract.CONTENT_URI, values);
    }

    public void updateTime(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(TikuContract.TikuColumns.SERVER_ID, serverId);
        values.put(TikuContract.TikuColumns.TIME, time);
        values.put(TikuContract.TikuColumns.MADE_NUM, madeNum);
        // The filter text is built by concatenation, with the group id between single quotes;
        // server_id is rewritten to the value it was matched on.
        context.getContentResolver().update(TikuContract.CONTENT_URI, 
        		values, TikuContract.TikuColumns.SERVER_ID + "=" + serverId 
        		+ " and " + TikuContract.TikuColumns.USER + "='" 
        		+ AppPrefs.getUserGroupId() + "'", null);
    }
    /**
     * Rewrites the paper's list fields (exam, subject, type, name, pass, question count) of the
     * current group's row, leaving time and made_num as they are.
     */
    public void update(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(TikuContract.TikuColumns.EXAM_ID, examId);
        values.put(TikuContract.TikuColumns.SUBJECT_ID, subjectId);
        values.put(TikuContract.TikuColumns.PAPER_TYPE, paperType);
        values.put(TikuContract.TikuColumns.PAPER_NAME, paperName);
        values.put(TikuContract.TikuColumns.PASS, pass);
        values.put(TikuContract.TikuColumns.ALL_NUM, allNum);
        // Placeholders are bound in order from the array, e.g. serverId 7 gives {'7', group id};
        // SQLite applies the INTEGER column's affinity when comparing, so the text '7' still
        // matches server_id 7.
        context.getContentResolver().update(TikuContract.CONTENT_URI, values,
                TikuContract.TikuColumns.SERVER_ID + "=? and " + TikuContract.TikuColumns.USER + "=?",
                new String[]{String.valueOf(serverId), AppPrefs.getUserGroupId()});
    }
}
