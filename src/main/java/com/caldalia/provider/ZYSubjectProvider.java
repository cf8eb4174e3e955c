/*
 * Gives content resolvers access to the subject table under the com.caldalia.provider.subject
 * authority, at subject for the table and subject/<number> for a single row. Each data method
 * matches the uri against the static UriMatcher first and throws IllegalArgumentException when it
 * is neither shape. insert fills in a default for each column the caller omits, delete and update
 * combine an item uri's id with the caller's selection, and query resolves columns through a fixed
 * projection map. The DatabaseHelper built in onCreate supplies the database for all of them.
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
 * Subject数据表ContentProvider实例
 *
 */
public class ZYSubjectProvider extends ContentProvider {
    public static final String TAG = "ZYSubjectProvider";

    private static final int CODE_DIR = 1;  // code for subject table
    private static final int CODE_ITEM = 2; // code for one item
    private static final UriMatcher URI_MATCHER; // uri matcher

    // 创建uri matcher
    static {
        // subject/# needs a numeric segment, so subject/12 maps to CODE_ITEM and subject/x to
        // NO_MATCH.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.caldalia.provider.subject", "subject", CODE_DIR);
        URI_MATCHER.addURI("com.caldalia.provider.subject", "subject/#", CODE_ITEM);
    }

    /**
     * Identity map of the 30 columns a query may name, TypeLeiId included; a null projection
     * selects them all.
     */
    private static HashMap<String, String> PROJECTION_MAP;

    static {
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("server_id", "server_id");
        PROJECTION_MAP.put("user", "user");
        PROJECTION_MAP.put("title_id", "title_id");
        PROJECTION_MAP.put("type_name", "type_name");
        PROJECTION_MAP.put("shoucang_id", "shoucang_id");
        PROJECTION_MAP.put("shichang", "shichang");
        PROJECTION_MAP.put("all_num", "all_num");
        PROJECTION_MAP.put("all_time", "all_time");
        PROJECTION_MAP.put("title_type", "title_type");
        PROJECTION_MAP.put("title_type_name", "title_type_name");
        PROJECTION_MAP.put("answer", "answer");
        PROJECTION_MAP.put("current_index", "current_index");
        PROJECTION_MAP.put("right_answer", "right_answer");
        PROJECTION_MAP.put("explain", "explain");
        PROJECTION_MAP.put("score", "score");
        PROJECTION_MAP.put("total_score", "total_score");
        PROJECTION_MAP.put("get_score", "get_score");
        PROJECTION_MAP.put("accuracy", "accuracy");
        PROJECTION_MAP.put("already_time", "already_time");
        PROJECTION_MAP.put("create_time", "create_time");
        PROJECTION_MAP.put("iscommit", "iscommit");
        PROJECTION_MAP.put("icon_path", "icon_path");
        PROJECTION_MAP.put("order_id", "order_id");
        PROJECTION_MAP.put("data0", "data0");
        PROJECTION_MAP.put("data1", "data1");
        PROJECTION_MAP.put("data2", "data2");
        PROJECTION_MAP.put("data3", "data3");
        PROJECTION_MAP.put("data4", "data4");
        PROJECTION_MAP.put("TypeLeiId", "TypeLeiId");
    }

    private DatabaseHelper dbHelper;

    public ZYSubjectProvider() {
    }

