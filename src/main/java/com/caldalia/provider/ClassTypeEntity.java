/*
 * Mirrors one class type row and writes it to ClassTypeContract.CONTENT_URI through the content
 * resolver. insert stores the ids, the name and the order together with the current user group id.
 * update rewrites server_id, name and order_id on rows matched by serverId and that user group.
 * Neither method writes rowId or iconPath.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.ClassTypeContract.ClassTypeColumns;

/**
 * 数据表实体
 *
 */
public class ClassTypeEntity {

	public int rowId;

	public int serverId;

	public int examId;
	public int subjectId;

	public  String name;
	public  int orderId;
	public  String iconPath;

	public Uri insert(final Context context) {
		if (context == null) {
			return null;
		}

		final ContentValues values = new ContentValues();
		values.put(ClassTypeColumns.SERVER_ID, serverId);
		values.put(ClassTypeColumns.EXAM_ID, examId);
		values.put(ClassTypeColumns.SUBJECT_ID, subjectId);
		values.put(ClassTypeColumns.NAME, name);
		// The stored user group is what update's where clause later matches.
		values.put(ClassTypeColumns.USER, AppPrefs.getUserGroupId());
		values.put(ClassTypeColumns.ORDER_ID, orderId);

		return context.getContentResolver().insert(ClassTypeContract.CONTENT_URI, values);
	}

	public void update(final Context context) {
		if (context == null) {
			return;
		}

		final ContentValues values = new ContentValues();
		// Writes the same serverId the where clause matches, so the matched rows keep their key.
		values.put(ClassTypeColumns.SERVER_ID, serverId);
		values.put(ClassTypeColumns.NAME, name);
		values.put(ClassTypeColumns.ORDER_ID, orderId);

		context.getContentResolver().update(ClassTypeContract.CONTENT_URI, values,
				ClassTypeColumns.SERVER_ID + "=" + serverId + " and " + ClassTypeColumns.USER + "='" + AppPrefs.getUserGroupId() + "'", null);
	}

}
