package com.caldalia.easeim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The signed-in IM user's local database (one file per user). getDatabaseCreatedObservable()
 * tells when it has been opened for the user given to initDb.
 */
public class ConversationDao {
    private static ConversationDao instance;
    private final Context context;
    private final MutableLiveData<Boolean> databaseCreated = new MutableLiveData<>();
    private SQLiteOpenHelper helper;
    private String currentUser;

    private ConversationDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConversationDao getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationDao(context);
        }
        return instance;
    }

    /**
     * Opens (creating it if needed) the database of user; a different user closes the previous one.
     */
    public synchronized void initDb(String user) {
        if (helper != null && user != null && user.equals(currentUser)) {
            databaseCreated.postValue(true);
            return;
        }
        closeDb();
        currentUser = user;
        helper = new SQLiteOpenHelper(context, user + "_easeim.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.getWritableDatabase();
        databaseCreated.postValue(true);
    }

    public synchronized void closeDb() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        currentUser = null;
    }

    public LiveData<Boolean> getDatabaseCreatedObservable() {
        return databaseCreated;
    }
}
