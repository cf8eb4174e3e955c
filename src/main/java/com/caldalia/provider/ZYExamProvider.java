/*
 * Exposes the exam table under the com.caldalia.provider.exam authority, with exam for the whole
 * table and exam/<number> for one row. A static UriMatcher classifies each incoming uri, and any
 * data method given an unmatched one throws IllegalArgumentException. All reads and writes go
 * through the DatabaseHelper made in onCreate; writes notify observers of the uri involved, and
 * query results watch the uri they were fetched for.
 */
package com.caldalia.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Exam数据表ContentProvider实例
 *
 */
public class ZYExamProvider extends ContentProvider {
    public static final String TAG = "ZYExamProvider";

    private static final int CODE_DIR = 1;  // code for exam table
    private static final int CODE_ITEM = 2; // code for one item
    private static final UriMatcher URI_MATCHER; // uri matcher

    // 创建uri matcher
    static {
        // Only exam and exam/ followed by digits match; anything else yields NO_MATCH.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.caldalia.provider.exam", "exam", CODE_DIR);
        URI_MATCHER.addURI("com.caldalia.provider.exam", "exam/#", CODE_ITEM);
    }

    /**
     * Identity map given to the query builder; it lists the eleven exam columns a caller may
     * project, and all of them are returned when the projection is null.
     */
    private static HashMap<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("server_id", "server_id");
        PROJECTION_MAP.put("user", "user");
        PROJECTION_MAP.put("name", "name");
        PROJECTION_MAP.put("icon_path", "icon_path");
        PROJECTION_MAP.put("order_id", "order_id");
        PROJECTION_MAP.put("data0", "data0");
        PROJECTION_MAP.put("data1", "data1");
        PROJECTION_MAP.put("data2", "data2");
        PROJECTION_MAP.put("data3", "data3");
        PROJECTION_MAP.put("data4", "data4");
    }

    private DatabaseHelper dbHelper;

    public ZYExamProvider() {
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; each data method fetches its database from it.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                return "vnd.android.cursor.dir/vnd.caldalia.exam";
            case CODE_ITEM:
                return "vnd.android.cursor.item/vnd.caldalia.exam";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting is allowed on the table uri only; a uri carrying an id throws.
        if (URI_MATCHER.match(uri) != CODE_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues tmpval;

        if (values != null) {
            tmpval = new ContentValues(values);
        } else {
            tmpval = new ContentValues();
        }

        // Missing keys are filled so that server_id, user and order_id default to 0 and name,
        // icon_path and data0 to data4 to an empty string; values the caller supplied are not
        // overwritten.
        if (tmpval.containsKey("server_id") == false) {
            tmpval.put("server_id", 0);
        }
        if (tmpval.containsKey("user") == false) {
            tmpval.put("user", 0);
        }
        if (tmpval.containsKey("name") == false) {
            tmpval.put("name", "");
        }
        if (tmpval.containsKey("icon_path") == false) {
            tmpval.put("icon_path", "");
        }
        if (tmpval.containsKey("order_id") == false) {
            tmpval.put("order_id", 0);
        }
        if (tmpval.containsKey("data0") == false) {
            tmpval.put("data0", "");
        }
        if (tmpval.containsKey("data1") == false) {
            tmpval.put("data1", "");
        }
        if (tmpval.containsKey("data2") == false) {
            tmpval.put("data2", "");
        }
        if (tmpval.containsKey("data3") == false) {
            tmpval.put("data3", "");
        }
        if (tmpval.containsKey("data4") == false) {
            tmpval.put("data4", "");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A return of -1 means the insert failed; a positive id is turned into the row's uri.
        long rowId = db.insert("exam", "server_id", tmpval);
        if (rowId > 0) {
            // The returned and notified uri is ExamContract.CONTENT_URI_SLASH with the row id
            // appended, not the uri the caller passed in.
            Uri examUri = ContentUris.withAppendedId(ExamContract.CONTENT_URI_SLASH, rowId);
            getContext().getContentResolver().notifyChange(examUri, null);
            return examUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // With a null selection every exam row is deleted; the returned count is the
                // number of rows removed.
                count = db.delete("exam", selection, selectionArgs);
                break;
            case CODE_ITEM:
                String itemId = uri.getPathSegments().get(1);
                String idWhere = "_id = " + itemId;
                // e.g. exam/3 with selection "user = ?" deletes with "_id = 3 AND (user = ?)".
                count = db.delete("exam", selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notification happens even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // Only the columns present in values are changed, and count is the number of rows
                // affected.
                count = db.update("exam", values, selection, selectionArgs);
                break;
            case CODE_ITEM:
                String itemId = uri.getPathSegments().get(1);
                String idWhere = "_id = " + itemId;
                count = db.update("exam", values, selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("exam");

        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                qb.setProjectionMap(PROJECTION_MAP);
                break;

            case CODE_ITEM:
                qb.setProjectionMap(PROJECTION_MAP);
                // For exam/3 the builder's where clause becomes _id=3, ANDed with any selection
                // the caller passes.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            // Rows come back in ascending order_id unless the caller names another order.
            orderBy = "order_id asc";
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
}
