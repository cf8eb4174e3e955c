/*
 * Holds one exam row and writes it to the exam provider, stamping each write with the current user
 * group id from AppPrefs so that rows can be told apart by group.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;

public class ExamRecord {
    public int id;
    public int serverId;
    public String name;
    public String iconPath;
    public int orderId;

    /**
     * Returns null without writing when context is null; id and iconPath are not part of the
     * inserted values.
     */
    public Uri insert(Context context) {
        if (context == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(ExamContract.ExamColumns.SERVER_ID, serverId);
        values.put(ExamContract.ExamColumns.NAME, name);
        values.put(ExamContract.ExamColumns.USER, AppPrefs.getUserGroupId());
        values.put(ExamContract.ExamColumns.ORDER_ID, orderId);
        return context.getContentResolver().insert(ExamContract.CONTENT_URI, values);
    }

    /**
     * Matches on server_id and the current group rather than on _id, so every such row gets the
     * new name and order_id; nothing happens for a null context.
     */
    public void updateName(Context context) {
        if (context == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(ExamContract.ExamColumns.NAME, name);
        values.put(ExamContract.ExamColumns.ORDER_ID, orderId);
        context.getContentResolver().update(ExamContract.CONTENT_URI, values, ExamContract.ExamColumns.SERVER_ID + "=" + serverId + " and " + ExamContract.ExamColumns.USER + "='" + AppPrefs.getUserGroupId() + "'", null);
    }
}
