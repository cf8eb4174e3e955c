/*
 * Exposes the choosetiku SQLite table through a ContentProvider, with a directory URI for the
 * whole table and an item URI that ends in a numeric _id. Each operation first matches the URI and
 * rejects unknown ones with IllegalArgumentException; item URIs put an _id condition ahead of any
 * caller selection. Inserts fill defaults for missing columns, and inserts, updates and deletes
 * notify observers so that cursors returned by query can refresh. The DatabaseHelper created in
 * onCreate supplies the database for every call.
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
 * choosetiku数据表ContentProvider实例 (authority ChooseTiKuContract.AUTHORITY), same shape as ZYCourseProvider.
 */
public class ZYChooseTiKuProvider extends ContentProvider {
    public static final String TAG = "ZYChooseTiKuProvider";

    /**
     * Match codes are 1 for the table URI and 2 for a single row; the "#" wildcard matches only
     * digits, so non-numeric ids fall to NO_MATCH and are rejected.
     */
    private static final int CODE_DIR = 1;
    private static final int CODE_ITEM = 2;
    private static final UriMatcher URI_MATCHER;
    /**
     * Maps each exposed column to itself. With SQLiteQueryBuilder, a requested column missing from
     * this map makes query throw, and a null projection returns the mapped columns, so a new
     * column must be added here as well as to the table.
     */
    private static HashMap<String, String> PROJECTION_MAP;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(ChooseTiKuContract.AUTHORITY, "choosetiku", CODE_DIR);
        URI_MATCHER.addURI(ChooseTiKuContract.AUTHORITY, "choosetiku/#", CODE_ITEM);
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("ti_ku_base_type", "ti_ku_base_type");
        PROJECTION_MAP.put("ti_ku_first_type", "ti_ku_first_type");
        PROJECTION_MAP.put("ti_ku_test_type", "ti_ku_test_type");
        PROJECTION_MAP.put("paper_id", "paper_id");
        PROJECTION_MAP.put("subject_id", "subject_id");
        PROJECTION_MAP.put("eDirID", "eDirID");
        PROJECTION_MAP.put("paper_type", "paper_type");
        PROJECTION_MAP.put("paper_name", "paper_name");
        PROJECTION_MAP.put("user", "user");
        PROJECTION_MAP.put("down_type", "down_type");
        PROJECTION_MAP.put("paper_time", "paper_time");
        PROJECTION_MAP.put("local_path", "local_path");
        PROJECTION_MAP.put("test_name", "test_name");
        PROJECTION_MAP.put("modeTime", "modeTime");
        PROJECTION_MAP.put("data0", "data0");
        PROJECTION_MAP.put("data1", "data1");
    }

    /**
     * Set in onCreate; each CRUD method asks it for a database on every call instead of keeping
     * one.
     */
    private DatabaseHelper dbHelper;

    public ZYChooseTiKuProvider() {
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The MIME types follow the Android dir and item convention, so a resolver can tell a list
        // URI from a single-row URI.
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                return "vnd.android.cursor.dir/vnd.caldalia.choosetiku";
            case CODE_ITEM:
                return "vnd.android.cursor.item/vnd.caldalia.choosetiku";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting at an item URI is rejected, because new rows get their _id from SQLite.
        if (URI_MATCHER.match(uri) != CODE_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Copies the caller's values so the defaults added below never change the caller's
        // ContentValues; a null argument becomes an empty set.
        ContentValues tmpval = values != null ? new ContentValues(values) : new ContentValues();

        // 未提供的字段填充默认值
        if (!tmpval.containsKey("ti_ku_base_type")) {
            // Id and type columns default to 0, while names, paths, modeTime, data0 and data1
            // default to an empty string; for example, values holding only paper_name give a row
            // with paper_id 0 and local_path "".
            tmpval.put("ti_ku_base_type", 0);
        }
        if (!tmpval.containsKey("ti_ku_first_type")) {
            tmpval.put("ti_ku_first_type", 0);
        }
        if (!tmpval.containsKey("ti_ku_test_type")) {
            tmpval.put("ti_ku_test_type", 0);
        }
        if (!tmpval.containsKey("paper_id")) {
            tmpval.put("paper_id", 0);
        }
        if (!tmpval.containsKey("subject_id")) {
            tmpval.put("subject_id", 0);
        }
        if (!tmpval.containsKey("eDirID")) {
            tmpval.put("eDirID", 0);
        }
        if (!tmpval.containsKey("paper_type")) {
            tmpval.put("paper_type", 0);
        }
        if (!tmpval.containsKey("paper_name")) {
            tmpval.put("paper_name", "");
        }
        if (!tmpval.containsKey("user")) {
            tmpval.put("user", 0);
        }
        if (!tmpval.containsKey("down_type")) {
            tmpval.put("down_type", 0);
        }
        if (!tmpval.containsKey("paper_time")) {
            tmpval.put("paper_time", 0);
        }
        if (!tmpval.containsKey("local_path")) {
            tmpval.put("local_path", "");
        }
        if (!tmpval.containsKey("test_name")) {
            tmpval.put("test_name", "");
        }
        if (!tmpval.containsKey("modeTime")) {
            tmpval.put("modeTime", "");
        }
        if (!tmpval.containsKey("data0")) {
            tmpval.put("data0", "");
        }
        if (!tmpval.containsKey("data1")) {
            tmpval.put("data1", "");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // "paper_id" is the null-column hack, although after the defaults above the values are
        // never empty.
        long rowId = db.insert("choosetiku", "paper_id", tmpval);
        // SQLite returns -1 when an insert fails; a positive row id becomes an item URI under
        // CONTENT_URI_SLASH, so row 7 gives that base URI with 7 appended, and observers of it are
        // notified.
        if (rowId > 0) {
            Uri chooseTiKuUri = ContentUris.withAppendedId(ChooseTiKuContract.CONTENT_URI_SLASH, rowId);
            getContext().getContentResolver().notifyChange(chooseTiKuUri, null);
            return chooseTiKuUri;
        }
        // A failed insert throws SQLException rather than returning null.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // A null selection on the directory URI deletes every row.
                count = db.delete("choosetiku", selection, selectionArgs);
                break;
            case CODE_ITEM:
                // Path segment 1 is the numeric id, so choosetiku/15 yields "_id = 15"; the
                // caller's selection is ANDed inside parentheses so that an OR in it cannot widen
                // the match.
                String idWhere = "_id = " + uri.getPathSegments().get(1);
                // The id is written into the clause itself, so selectionArgs still bind only to ?
                // placeholders in the caller's selection.
                count = db.delete("choosetiku", selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers of the URI as given are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // A null selection on the directory URI updates every row.
                count = db.update("choosetiku", values, selection, selectionArgs);
                break;
            case CODE_ITEM:
                String idWhere = "_id = " + uri.getPathSegments().get(1);
                count = db.update("choosetiku", values, selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // As in delete, observers of the given URI are notified even when the count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("choosetiku");
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                qb.setProjectionMap(PROJECTION_MAP);
                break;
            case CODE_ITEM:
                qb.setProjectionMap(PROJECTION_MAP);
                // Item queries are limited to one _id by appendWhere, which SQLiteQueryBuilder
                // combines with the caller's selection using AND.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // A null or empty sortOrder falls back to ChooseTiKuContract.DEFAULT_SORT_ORDER.
        String orderBy = TextUtils.isEmpty(sortOrder) ? ChooseTiKuContract.DEFAULT_SORT_ORDER : sortOrder;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the queried URI, so a notifyChange on that URI from the write methods
        // tells its observers to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
}
