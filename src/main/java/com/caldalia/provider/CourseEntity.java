/*
 * Carries one course row and writes it to CourseContract.CONTENT_URI through the content resolver.
 * The row includes its parent ids, playback URLs and download progress. insert writes every column
 * it knows plus the current user group id. update and updatePlayback both match rows by serverId
 * and user group. update also rewrites play_time and data0, while updatePlayback touches only the
 * name, the order and the two URLs. rowId and iconPath are never written.
 */
package com.caldalia.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseContract.CourseColumns;

import java.io.Serializable;

/**
 * 数据表实体
 *
 */
public class CourseEntity implements Serializable{

    public int rowId;

    public int serverId;

    public int examId;
    public int subjectId;
    public int classtypeId;
    public int classId;

    public String name;
    public String playUrl;
    public String tstopUrl;

    //下载相关参数
    public String downloadUrl;
    public int downloadStatus;
    public long totalSize;
    public long downloadSize;
    public long playTime;
    public String localPath;

    public int orderId;
    public String iconPath;
    /**
     * Persisted in the data0 column by insert and update, but not by updatePlayback.
     */
    public long extraData;

    /** 等待下载 **/
    public static final int STATUS_WAITING = 1;

    /** 开始下载、继续下载 **/
    public static final int STATUS_DOWNLOADING = 2;

    /** 暂停下载 **/
    public static final int STATUS_PAUSED = 3;

    /** 下载完成 **/
    public static final int STATUS_FINISHED = 4;

    /**
     * 未开始下载
     */
    public static final int STATUS_NOT_STARTED = 0;


    /**
     * Returns the resolver's result for the new row, or null without a context.
     */
    public Uri insert(final Context context) {
        if (context == null) {
            return null;
        }

        final ContentValues values = new ContentValues();
        values.put(CourseColumns.SERVER_ID, serverId);
        values.put(CourseColumns.EXAM_ID, examId);
        values.put(CourseColumns.SUBJECT_ID, subjectId);
        values.put(CourseColumns.CLASSTYPE_ID, classtypeId);
        values.put(CourseColumns.CLASS_ID, classId);

        // The download URL, status, sizes and local path are written only here. Later updates
        // leave them as stored.
        values.put(CourseColumns.DOWNLOAD_URL, downloadUrl);
        values.put(CourseColumns.PLAY_URL, playUrl);
        values.put(CourseColumns.TSTOP_URL, tstopUrl);
        values.put(CourseColumns.DOWNLOAD_STATUS, downloadStatus);
        values.put(CourseColumns.DOWNLOAD_SIZE, downloadSize);
        values.put(CourseColumns.TOTAL_SIZE, totalSize);
        values.put(CourseColumns.LOCAL_PATH, localPath);
        values.put(CourseColumns.PLAY_TIME, playTime);

        values.put(CourseColumns.NAME, name);
        // Tags the row with the current user group, which both update methods match on.
        values.put(CourseColumns.USER, AppPrefs.getUserGroupId());
        values.put(CourseColumns.ORDER_ID, orderId);
        values.put(CourseColumns.DATA0, extraData);

        return context.getContentResolver().insert(CourseContract.CONTENT_URI, values);
    }

    /**
     * Leaves the download columns untouched, so download state already in the table survives a
     * refresh of names and URLs.
     */
    public void update(final Context context) {
        if (context == null) {
            return;
        }

        final ContentValues values = new ContentValues();
        values.put(CourseColumns.NAME, name);
        values.put(CourseColumns.ORDER_ID, orderId);
        values.put(CourseColumns.PLAY_URL, playUrl);
        values.put(CourseColumns.TSTOP_URL, tstopUrl);
        values.put(CourseColumns.PLAY_TIME, playTime);
        values.put(CourseColumns.DATA0, extraData);

        // Every row with this server_id in the current user group is rewritten. If none matches,
        // nothing is written and no error is raised.
        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                CourseColumns.SERVER_ID + "=" + serverId +" and "+ CourseColumns.USER+"='" + AppPrefs.getUserGroupId()+"'", null);
    }

    /**
     * 更新视频播放地址
     */
    public void updatePlayback(final Context context) {
        if (context == null) {
            return;
        }

        // Unlike update, this leaves play_time and data0 with their stored values.
        final ContentValues values = new ContentValues();
        values.put(CourseColumns.NAME, name);
        values.put(CourseColumns.ORDER_ID, orderId);
        values.put(CourseColumns.PLAY_URL, playUrl);
        values.put(CourseColumns.TSTOP_URL, tstopUrl);

        context.getContentResolver().update(CourseContract.CONTENT_URI, values,
                CourseColumns.SERVER_ID + "=" + serverId +" and "+ CourseColumns.USER+"='" + AppPrefs.getUserGroupId()+"'", null);
    }

}
