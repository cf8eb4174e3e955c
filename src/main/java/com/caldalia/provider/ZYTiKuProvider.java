/*
 * Serves the SQLite table tiku to content resolvers under the authority
 * com.caldalia.provider.tiku, using the URI matcher to tell the whole table (tiku) from one row
 * (tiku/<number>). onCreate builds the DatabaseHelper that every other method uses to open the
 * database. Inserts accept only the table URI, fill missing columns with defaults and return a row
 * URI built from TikuContract.CONTENT_URI_SLASH. Delete, update and query on a row URI add an _id
 * condition to the caller's selection. Delete, update and successful inserts call notifyChange,
 * and query cursors register for changes on the request URI.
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

public class ZYTiKuProvider extends ContentProvider {

	public static final String TAG = "ZYTiKuProvider";

	private static final int MATCH_TIKU= 1;
	private static final int MATCH_TIKU_ID = 2;

	private static final UriMatcher URI_MATCHER;
	/**
	 * Maps each exposed column to itself; query installs it on the builder, which returns all of
	 * these columns when the projection is null.
	 */
	private static HashMap<String, String> PROJECTION_MAP;

	private DatabaseHelper dbHelper;
    
    
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.caldalia.provider.tiku", "tiku", MATCH_TIKU);
        // The # wildcard matches only a numeric segment, so the id read later from path segment 1
        // is all digits.
        URI_MATCHER.addURI("com.caldalia.provider.tiku", "tiku/#", MATCH_TIKU_ID);
       
        
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("server_id", "server_id");
        PROJECTION_MAP.put("user", "user");
        PROJECTION_MAP.put("exam_id", "exam_id");
       
        PROJECTION_MAP.put("subject_id", "subject_id");
        PROJECTION_MAP.put("paper_type", "paper_type");
        PROJECTION_MAP.put("paper_name", "paper_name");
        PROJECTION_MAP.put("score", "score");
        PROJECTION_MAP.put("pass", "pass");
        PROJECTION_MAP.put("time", "time");
        PROJECTION_MAP.put("made_num", "made_num");
        PROJECTION_MAP.put("all_num", "all_num");      
        
       
        PROJECTION_MAP.put("data0", "data0");
        PROJECTION_MAP.put("data1", "data1");
        PROJECTION_MAP.put("data2", "data2");
        PROJECTION_MAP.put("data3", "data3");
        PROJECTION_MAP.put("data4", "data4");
        
    }
    
    
    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /** 
     * Returns the content-provider-style MIME types of the various
     * types accessible through this content provider.
     */
	@Override
	public String getType(Uri uri) {
        // Gives the directory type for the table URI and the item type for a row URI; any other
        // URI throws.
        int match = URI_MATCHER.match(uri);
        switch(match){
	        case MATCH_TIKU:
	        	return "vnd.android.cursor.dir/vnd.caldalia.tiku";
	        case MATCH_TIKU_ID:
	        	return "vnd.android.cursor.item/vnd.caldalia.tiku";
	        default: 
	        	throw new IllegalArgumentException("Unknown URI " + uri);
        }
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// Only the table URI is accepted; a row URI such as tiku/5 throws here.
		if(URI_MATCHER.match(uri) != MATCH_TIKU){
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values2;
		if(values!=null) {
			// Copying keeps the defaults added below out of the caller's ContentValues; null
			// values give an empty set.
			values2 = new ContentValues(values);
		} else {
			values2 = new ContentValues();
		}
		
		//未提供的字段填充默认值
		if(!values2.containsKey("server_id")) values2.put("server_id", 0);
		if(!values2.containsKey("user")) values2.put("user", 0);
		if(!values2.containsKey("exam_id")) values2.put("exam_id", 0);
		if(!values2.containsKey("subject_id")) values2.put("subject_id", 0);
		// paper_type, paper_name and time default to an empty string, while the other non-data
		// columns default to 0.
		if(!values2.containsKey("paper_type")) values2.put("paper_type", "");
		if(!values2.containsKey("paper_name")) values2.put("paper_name", "");
		if(!values2.containsKey("score")) values2.put("score", 0);
		if(!values2.containsKey("pass")) values2.put("pass", 0);
		if(!values2.containsKey("time")) values2.put("time", "");
		if(!values2.containsKey("made_num")) values2.put("made_num", 0);
		if(!values2.containsKey("all_num")) values2.put("all_num", 0);
		
		if(!values2.containsKey("data0")) values2.put("data0", "");
		if(!values2.containsKey("data1")) values2.put("data1", "");
		if(!values2.containsKey("data2")) values2.put("data2", "");
		if(!values2.containsKey("data3")) values2.put("data3", "");
		if(!values2.containsKey("data4")) values2.put("data4", "");
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// values2 always holds columns at this point. SQLiteDatabase.insert returns -1 when the
		// row is not written, which the check below turns into an SQLException.
		long rowId = db.insert("tiku", "server_id", values2);
        if (rowId > 0) {
            // The returned and notified URI comes from TikuContract with the new row id appended,
            // not from the uri passed in.
            Uri retUri = ContentUris.withAppendedId(TikuContract.CONTENT_URI_SLASH, rowId);
            getContext().getContentResolver().notifyChange(retUri, null);
            return retUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch(URI_MATCHER.match(uri)){
            case MATCH_TIKU:{
                 
                // A null selection makes SQLiteDatabase.delete remove every row of the table.
                count = db.delete("tiku", selection, selectionArgs);
                break;
            }
            case MATCH_TIKU_ID: {
                // For tiku/5 the path segments are [tiku, 5], so index 1 is the row id.
                String rowId = uri.getPathSegments().get(1);
               
                // The id condition comes before any caller selection and is joined with AND. For
                // example, "tiku/5" with selection "pass=?" becomes "_id = 5 AND (pass=?)", and
                // selectionArgs fill only the caller's placeholders.
                count = db.delete("tiku", "_id = " + rowId
                        + (selection != null ? " AND (" + selection + ")" : ""),
                        selectionArgs);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }

        // Observers of the request URI are notified even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch(URI_MATCHER.match(uri)){
            case MATCH_TIKU:{
                count = db.update("tiku", values, selection, selectionArgs);
                break;
            }
            case MATCH_TIKU_ID: {
                // Scoped the same way as in delete, with the id condition placed before the
                // caller's selection.
                String rowId = uri.getPathSegments().get(1);
                count = db.update("tiku", values, "_id = " + rowId
                        + (selection != null ? " AND (" + selection + ")" : ""),
                        selectionArgs);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }

        // As in delete, the notification is sent even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("tiku");

        switch(URI_MATCHER.match(uri)){
	        case MATCH_TIKU:
	            qb.setProjectionMap(PROJECTION_MAP);
	            break;
	        case MATCH_TIKU_ID://查询数据
                qb.setProjectionMap(PROJECTION_MAP);
                // The builder joins this condition with the caller's selection by AND, so a row
                // URI never reaches other rows.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
	            break;
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        //默认排序
        String orderBy;
        // A null or empty sortOrder falls back to ascending server_id.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "server_id asc";
        } else {
            orderBy = sortOrder;
        }
        
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

        // Registers the cursor on the request URI, so notifyChange calls from delete and update on
        // that URI let its observers reload.
        ret.setNotificationUri(getContext().getContentResolver(), uri);
        return ret;
	}
    
}
