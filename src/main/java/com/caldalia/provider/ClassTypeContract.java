/*
 * Holds the shared constants for the class type table's content provider: the authority, the
 * content URIs, the MIME types for row sets and single rows, the default sort order and the column
 * names. The URIs are parsed once, when the class loads. Neither the class nor its column holder
 * can be instantiated.
 */
package com.caldalia.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 课程分类对外接口
 *
 */
public final class ClassTypeContract {

    public static final String AUTHORITY = "com.caldalia.provider.classtype";

    private static final String SCHEME = "content://";

    public static final String PATH = "classtype";
    private static final String BASE_PATH = "/" + PATH;
    private static final String BASE_PATH_SLASH = "/" + PATH + "/";

    public static final int URI_CODE = 1;

    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + BASE_PATH);
    public static final Uri CONTENT_URI_SLASH = Uri.parse(SCHEME + AUTHORITY + BASE_PATH_SLASH);
    public static final Uri CONTENT_URI_ID = Uri.parse(SCHEME + AUTHORITY + BASE_PATH_SLASH + "/#");

    /**
     * Dir type for a set of rows, item type for a single row, e.g.
     * vnd.android.cursor.item/vnd.caldalia.classtype.
     */
    public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/vnd.caldalia" + "." + PATH;
    public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/vnd.caldalia" + "." + PATH;

    /**
     * Ascending order_id. The clause takes the column name from ORDER_ID, so the two stay in step.
     */
    public static final String DEFAULT_SORT_ORDER = ClassTypeColumns.ORDER_ID + " asc";

    private ClassTypeContract() {
    }

    // 数据库列字段
    public static final class ClassTypeColumns implements BaseColumns {

        public static final String SERVER_ID = "server_id";// 服务器id
        public static final String USER = "user"; // 用户

        public static final String EXAM_ID = "exam_id"; // 从考试内容获取的id
        public static final String SUBJECT_ID = "subject_id"; // 从考试科目获取的id
        
        public static final String NAME = "name";
        public static final String ORDER_ID = "order_id";
        public static final String ICON_PATH = "icon_path";

        public static final String DATA0 = "data0"; // 保留字段
        public static final String DATA1 = "data1"; // 保留字段
        public static final String DATA2 = "data2"; // 保留字段
        public static final String DATA3 = "data3"; // 保留字段
        public static final String DATA4 = "data4"; // 保留字段

        private ClassTypeColumns() {
        }
    }
}
