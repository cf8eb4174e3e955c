/*
 * Constants that name the tiku content provider and the tiku table's columns as DatabaseHelper
 * creates them; TikuRecord writes rows through CONTENT_URI using these names.
 */
package com.caldalia.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class TikuContract {
    public static final String AUTHORITY = "com.caldalia.provider.tiku";
    public static final String BASE_PATH = "tiku";
    /**
     * Sorts by server_id rather than order_id because the tiku table has no order_id column.
     */
    public static final String DEFAULT_SORT_ORDER = "server_id asc";

    private static final String PREFIX = "content://";
    private static final String PATH = "/" + BASE_PATH;
    private static final String PATH_SLASH = PATH + "/";

    public static final Uri CONTENT_URI = Uri.parse(PREFIX + AUTHORITY + PATH);
    public static final Uri CONTENT_URI_SLASH = Uri.parse(PREFIX + AUTHORITY + PATH_SLASH);
    public static final Uri CONTENT_URI_ITEM = Uri.parse(PREFIX + AUTHORITY + PATH_SLASH + "#");

    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.caldalia." + BASE_PATH;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.caldalia." + BASE_PATH;

    /**
     * Match code for the whole tiku URI.
     */
    public static final int MATCH_TIKU = 1;

    private TikuContract() {}

    /**
     * BaseColumns adds _ID for the _id key; paper_type and time are TEXT columns, while score,
     * pass, made_num and all_num are INTEGER.
     */
    public static final class TikuColumns implements BaseColumns {
        public static final String SERVER_ID = "server_id";
        public static final String USER = "user";
        public static final String EXAM_ID = "exam_id";
        public static final String SUBJECT_ID = "subject_id";
        public static final String PAPER_TYPE = "paper_type";
        public static final String PAPER_NAME = "paper_name";
        public static final String SCORE = "score";
        public static final String PASS = "pass";
        public static final String TIME = "time";
        public static final String MADE_NUM = "made_num";
        public static final String ALL_NUM = "all_num";
        /**
         * data0 to data4 exist in the table, but TikuRecord writes none of them.
         */
        public static final String DATA0 = "data0";
        public static final String DATA1 = "data1";
        public static final String DATA2 = "data2";
        public static final String DATA3 = "data3";
        public static final String DATA4 = "data4";

        private TikuColumns() {}
    }
}
