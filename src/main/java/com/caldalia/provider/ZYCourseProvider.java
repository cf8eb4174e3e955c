/*
 * Serves the course table of the SQLite database reached through DatabaseHelper, at two URI shapes
 * under the com.caldalia.provider.course authority: course for the whole table and course/<number>
 * for one row. getType, insert, delete, update and query each pass the uri through the shared
 * static UriMatcher first and throw IllegalArgumentException on any other shape. onCreate must run
 * first because it builds the dbHelper that every data method opens the database through. Writes
 * notify observers of the uri involved, and query registers its cursor on the requested uri so it
 * hears of later changes.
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
 * Course数据表ContentProvider实例
 *
 */
public class ZYCourseProvider extends ContentProvider {
    public static final String TAG = "ZYCourseProvider";

    private static final int CODE_DIR = 1;          // code for course table
    private static final int CODE_ITEM = 2;         // code for one item
    private static final UriMatcher URI_MATCHER;    // uri matcher
    /**
     * Identity column map handed to SQLiteQueryBuilder in query; requested column names are
     * resolved through it, and a null projection selects every value in it.
     */
    private static HashMap<String, String> PROJECTION_MAP;

    // 创建uri matcher
    static {
        // NO_MATCH is what match returns for any uri not added below, which sends each method to
        // its throwing default branch. The # wildcard matches only a numeric segment, so course/12
        // gives CODE_ITEM while course/abc matches nothing.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.caldalia.provider.course", "course", CODE_DIR);
        URI_MATCHER.addURI("com.caldalia.provider.course", "course/#", CODE_ITEM);
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("server_id", "server_id");
        PROJECTION_MAP.put("user", "user");
        PROJECTION_MAP.put("exam_id", "exam_id");
        PROJECTION_MAP.put("subject_id", "subject_id");
        PROJECTION_MAP.put("classtype_id", "classtype_id");
        PROJECTION_MAP.put("class_id", "class_id");
        PROJECTION_MAP.put("name", "name");
        PROJECTION_MAP.put("play_url", "play_url");
        PROJECTION_MAP.put("download_url", "download_url");
        PROJECTION_MAP.put("download_status", "download_status");
        PROJECTION_MAP.put("download_size", "download_size");
        PROJECTION_MAP.put("total_size", "total_size");
        PROJECTION_MAP.put("play_time", "play_time");
        PROJECTION_MAP.put("tstopurl", "tstopurl");
        PROJECTION_MAP.put("icon_path", "icon_path");
        PROJECTION_MAP.put("local_path", "local_path");
        PROJECTION_MAP.put("order_id", "order_id");
        PROJECTION_MAP.put("data0", "data0");
        PROJECTION_MAP.put("data1", "data1");
        PROJECTION_MAP.put("data2", "data2");
        PROJECTION_MAP.put("data3", "data3");
        PROJECTION_MAP.put("data4", "data4");

    }

    /**
     * Created in onCreate and used by every data method, which asks it for a readable or writable
     * database on each call.
     */
    private DatabaseHelper dbHelper;

    public ZYCourseProvider() {
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Maps the two matched shapes to the directory and single-item MIME types; an unmatched
        // uri throws instead of returning null.
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                return "vnd.android.cursor.dir/vnd.caldalia.course";
            case CODE_ITEM:
                return "vnd.android.cursor.item/vnd.caldalia.course";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // Rows are added only through the table uri; an item uri such as course/5 is rejected,
        // since the new id comes from the database.
        if (URI_MATCHER.match(uri) != CODE_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues tmpval;

        // Defaults are written into a new ContentValues instead of the caller's object, and a null
        // values argument starts from an empty set.
        if (values != null) {
            tmpval = new ContentValues(values);
        } else {
            tmpval = new ContentValues();
        }

        // Each column the caller left out gets a default: 0 for the id, status, size, time and
        // order columns and an empty string for the text ones. A key the caller set, even to null,
        // is kept as given.
        if (tmpval.containsKey("server_id") == false) {
            tmpval.put("server_id", 0);
        }
        if (tmpval.containsKey("user") == false) {
            tmpval.put("user", 0);
        }
        if (tmpval.containsKey("exam_id") == false) {
            tmpval.put("exam_id", 0);
        }
        if (tmpval.containsKey("subject_id") == false) {
            tmpval.put("subject_id", 0);
        }
        if (tmpval.containsKey("classtype_id") == false) {
            tmpval.put("classtype_id", 0);
        }
        if (tmpval.containsKey("class_id") == false) {
            tmpval.put("class_id", 0);
        }
        if (tmpval.containsKey("name") == false) {
            tmpval.put("name", "");
        }
        if (tmpval.containsKey("play_url") == false) {
            tmpval.put("play_url", "");
        }
        if (tmpval.containsKey("tstopurl") == false) {
            tmpval.put("tstopurl", "");
        }
        if (tmpval.containsKey("download_url") == false) {
            tmpval.put("download_url", "");
        }
        if (tmpval.containsKey("download_status") == false) {
            tmpval.put("download_status", 0);
        }
        if (tmpval.containsKey("download_size") == false) {
            tmpval.put("download_size", 0);
        }
        if (tmpval.containsKey("total_size") == false) {
            tmpval.put("total_size", 0);
        }
        if (tmpval.containsKey("play_time") == false) {
            tmpval.put("play_time", 0);
        }
        if (tmpval.containsKey("local_path") == false) {
            tmpval.put("local_path", "");
        }

        if (tmpval.containsKey("order_id") == false) {
            tmpval.put("order_id", 0);
        }

        if (tmpval.containsKey("icon_path") == false) {
            tmpval.put("icon_path", "");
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
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, which the
        // check below turns into SQLException.
        long rowId = db.insert("course", "server_id", tmpval);
        if (rowId > 0) {
            // The returned and notified uri is CourseContract.CONTENT_URI_SLASH with the id
            // appended, e.g. rowId 7 adds /7, not the uri the caller passed in.
            Uri courseUri = ContentUris.withAppendedId(CourseContract.CONTENT_URI_SLASH, rowId);
            getContext().getContentResolver().notifyChange(courseUri, null);
            return courseUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // The caller's selection goes through unchanged, so a null selection deletes every
                // row of course.
                count = db.delete("course", selection, selectionArgs);
                break;
            case CODE_ITEM:
                String itemId = uri.getPathSegments().get(1);
                String idWhere = "_id = " + itemId;
                // The id test is ANDed with the caller's selection in parentheses, e.g. "user = ?"
                // gives "_id = 5 AND (user = ?)"; selectionArgs bind only to the caller's
                // placeholders because the id is written inline.
                count = db.delete("course", selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers of the request uri are notified whether or not any row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                count = db.update("course", values, selection, selectionArgs);
                break;
            case CODE_ITEM:
                String itemId = uri.getPathSegments().get(1);
                String idWhere = "_id = " + itemId;
                // Same id-plus-selection rule as delete, so an existing row that fails the
                // caller's selection is left unchanged and adds nothing to count.
                count = db.update("course", values, selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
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
        qb.setTables("course");

        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                qb.setProjectionMap(PROJECTION_MAP);
                break;

            case CODE_ITEM:
                qb.setProjectionMap(PROJECTION_MAP);
                // The builder ANDs this appended text with the selection passed to query, so the
                // caller's filter can narrow the single row but not widen it.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            // The fallback orders by order_id ascending, and an empty string counts as unspecified
            // too, via TextUtils.isEmpty.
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