    @Override
    public boolean onCreate() {
        // Each data method asks this helper for the database, so calls before onCreate would find
        // dbHelper null.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the directory type for subject and the item type for subject/<number>.
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                return "vnd.android.cursor.dir/vnd.caldalia.subject";
            case CODE_ITEM:
                return "vnd.android.cursor.item/vnd.caldalia.subject";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Validate the requested uri
        if (URI_MATCHER.match(uri) != CODE_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Defaults go into a new ContentValues so the caller's object is not changed; null values
        // starts from an empty set.
        ContentValues tmpval;

        if (values != null) {
            tmpval = new ContentValues(values);
        } else {
            tmpval = new ContentValues();
        }

        // Each missing column gets a default while supplied keys stay as given: shoucang_id
        // becomes -1; server_id, user, title_id, shichang, title_type and order_id become 0;
        // iscommit becomes the string "0"; every other column listed here, including all_num,
        // score, current_index and TypeLeiId, becomes an empty string.
        if (tmpval.containsKey("server_id") == false) {
            tmpval.put("server_id", 0);
        }
        if (tmpval.containsKey("user") == false) {
            tmpval.put("user", 0);
        }
        if (tmpval.containsKey("title_id") == false) {
            tmpval.put("title_id", 0);
        }
        if (tmpval.containsKey("type_name") == false) {
            tmpval.put("type_name", "");
        }
        if (tmpval.containsKey("shoucang_id") == false) {
            tmpval.put("shoucang_id", -1);
        }
        if (tmpval.containsKey("shichang") == false) {
            tmpval.put("shichang", 0);
        }
        if (tmpval.containsKey("all_num") == false) {
            tmpval.put("all_num", "");
        }
        if (tmpval.containsKey("all_time") == false) {
            tmpval.put("all_time", "");
        }
        if (tmpval.containsKey("title_type") == false) {
            tmpval.put("title_type", 0);
        }
        if (tmpval.containsKey("title_type_name") == false) {
            tmpval.put("title_type_name", "");
        }
        if (tmpval.containsKey("answer") == false) {
            tmpval.put("answer", "");
        }
        if (tmpval.containsKey("right_answer") == false) {
            tmpval.put("right_answer", "");
        }
        if (tmpval.containsKey("explain") == false) {
            tmpval.put("explain", "");
        }
        if (tmpval.containsKey("score") == false) {
            tmpval.put("score", "");
        }
        if (tmpval.containsKey("total_score") == false) {
            tmpval.put("total_score", "");
        }
        if (tmpval.containsKey("get_score") == false) {
            tmpval.put("get_score", "");
        }
        if (tmpval.containsKey("accuracy") == false) {
            tmpval.put("accuracy", "");
        }
        if (tmpval.containsKey("already_time") == false) {
            tmpval.put("already_time", "");
        }

        if (tmpval.containsKey("create_time") == false) {
            tmpval.put("create_time", "");
        }

        if (tmpval.containsKey("iscommit") == false) {
            tmpval.put("iscommit", "0");
        }

        if (tmpval.containsKey("current_index") == false) {
            tmpval.put("current_index", "");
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


        if (tmpval.containsKey("TypeLeiId") == false) {
            tmpval.put("TypeLeiId", "");
        }


        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert gives -1 on failure, which is turned into SQLException below; any
        // positive id becomes the new row's uri.
        long rowId = db.insert("subject", "server_id", tmpval);
        if (rowId > 0) {
            // The notified and returned uri is SubjectContract.CONTENT_URI_SLASH plus the row id,
            // e.g. id 12 appends /12.
            Uri subjectUri = ContentUris.withAppendedId(SubjectContract.CONTENT_URI_SLASH, rowId);
            getContext().getContentResolver().notifyChange(subjectUri, null);
            return subjectUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // The caller's selection is used as is; null removes all subject rows.
                count = db.delete("subject", selection, selectionArgs);
                break;

            case CODE_ITEM:
                String itemId = uri.getPathSegments().get(1);
                String idWhere = "_id = " + itemId;
                // The caller's selection, if any, is wrapped in parentheses and ANDed after the id
                // test, so an OR inside it cannot reach other rows.
                count = db.delete("subject", selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers of the request uri hear of the delete even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // A null selection updates every subject row with values.
                count = db.update("subject", values, selection, selectionArgs);
                break;

            case CODE_ITEM:
                String itemId = uri.getPathSegments().get(1);
                String idWhere = "_id = " + itemId;
                // With subject/12 and no selection the where clause is just "_id = 12"; the
                // returned count is the number of rows changed.
                count = db.update("subject", values, selection != null ? idWhere + " AND (" + selection + ")" : idWhere, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers of the request uri are told after the update, regardless of count.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("subject");

        switch (URI_MATCHER.match(uri)) {
            case CODE_DIR:
                // Table queries apply no row filter beyond the caller's selection.
                qb.setProjectionMap(PROJECTION_MAP);
                break;

            case CODE_ITEM:
                qb.setProjectionMap(PROJECTION_MAP);
                // Item queries add _id=<number> to the builder's where clause, which the builder
                // ANDs with the caller's selection.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            // order_id ascending is used when sortOrder is null or an empty string.
            orderBy = "order_id asc";
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Group and having are null, so one row comes back per matching subject row, with
        // projection names resolved through PROJECTION_MAP.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
}
