/*
 * Carries the values of one paper row and writes them through the ContentResolver to
 * ChooseTiKuContract.CONTENT_URI, one insert or one update per call. The user column never comes
 * from a field: both methods read AppPrefs.getUserGroupId() at call time, so rows are stored under
 * the current user group. Callers fill the public fields first, then call insertRecord for a new
 * row or updateRecord to rewrite an existing one. A null context makes either method do nothing.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.ChooseTiKuContract.ChooseTiKuColumns;

public class PaperRecord {

    public static final int STATE_NONE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_FINISHED = 4;

    public int baseType;
    public int firstType;
    public int testType;
    /**卷名**/
    public String paperName;
    public int subjectId;
    public int paperId;
    /**类型**/
    public int paperType;
    
    public int paperTime;
    
    public int edirId;
    public String modeTime;
    
    public String data0;
    
    public String data1;
    
    public int downType;
    
    public String localPath;
    
    public String testName;

    /**
     * Puts every field plus the user group into the values. Returns the URI the provider reports
     * for the new row, or null when context is null.
     */
    public Uri insertRecord(Context context) {
        if (context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(ChooseTiKuColumns.BASE_TYPE, baseType);
        values.put(ChooseTiKuColumns.FIRST_TYPE,  firstType);
        values.put(ChooseTiKuColumns.SUBJECT_ID, subjectId);
        values.put(ChooseTiKuColumns.PAPER_ID, paperId);
        values.put(ChooseTiKuColumns.TEST_TYPE,  testType);
        values.put(ChooseTiKuColumns.PAPER_NAME,  paperName);
        values.put(ChooseTiKuColumns.PAPER_TYPE, paperType);
        values.put(ChooseTiKuColumns.PAPER_TIME,  paperTime);
        values.put(ChooseTiKuColumns.EDIR_ID,  edirId);
        values.put(ChooseTiKuColumns.MODE_TIME,  modeTime);
        values.put(ChooseTiKuColumns.USER,  AppPrefs.getUserGroupId());
      
        values.put(ChooseTiKuColumns.DATA0,  data0);
        values.put(ChooseTiKuColumns.DATA1,  data1);
        values.put(ChooseTiKuColumns.DOWN_TYPE,  downType);
        values.put(ChooseTiKuColumns.LOCAL_PATH,  localPath);
        values.put(ChooseTiKuColumns.TEST_NAME,  testName);
       
        return context.getContentResolver().insert(ChooseTiKuContract.CONTENT_URI, values);
    }
    /**
     * Writes the same values as insertRecord except downType and localPath, which keep their
     * stored values; the count of changed rows is discarded.
     */
    public void updateRecord(Context context) {
        if (context == null) {
            return ;
        }
        ContentValues values = new ContentValues();
        values.put(ChooseTiKuColumns.BASE_TYPE, baseType);
        values.put(ChooseTiKuColumns.FIRST_TYPE,  firstType);
        values.put(ChooseTiKuColumns.SUBJECT_ID, subjectId);
        values.put(ChooseTiKuColumns.PAPER_ID, paperId);
        values.put(ChooseTiKuColumns.TEST_TYPE,  testType);
        values.put(ChooseTiKuColumns.PAPER_NAME,  paperName);
        values.put(ChooseTiKuColumns.PAPER_TYPE, paperType);
        values.put(ChooseTiKuColumns.PAPER_TIME,  paperTime);
        values.put(ChooseTiKuColumns.EDIR_ID,  edirId);
        values.put(ChooseTiKuColumns.USER,  AppPrefs.getUserGroupId());
       
        values.put(ChooseTiKuColumns.DATA0,  data0);
        values.put(ChooseTiKuColumns.DATA1,  data1);
        values.put(ChooseTiKuColumns.TEST_NAME,  testName);
        values.put(ChooseTiKuColumns.MODE_TIME,  modeTime);
       
        // The paper id is written into the SQL text, while the user group is bound as an argument.
        // For example, paperId 12 and group 3 give "paper_id=12 and user=?" with {"3"}, which
        // touches each row for that paper and group.
        context.getContentResolver().update(ChooseTiKuContract.CONTENT_URI, values, ChooseTiKuColumns.PAPER_ID + "=" + paperId + " and " +ChooseTiKuColumns.USER+ "=?", new String[] { String.valueOf(AppPrefs.getUserGroupId()) });
    }
   
    
    
}
