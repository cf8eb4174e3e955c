/*
 * Holds one class row in public fields and writes it to ClassContract.CONTENT_URI through the
 * content resolver. insert stores the ids, the name and the order, and tags the row with the
 * current user group id from AppPrefs. update rewrites only name and order_id, on rows matched by
 * serverId and that same user group. Neither method writes rowId or iconPath.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.ClassContract.ClassColumns;

/**
 * 数据表实体
 *
 */
public class ClassEntity {

    public int rowId;

    public int serverId;

    public int examId;
    public int subjectId;
    public int classtypeId;
    
    public String name;

    public int orderId;
    public String iconPath;

    /**
     * Returns whatever the resolver gives back for the new row, or null when context is null.
     */
    public Uri insert(final Context context) {
        if (context == null) {
            return null;
        }

        final ContentValues values = new ContentValues();
        values.put(ClassColumns.SERVER_ID, serverId);
        values.put(ClassColumns.EXAM_ID, examId);
        values.put(ClassColumns.SUBJECT_ID, subjectId);
        values.put(ClassColumns.CLASSTYPE_ID, classtypeId);
        values.put(ClassColumns.NAME, name);
        // Tags the row with the current user group, which update later matches in its where
        // clause.
        values.put(ClassColumns.USER, AppPrefs.getUserGroupId());
        values.put(ClassColumns.ORDER_ID, orderId);

        return context.getContentResolver().insert(ClassContract.CONTENT_URI, values);
    }

    public void update(final Context context) {
        if (context == null) {
            return;
        }

        final ContentValues values = new ContentValues();
        values.put(ClassColumns.NAME, name);
        values.put(ClassColumns.ORDER_ID, orderId);

        // Matches on server_id and user rather than _id, so rowId need not be set, and every row
        // with that pair is rewritten.
        context.getContentResolver().update(ClassContract.CONTENT_URI, values,
                ClassColumns.SERVER_ID + "=" + serverId + " and " + ClassColumns.USER + "='" + AppPrefs.getUserGroupId() + "'", null);
    }

}
