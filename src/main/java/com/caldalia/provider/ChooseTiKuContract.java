/*
 * Holds the constants that address one provider table: its authority and path, the directory and
 * item MIME types, a default sort on _id, two content URIs built from these parts, and the column
 * names. PaperRecord uses CONTENT_URI and these column names when it inserts and updates rows.
 */
package com.caldalia.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ChooseTiKuContract {

	public static final String AUTHORITY = "com.caldalia.provider.choosetiku";	
	
	public static final String TIKU_PATH = "choosetiku";
	public static final int CODE_DIR = 1;
	public static final String CONTENT_TYPE_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.caldalia.choosetiku";
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.caldalia.choosetiku";
    /**
     * ChooseTiKuColumns._ID comes from BaseColumns, so this evaluates to "_id asc".
     */
    public static final String DEFAULT_SORT_ORDER = ChooseTiKuColumns._ID + " asc";
    
    private static final String SCHEME = "content://";
    private static final String PATH_SUFFIX = "/" + TIKU_PATH;
    private static final String PATH_SUFFIX_SLASH = PATH_SUFFIX + "/";
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_SUFFIX);
    public static final Uri CONTENT_URI_SLASH  = Uri.parse(SCHEME + AUTHORITY + PATH_SUFFIX_SLASH);
    
    /**
     * Column names of the table; BaseColumns adds _ID and _COUNT, and the private constructor
     * keeps the class to its constants.
     */
    public static final class ChooseTiKuColumns implements BaseColumns {
    
    	private ChooseTiKuColumns(){}
        
        // Columns
    	public static final String BASE_TYPE = "ti_ku_base_type";
    	/**题库的一级分类**/
    	public static final String FIRST_TYPE = "ti_ku_first_type";
    	public static final String TEST_TYPE = "ti_ku_test_type";	
    	public static final String PAPER_ID = "paper_id";
    	public static final String PAPER_NAME = "paper_name";
    	public static final String PAPER_TYPE = "paper_type";
    	public static final String DOWN_TYPE = "down_type";
    	public static final String PAPER_TIME = "paper_time";
    	public static final String SUBJECT_ID = "subject_id";
    	public static final String EDIR_ID = "eDirID";
    	public static final String USER = "user";
    	public static final String TEST_NAME = "test_name";
    	
    	public static final String MODE_TIME = "modeTime";
    	public static final String DATA0 = "data0";    	
    	public static final String DATA1 = "data1";
    	/**存放下载试卷的本地地址**/
    	public static final String LOCAL_PATH = "local_path";
    	
    }
    
}
