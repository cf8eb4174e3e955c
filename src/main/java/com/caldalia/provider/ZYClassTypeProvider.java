/*
 * Exposes the SQLite "classtype" table as a content provider that answers the table URI
 * ("classtype") and single-row URIs ("classtype/#"). Every call routes through the static
 * UriMatcher and then uses the DatabaseHelper created in onCreate, so onCreate has to run first.
 * Inserts are completed with defaults for absent columns. Insert, update and delete call
 * notifyChange, and query ties its cursor to the queried URI, which lets observers refresh after
 * data changes.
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
 * classtype数据表ContentProvider实例 (authority ClassTypeContract.AUTHORITY), same shape as ZYCourseProvider.
 */
public class ZYClassTypeProvider extends ContentProvider {
    public static final String TAG = "ZYClassTypeProvider";

    /**
     * CODE_DIR marks the table URI; CODE_ITEM marks one row, its id being the second path segment.
     */
    private static final int CODE_DIR = 1;
    private static final int CODE_ITEM = 2;
    private static final UriMatcher URI_MATCHER;
    /**
     * Identity map of the 13 exposed columns; the query builder refuses any requested column that
     * does not appear here.
     */
    private static HashMap<String, String> PROJECTION_MAP;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(ClassTypeContract.AUTHORITY, "classtype", CODE_DIR);
        URI_MATCHER.addURI(ClassTypeContract.AUTHORITY, "classtype/#", CODE_ITEM);
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("server_id", "server_id");
        PROJECTION_MAP.put("user", "user");
        PROJECTION_MAP.put("exam_id", "exam_id");
        PROJECTION_MAP.put("subject_id", "subject_id");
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

    public ZYClassTypeProvider() {
    }

    @Override
    public boolean onCreate() {
        // Every other method uses the dbHelper set here; returning true marks the provider as
        // loaded.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // For example, "classtype" maps to the dir type and "classtype/3" to the item type; other
        // URIs throw.
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                return "vnd.android.cursor.dir/vnd.caldalia.classtype";
            case CODE_ITEM:
                return "vnd.android.cursor.item/vnd.caldalia.classtype";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are allowed only on the table URI, since the new id comes from SQLite.
        if (URI_MATCHER.match(uri) != CODE_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The defaults are written into a copy, not the caller's object; null input starts from an
        // empty set and ends with all defaults.
        ContentValues tmpval = values != null ? new ContentValues(values) : new ContentValues();

        // 未提供的字段填充默认值
        if (!tmpval.containsKey("server_id")) {
            tmpval.put("server_id", 0);
        }
        if (!tmpval.containsKey("user")) {
            tmpval.put("user", 0);
        }
        if (!tmpval.containsKey("exam_id")) {
            tmpval.put("exam_id", 0);
        }
        if (!tmpval.containsKey("subject_id")) {
            tmpval.put("subject_id", 0);
        }
        if (!tmpval.containsKey("name")) {
            tmpval.put("name", "");
        }
        if (!tmpval.containsKey("icon_path")) {
            tmpval.put("icon_path", "");
        }
        if (!tmpval.containsKey("order_id")) {
            tmpval.put("order_id", 0);
        }
        if (!tmpval.containsKey("data0")) {
            tmpval.put("data0", "");
        }
        if (!tmpval.containsKey("data1")) {
            tmpval.put("data1", "");
        }
        if (!tmpval.containsKey("data2")) {
            tmpval.put("data2", "");
        }
        if (!tmpval.containsKey("data3")) {
            tmpval.put("data3", "");
        }
        if (!tmpval.containsKey("data4")) {
            tmpval.put("data4", "");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // "server_id" is the column SQLite would set to NULL for empty values; after the defaults
        // the set never is empty.
        long rowId = db.insert("classtype", "server_id", tmpval);
        // A result of -1 means the insert failed; for row 12 the returned URI is CONTENT_URI_SLASH
        // with 12 appended.
        if (rowId > 0) {
            Uri classTypeUri = ContentUris.withAppendedId(ClassTypeContract.CONTENT_URI_SLASH, rowId);
            getContext().getContentResolver().notifyChange(classTypeUri, null);
            return classTypeUri;
        }
        // Failure surfaces as SQLException instead of a null return.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // A null selection on the table URI removes all rows.
                count = db.delete("classtype", selection, selectionArgs);
                break;
            case CODE_ITEM:
                // For "classtype/3" get(1) is "3"; selection "user=?" yields "_id = 3 AND
                // (user=?)", the parentheses keeping any OR in the selection bound by the id.
                String idWhere = "_id = " + uri.getPathSegments().get(1);
                count = db.delete("classtype", selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notification is sent whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // Table URI: the selection alone decides which rows change, and null means all.
                count = db.update("classtype", values, selection, selectionArgs);
                break;
            case CODE_ITEM:
                String idWhere = "_id = " + uri.getPathSegments().get(1);
                // Same id-plus-selection clause as in delete.
                count = db.update("classtype", values, selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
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
        qb.setTables("classtype");
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                qb.setProjectionMap(PROJECTION_MAP);
                break;
            case CODE_ITEM:
                qb.setProjectionMap(PROJECTION_MAP);
                // The id filter is joined by the builder with the caller's selection.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Null or empty sortOrder uses the contract's default order.
        String orderBy = TextUtils.isEmpty(sortOrder) ? ClassTypeContract.DEFAULT_SORT_ORDER : sortOrder;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Observers of this URI's changes can then requery the cursor.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
}
