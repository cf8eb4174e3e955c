/*
 * Opens the ZYGK.db3 SQLite file and builds its schema of seven tables, each made with CREATE
 * TABLE IF NOT EXISTS so that any creator can run again on an existing file without error. The
 * subject and course creators also add columns an older table may lack, each guarded by
 * columnExists, which reads the table's stored CREATE text from sqlite_master. The constructor
 * opens the database at once, letting SQLiteOpenHelper run onCreate or onUpgrade first, and then
 * reruns the course and subject creators so those tables and their added columns exist on every
 * open. ensureSubjectTable and ensureTikuTable give callers the same repair for subject and tiku.
 */
package com.caldalia.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.caldalia.utils.DebugLog;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "ZYDatabaseHelper";
    private static final String DATABASE_NAME = "ZYGK.db3";
    /**
     * Version stored in the file: a fresh file gets onCreate, while a file at a lower version,
     * e.g. 1, gets onUpgrade(db, 1, 2) on its first open.
     */
    private static final int DATABASE_VERSION = 2;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Ensure tables exist before any provider query.
        SQLiteDatabase db = getWritableDatabase();
        // Runs after getWritableDatabase has finished any onCreate or onUpgrade, so on a new file
        // the tables already exist and only the column checks do work; on an older file these
        // calls create the tables if absent and add course.tstopurl and the missing subject
        // columns.
        createCourseTable(db);
        createSubjectTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No foreign keys are declared between these tables, so their creation order carries no
        // dependency.
        createExamTable(db);
        createSubjectTable(db);
        createClasstypeTable(db);
        createClassTable(db);
        createCourseTable(db);
        createTikuTable(db);
        createChoosetikuTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.logDebug(TAG, "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Only choosetiku is created here and no table is dropped, so rows in the other tables
        // survive the version change.
        createChoosetikuTable(db);
    }

    private void createChoosetikuTable(SQLiteDatabase db) {
        // Called from both onCreate and onUpgrade, so a file at version 1 gains this table on
        // upgrade; IF NOT EXISTS keeps a second run harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS choosetiku ("
                + "_id INTEGER PRIMARY KEY,"
                + "ti_ku_base_type INTEGER,"
                + "ti_ku_first_type INTEGER,"
                + "ti_ku_test_type INTEGER,"
                + "paper_id INTEGER,"
                + "subject_id INTEGER,"
                + "eDirID INTEGER,"
                + "paper_type INTEGER,"
                + "paper_name TEXT,"
                + "user TEXT,"
                + "down_type INTEGER,"
                + "paper_time INTEGER,"
                + "local_path TEXT,"
                + "test_name TEXT,"
                + "modeTime TEXT,"
                + "data0 TEXT,"
                + "data1 TEXT"
                + ");");
    }

    private void createExamTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS exam ("
                + "_id INTEGER PRIMARY KEY,"
                + "server_id INTEGER,"
                + "user TEXT,"
                + "name TEXT,"
                + "icon_path TEXT,"
                + "order_id INTEGER,"
                + "data0 TEXT,"
                + "data1 TEXT,"
                + "data2 TEXT,"
                + "data3 TEXT,"
                + "data4 TEXT"
                + ");");
    }

    private void createSubjectTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS subject ("
                + "_id INTEGER PRIMARY KEY,"
                + "server_id INTEGER,"
                + "user TEXT,"
                + "title_id INTRGER,"
                + "type_name TEXT,"
                + "shoucang_id INTRGER,"
                + "shichang INTRGER,"
                + "all_num TEXT,"
                + "all_time TEXT,"
                + "title_type INTRGER,"
                + "title_type_name TEXT,"
                + "current_index TEXT,"
                + "answer TEXT,"
                + "icon_path TEXT,"
                + "right_answer TEXT,"
                + "explain TEXT,"
                + "score TEXT,"
                + "total_score TEXT,"
                + "get_score TEXT,"
                + "accuracy TEXT,"
                + "already_time TEXT,"
                + "create_time TEXT,"
                + "iscommit TEXT,"
                + "order_id INTEGER,"
                + "data0 TEXT,"
                + "data1 TEXT,"
                + "data2 TEXT,"
                + "data3 TEXT,"
                + "data4 TEXT"
                + ");");
        // Add shoucang_id/shichang/TypeLeiId columns if they don't exist (for existing databases)
        if (!columnExists(db, "subject", "shoucang_id")) {
            // ALTER TABLE ADD appends the column and gives existing rows the default 0; SQLite
            // also rewrites the stored CREATE text, so the next columnExists call finds the column
            // and skips this step.
            db.execSQL("ALTER TABLE 'subject' ADD 'shoucang_id' INTRGER default 0;");
        }
        if (!columnExists(db, "subject", "shichang")) {
            db.execSQL("ALTER TABLE 'subject' ADD 'shichang' INTRGER default 0;");
        }
        if (!columnExists(db, "subject", "TypeLeiId")) {
            // TypeLeiId is not in the CREATE list above, so every file, new ones included, gets
            // this column from this statement, with '' in rows that already exist.
            db.execSQL("ALTER TABLE 'subject' ADD 'TypeLeiId' TEXT default '';");
        }
    }

    private void createClasstypeTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS classtype ("
                + "_id INTEGER PRIMARY KEY,"
                + "server_id INTEGER,"
                + "user TEXT,"
                + "exam_id INTEGER,"
                + "subject_id INTEGER,"
                + "name TEXT,"
                + "icon_path TEXT,"
                + "order_id INTEGER,"
                + "data0 TEXT,"
                + "data1 TEXT,"
                + "data2 TEXT,"
                + "data3 TEXT,"
                + "data4 TEXT"
                + ");");
    }

    private void createClassTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS class ("
                + "_id INTEGER PRIMARY KEY,"
                + "server_id INTEGER,"
                + "user TEXT,"
                + "exam_id INTEGER,"
                + "subject_id INTEGER,"
                + "classtype_id INTEGER,"
                + "name TEXT,"
                + "icon_path TEXT,"
                + "order_id INTEGER,"
                + "data0 TEXT,"
                + "data1 TEXT,"
                + "data2 TEXT,"
                + "data3 TEXT,"
                + "data4 TEXT"
                + ");");
    }

    private void createCourseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS course ("
                + "_id INTEGER PRIMARY KEY,"
                + "server_id INTEGER,"
                + "user TEXT,"
                + "exam_id INTEGER,"
                + "subject_id INTEGER,"
                + "classtype_id INTEGER,"
                + "class_id INTEGER,"
                + "download_url TEXT,"
                + "play_url TEXT,"
                + "tstopurl TEXT,"
                + "name TEXT,"
                + "icon_path TEXT,"
                + "order_id INTEGER,"
                + "download_status INTEGER,"
                + "download_size LONG,"
                + "total_size LONG,"
                + "play_time LONG,"
                + "local_path TEXT,"
                + "data0 TEXT,"
                + "data1 TEXT,"
                + "data2 TEXT,"
                + "data3 TEXT,"
                + "data4 TEXT"
                + ");");
        // Add tstopurl column for existing databases
        if (!columnExists(db, "course", "tstopurl")) {
            // A new file already has tstopurl from the CREATE above, so this runs only for a
            // course table made without it.
            db.execSQL("ALTER TABLE 'course' ADD 'tstopurl' TEXT default '';");
        }
    }

    private void createTikuTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tiku ("
                + "_id INTEGER PRIMARY KEY,"
                + "server_id INTEGER,"
                + "user TEXT,"
                + "exam_id INTEGER,"
                + "subject_id INTEGER,"
                + "paper_type TEXT,"
                + "paper_name TEXT,"
                + "score INTEGER,"
                + "pass INTEGER,"
                + "time TEXT,"
                + "made_num INTEGER,"
                + "all_num INTEGER,"
                + "data0 TEXT,"
                + "data1 TEXT,"
                + "data2 TEXT,"
                + "data3 TEXT,"
                + "data4 TEXT"
                + ");");
    }

    /** Creates the subject table if it does not exist. */
    public void ensureSubjectTable(SQLiteDatabase db) {
        // Besides creating the table, this adds whichever of shoucang_id, shichang and TypeLeiId
        // the table lacks.
        createSubjectTable(db);
    }

    /** Creates the tiku table if it does not exist. */
    public void ensureTikuTable(SQLiteDatabase db) {
        // The tiku creator has no column checks, so an existing tiku table is left as it is.
        createTikuTable(db);
    }

    /**
     * Looks for the sqlite_master row named tableName whose CREATE text contains columnName
     * anywhere, matched with LIKE, which ignores ASCII case; a name that appears only inside a
     * longer column name or inside the table name also counts as present. A query error is logged
     * and yields false, so the caller then attempts the ALTER.
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkColumnExists2..." + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on the true return, on the false return and
            // after an exception alike.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }
}
