/*
 * Holds one subject row and writes it to the subject provider. insert sends nearly every column,
 * while updateAnswer, updateScore and updateAll each rewrite a different subset in the rows whose
 * server_id equals serverId and whose user equals the current group id from AppPrefs. None of them
 * use id, so a row is found by the server_id and group pair, and any update touches every row that
 * shares that pair.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;

public class SubjectRecord {
    public int id;
    public int serverId;
    public int titleId;
    public String typeName;
    public int shoucangId;
    public int shichang;
    public String allNum;
    public String allTime;
    public int titleType;
    public String titleTypeName;
    public String currentIndex;
    public String answer;
    public String iconPath;
    public String rightAnswer;
    public String explain;
    public String score;
    public String totalScore;
    public String getScore;
    public String accuracy;
    public String alreadyTime;
    public String createTime;
    public String isCommit;
    public int orderId;
    /**
     * selected is not written by any method here.
     */
    public boolean selected;
    /**
     * data0 to data2 are ints but go into TEXT columns, where SQLite stores them as text.
     */
    public int data0;
    public int data1;
    public int data2;

    /**
     * Written only by insert; the update methods leave TypeLeiId as it was.
     */
    public String typeLeiId;

    /**
     * Returns null without writing for a null context, and otherwise returns the resolver's insert
     * result; id, iconPath, selected, data3 and data4 are left out.
     */
    public Uri insert(Context context) {
        if (context == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(SubjectContract.SubjectColumns.SERVER_ID, serverId);
        values.put(SubjectContract.SubjectColumns.TITLE_ID, titleId);
        values.put(SubjectContract.SubjectColumns.TYPE_NAME, typeName);
        values.put(SubjectContract.SubjectColumns.SHOUCANG_ID, shoucangId);
        values.put(SubjectContract.SubjectColumns.SHICHANG, shichang);
        values.put(SubjectContract.SubjectColumns.ALL_NUM, allNum);
        values.put(SubjectContract.SubjectColumns.ALL_TIME, allTime);
        values.put(SubjectContract.SubjectColumns.TITLE_TYPE, titleType);
        values.put(SubjectContract.SubjectColumns.TITLE_TYPE_NAME, titleTypeName);
        values.put(SubjectContract.SubjectColumns.ANSWER, answer);
        // The group id is read at write time, so the row is tagged with whatever group is active
        // when insert runs.
        values.put(SubjectContract.SubjectColumns.USER, AppPrefs.getUserGroupId());
        values.put(SubjectContract.SubjectColumns.CURRENT_INDEX, currentIndex);
        values.put(SubjectContract.SubjectColumns.RIGHT_ANSWER, rightAnswer);
        values.put(SubjectContract.SubjectColumns.EXPLAIN, explain);
        values.put(SubjectContract.SubjectColumns.SCORE, score);
        values.put(SubjectContract.SubjectColumns.TOTAL_SCORE, totalScore);
        values.put(SubjectContract.SubjectColumns.GET_SCORE, getScore);
        values.put(SubjectContract.SubjectColumns.ACCURACY, accuracy);
        values.put(SubjectContract.SubjectColumns.ALREADY_TIME, alreadyTime);
        values.put(SubjectContract.SubjectColumns.CREATE_TIME, createTime);
        values.put(SubjectContract.SubjectColumns.ISCOMMIT, isCommit);
        values.put(SubjectContract.SubjectColumns.ORDER_ID, orderId);
        values.put(SubjectContract.SubjectColumns.DATA0, data0);
        values.put(SubjectContract.SubjectColumns.DATA1, data1);
        values.put(SubjectContract.SubjectColumns.DATA2, data2);
        values.put(SubjectContract.SubjectColumns.TYPE_LEI_ID, typeLeiId);
        return context.getContentResolver().insert(SubjectContract.CONTENT_URI, values);
    }

    /**
     * Also writes server_id, but with the value the row was matched on, so it stays the same; only
     * answer, order_id and shichang change.
     */
    public void updateAnswer(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(SubjectContract.SubjectColumns.SERVER_ID, serverId);
        values.put(SubjectContract.SubjectColumns.ANSWER, answer);
        values.put(SubjectContract.SubjectColumns.ORDER_ID, orderId);
        values.put(SubjectContract.SubjectColumns.SHICHANG, shichang);
        // The filter is built as text: with serverId 42 it reads server_id=42 and user='G', where
        // G is the current group id placed between single quotes.
        context.getContentResolver().update(SubjectContract.CONTENT_URI, 
        		values, SubjectContract.SubjectColumns.SERVER_ID + "=" + serverId 
        		+ " and " + SubjectContract.SubjectColumns.USER + "='" 
        		+ AppPrefs.getUserGroupId() + "'", null);
    }
    
    /**
     * Writes only get_score and leaves the rest of the row as it is.
     */
    public void updateScore(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(SubjectContract.SubjectColumns.GET_SCORE, getScore);
        context.getContentResolver().update(SubjectContract.CONTENT_URI, 
        		values, SubjectContract.SubjectColumns.SERVER_ID + "=" + serverId 
        		+ " and " + SubjectContract.SubjectColumns.USER + "='" 
        		+ AppPrefs.getUserGroupId() + "'", null);
    }
    
    /**
     * Rewrites the row from the fields except answer, get_score, order_id, icon_path, TypeLeiId,
     * data3 and data4, which keep their stored values; user is set to the current group, which the
     * filter already requires.
     */
    public void updateAll(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(SubjectContract.SubjectColumns.CURRENT_INDEX, currentIndex);
        values.put(SubjectContract.SubjectColumns.DATA0, data0);
        values.put(SubjectContract.SubjectColumns.DATA1, data1);
        values.put(SubjectContract.SubjectColumns.DATA2, data2);

        values.put(SubjectContract.SubjectColumns.SERVER_ID, serverId);
        values.put(SubjectContract.SubjectColumns.TITLE_ID, titleId);
        values.put(SubjectContract.SubjectColumns.TYPE_NAME, typeName);
        values.put(SubjectContract.SubjectColumns.SHOUCANG_ID, shoucangId);
        values.put(SubjectContract.SubjectColumns.SHICHANG, shichang);
        values.put(SubjectContract.SubjectColumns.ALL_NUM, allNum);
        values.put(SubjectContract.SubjectColumns.ALL_TIME, allTime);
        values.put(SubjectContract.SubjectColumns.TITLE_TYPE, titleType);
        values.put(SubjectContract.SubjectColumns.TITLE_TYPE_NAME, titleTypeName);
        values.put(SubjectContract.SubjectColumns.USER, AppPrefs.getUserGroupId());
        values.put(SubjectContract.SubjectColumns.RIGHT_ANSWER, rightAnswer);
        values.put(SubjectContract.SubjectColumns.EXPLAIN, explain);
        values.put(SubjectContract.SubjectColumns.SCORE, score);
        values.put(SubjectContract.SubjectColumns.TOTAL_SCORE, totalScore);
        values.put(SubjectContract.SubjectColumns.ACCURACY, accuracy);
        values.put(SubjectContract.SubjectColumns.ALREADY_TIME, alreadyTime);
        values.put(SubjectContract.SubjectColumns.CREATE_TIME, createTime);
        values.put(SubjectContract.SubjectColumns.ISCOMMIT, isCommit);
        
        context.getContentResolver().update(SubjectContract.CONTENT_URI, 
        		values, SubjectContract.SubjectColumns.SERVER_ID + "=" + serverId 
        		+ " and " + SubjectContract.SubjectColumns.USER + "='" 
        		+ AppPrefs.getUserGroupId() + "'", null);
    }
}
