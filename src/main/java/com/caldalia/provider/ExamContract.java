/*
 * Constants that name the exam content provider: its authority, URIs, MIME types, default sort and
 * the exam table's column names, which ExamRecord uses to write rows.
 */
package com.caldalia.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ExamContract {
    public static final String AUTHORITY = "com.caldalia.provider.exam";
    public static final String BASE_PATH = "exam";
    /**
     * Sorts rows by order_id ascending, the position value ExamRecord writes.
     */
    public static final String DEFAULT_SORT_ORDER = "order_id asc";

    private static final String PREFIX = "content://";
    private static final String PATH = "/" + BASE_PATH;
    private static final String PATH_SLASH = PATH + "/";

    public static final Uri CONTENT_URI = Uri.parse(PREFIX + AUTHORITY + PATH);
    public static final Uri CONTENT_URI_SLASH = Uri.parse(PREFIX + AUTHORITY + PATH_SLASH);
    public static final Uri CONTENT_URI_ITEM = Uri.parse(PREFIX + AUTHORITY + PATH_SLASH + "#");

    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.caldalia." + BASE_PATH;
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.caldalia." + BASE_PATH;

    /**
     * Match code for the whole exam URI; the subject and tiku contracts also use 1 for their own.
     */
    public static final int MATCH_EXAMS = 1;

    private ExamContract() {}

    /**
     * BaseColumns adds _ID, which is the exam table's _id INTEGER PRIMARY KEY; the other names
     * mirror that table's columns.
     */
    public static final class ExamColumns implements BaseColumns {
        public static final String SERVER_ID = "server_id";
        public static final String USER = "user";
        public static final String NAME = "name";
        public static final String ICON_PATH = "icon_path";
        public static final String ORDER_ID = "order_id";
        public static final String DATA0 = "data0";
        public static final String DATA1 = "data1";
        public static final String DATA2 = "data2";
        public static final String DATA3 = "data3";
        public static final String DATA4 = "data4";

        private ExamColumns() {}
    }
}
