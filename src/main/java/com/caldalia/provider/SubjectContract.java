/*
 * Constants that name the subject content provider and the columns of the subject table that
 * DatabaseHelper builds; SubjectRecord uses CONTENT_URI and these names for every insert and
 * update.
 */
package com.caldalia.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SubjectContract {
    public static final String AUTHORITY = "com.caldalia.provider.subject";
    public static final String BASE_PATH = "subject";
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
     * Match code for the whole subject URI.
     */
    public static final int MATCH_SUBJECTS = 1;

    private SubjectContract() {}

    /**
     * BaseColumns supplies _ID for the table's _id key; each other constant equals a column name
     * in DatabaseHelper's CREATE or ALTER statements for subject.
     */
    public static final class SubjectColumns implements BaseColumns {
        public static final String SERVER_ID = "server_id";
        public static final String USER = "user";
        public static final String TITLE_ID = "title_id";
        public static final String TYPE_NAME = "type_name";
        /**
         * shoucang_id and shichang are in the CREATE list and are also added, with default 0, to
         * subject tables made without them.
         */
        public static final String SHOUCANG_ID = "shoucang_id";
        public static final String SHICHANG = "shichang";
        public static final String ALL_NUM = "all_num";
        public static final String ALL_TIME = "all_time";
        public static final String TITLE_TYPE = "title_type";
        public static final String TITLE_TYPE_NAME = "title_type_name";
        /**
         * current_index, all_num and the score fields are TEXT columns, which is why SubjectRecord
         * keeps them as strings.
         */
        public static final String CURRENT_INDEX = "current_index";
        public static final String ANSWER = "answer";
        public static final String ICON_PATH = "icon_path";
        public static final String RIGHT_ANSWER = "right_answer";
        public static final String EXPLAIN = "explain";
        public static final String SCORE = "score";
        public static final String TOTAL_SCORE = "total_score";
        public static final String GET_SCORE = "get_score";
        public static final String ACCURACY = "accuracy";
        public static final String ALREADY_TIME = "already_time";
        public static final String CREATE_TIME = "create_time";
        public static final String ISCOMMIT = "iscommit";
        public static final String ORDER_ID = "order_id";
        public static final String DATA0 = "data0";
        public static final String DATA1 = "data1";
        public static final String DATA2 = "data2";
        public static final String DATA3 = "data3";

        /**
         * TypeLeiId is not in the CREATE list; DatabaseHelper adds it by ALTER TABLE with default
         * '', and only SubjectRecord.insert writes it.
         */
        public static final String TYPE_LEI_ID = "TypeLeiId";
        public static final String DATA4 = "data4";

        private SubjectColumns() {}
    }
}
