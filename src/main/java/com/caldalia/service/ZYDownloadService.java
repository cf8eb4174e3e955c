/*
 * Runs course downloads as a bound service. Clients call DownloadBinder.startTask, pauseTask and
 * cancelTask with a course's serverId; each loads the course through LocalDao, keys a
 * TsDownloader2 worker by its tstopUrl in the static maps, and writes a numeric status back.
 * Worker callbacks store status, progress and sizes, send broadcasts, and on finish drop the
 * worker and start the next waiting course. A connectivity receiver sets wifiConnected, pausing
 * every worker off Wi-Fi and resuming on Wi-Fi; startTask and resumeDownloads start a worker only
 * while no other worker reports STATE_DOWNLOADING.
 */
package com.caldalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.DebugLog;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ZYDownloadService extends Service {

    private final String logTag = "ZYDownloadService";

    private Context context;
    private long lastSize;
    private boolean notStarted = true;

    /**
     * Both maps are static and keyed by tstopUrl, so they outlive one service instance; startTask
     * fills both together, and the finish, cancel and pause-all paths remove both.
     */
    public static HashMap<String, TsDownloader2> downloadWorkers = new HashMap<>();
    public static HashMap<String, CourseEntity> downloadTasks = new HashMap<>();

    /**
     * Starts false and is set only by the connectivity receiver; every start decision reads it.
     */
    private boolean wifiConnected = false;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * One binder serves every client through onBind, and onCreate and startNextTask also call it
     * directly.
     */
    private DownloadBinder binder = new DownloadBinder();
    // stored status values: 0 initial, 1 downloading, 2 paused, 3 waiting, 4 finished
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onFinished(String url) {
        }

        @Override
        public void onStateChanged(String url, int status) {

            // This broadcast goes out on every state change, even for a URL no longer in
            // downloadTasks.
            Intent bcIntent = new Intent("com.caldalia.service.downloadstatus");
            sendBroadcast(bcIntent);
            CourseEntity downloadInfo = downloadTasks.get(url);
            if (downloadInfo != null) {
                // Cancelled maps to 3, the same waiting code startTask writes before cancelling a
                // worker that must wait its turn.
                switch (status) {
                    case TsDownloader2.STATE_DOWNLOADING:
                        LocalDao.setDownloadStatus(context, downloadInfo.serverId, 1);
                        DebugLog.logDebug(logTag, "download");
                        break;
                    case TsDownloader2.STATE_PAUSED:
                        LocalDao.setDownloadStatus(context, downloadInfo.serverId, 2);
                        DebugLog.logDebug(logTag, "pause");
                        break;
                    case TsDownloader2.STATE_FINISHED:
                        LocalDao.setDownloadStatus(context, downloadInfo.serverId, 4);
                        // Both entries are removed before startNextTask, so a later startTask for
                        // this URL builds a new worker.
                        downloadWorkers.remove(url);
                        downloadTasks.remove(url);
                        startNextTask();

                        Intent intent = new Intent("com.caldalia.service.downloading");
                        sendBroadcast(intent);
                        DebugLog.logDebug(logTag, "ZYTsDownload finished.");
                        //files download finished.
                        break;
                    case TsDownloader2.STATE_CANCELLED:
                        LocalDao.setDownloadStatus(context, downloadInfo.serverId, 3);
                        DebugLog.logDebug(logTag, "padding");
                        break;
                }
            }
        }

        @Override
        public void onProgress(long currentSize, long totalSize, String url) {

            // Computed in double, then truncated: 512 of 1024 gives 50. With totalSize 0 and
            // currentSize above 0 the quotient is infinite and casts to Integer.MAX_VALUE, so the
            // update is skipped; with both 0 it is NaN, casts to 0 and is stored.
            int msg = (int) ((double) currentSize / totalSize * 100.0);
            if (msg > 100) {
                //invalid data
            } else {
                CourseEntity downloadInfo = downloadTasks.get(url);
                if (downloadInfo != null) {
                    LocalDao.setDownloadSize(context, downloadInfo.serverId, currentSize);
                    LocalDao.setTotalSize(context, downloadInfo.serverId, totalSize);
                    Intent intent = new Intent("com.caldalia.service.downloading");
                    intent.putExtra("downsize", currentSize);
                    intent.putExtra("totalsize", totalSize);
                    intent.putExtra("tstopurl", url);

                    sendBroadcast(intent);
                    float onePercentSize = totalSize / 100f;
                    // lastSize falls back when the counter goes below it and otherwise advances
                    // only after growth of at least 1% of the total: with totalSize 1000 the step
                    // is 10, so from 0 a report of 15 moves it to 15 and a following 20 leaves it
                    // there.
                    if (currentSize < lastSize) {
                        lastSize = currentSize;
                    }
                    if (currentSize - lastSize >= onePercentSize) {
                        lastSize = currentSize;
                    }
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        /**
         * An unknown serverId or an empty tstopUrl leaves everything unchanged; a worker is
         * created and registered in both maps only on first use for that URL.
         */
        public void startTask(int serverId) {
            //start download

            CourseEntity downloadInfo = LocalDao.getDownload(context, serverId);
            if (downloadInfo != null) {
                LocalDao.extractToken(downloadInfo.playUrl);

                //get task by url!
                String urlstring = downloadInfo.tstopUrl;
                if (urlstring.length() > 0) {
                    TsDownloader2 downloadWorker = downloadWorkers.get(urlstring);
                    if (downloadWorker == null) {
                        // The directory comes from the course name and serverId; the stored local
                        // path is that directory plus "/output.m3u8", written before the worker
                        // exists.
                        File destDir = NetworkUtils.getDownloadDir(context, downloadInfo.name, String.valueOf(downloadInfo.serverId));
                        if (destDir == null) {
                            Log.i(logTag, "destdir is null");
                            return;
                        } else {
                            LocalDao.setLocalPath(context, serverId, destDir.getAbsolutePath() + "/output.m3u8");
                        }

                        downloadWorker = new TsDownloader2(context, destDir, urlstring);
                        downloadWorkers.put(urlstring, downloadWorker);
                        downloadTasks.put(urlstring, downloadInfo);
                        downloadWorker.setCallback(downloadListener);

                    }
                    // On Wi-Fi, if another worker is downloading, this course is stored as waiting
                    // (3) and its worker cancelled, for startNextTask to pick up later; otherwise
                    // it is stored as 1 and started.
                    if (wifiConnected) {
                        if (countRunningDownloads() >= 1)  {
                            LocalDao.setDownloadStatus(context, serverId, 3);
                            //serverId 为课程在数据库中的唯一key
                            downloadWorker.cancel();
                        } else {
                            LocalDao.setDownloadStatus(context, serverId, 1);
                            downloadWorker.start();
                        }
                    } else {
                        // Off Wi-Fi nothing starts; only an idle worker is marked waiting, and a
                        // paused or running one keeps its state.
                        if (downloadWorker.getState() == TsDownloader2.STATE_IDLE) {
                            LocalDao.setDownloadStatus(context, serverId, 3);
                            downloadWorker.cancel();
                        }
                    }
                }
            }
        }

        /**
         * The paused status is written before the lookup, so it is stored even when no worker
         * exists; the next course starts only when a worker was actually paused.
         */
        public void pauseTask(int serverId) {
            //pause download
            LocalDao.setDownloadStatus(context, serverId, 2);
            CourseEntity downloadInfo = LocalDao.getDownload(context, serverId);
            if (downloadInfo != null) {
                LocalDao.extractToken(downloadInfo.playUrl);
                String urlstring = downloadInfo.tstopUrl;
                if (urlstring.length() > 0) {
                    TsDownloader2 downloadWorker = downloadWorkers.get(urlstring);
                    if (downloadWorker != null) {
                        downloadWorker.pause();
                        startNextTask();
                        //start next task in the wait list.
                    }
                }
            }
        }

        /**
         * The status tested is the one read before cancelling, so only a course that was
         * downloading (1) hands the slot to the next one; with no registered worker nothing
         * changes, and otherwise the status is reset to 0.
         */
        public void cancelTask(int serverId) {
            //cancel download
            CourseEntity downloadInfo = LocalDao.getDownload(context, serverId);
            if (downloadInfo != null) {
                LocalDao.extractToken(downloadInfo.playUrl);
                String urlstring = downloadInfo.tstopUrl;
                if (urlstring.length() > 0) {
                    TsDownloader2 downloadWorker = downloadWorkers.get(urlstring);
                    if (downloadWorker != null) {
                        downloadWorker.release();
                        downloadWorkers.remove(urlstring);
                        downloadTasks.remove(urlstring);
                        if (downloadInfo.downloadStatus == 1) {
                            startNextTask();
                        }
                        LocalDao.setDownloadStatus(context, serverId, 0);
                    }
                }
            }
        }
    }

    //开启数据库中下载任务状态为等待中的任务 or 下载中（异常结束的任务）
    private synchronized  void startNextTask() {
        //获取下一个等待任务并开启下载
        CourseEntity nextPending = LocalDao.getPausedDownload(context);
        // Without Wi-Fi, resumeDownloads runs instead of startTask; with wifiConnected false it
        // starts nothing but still sends a status broadcast per worker.
        if (nextPending != null) {
            if (wifiConnected) {
                binder.startTask(nextPending.serverId);
            } else {
                resumeDownloads();
            }
        }
    }

    /**
     * Counts only workers in STATE_DOWNLOADING; the start paths compare this with 1.
     */
    private synchronized int countRunningDownloads() {
        int count = 0;
        Set<String> set = downloadWorkers.keySet();
        for (Object aSet : set) {
            TsDownloader2 worker = downloadWorkers.get(aSet);
            if (worker == null) {
                continue;
            }
            if (worker.getState() == TsDownloader2.STATE_DOWNLOADING) {
                count++;
            }
        }
        return count;
    }

    /**
     * With no workers and Wi-Fi, it first asks startNextTask for a course. Then, for each worker,
     * while Wi-Fi is up and nothing is downloading, it starts the worker if any downloading row
     * exists, or failing that any paused row, and the worker is not paused itself; which course
     * the row belongs to is not checked.
     */
    private  synchronized void resumeDownloads() {
        Set<String> set = downloadWorkers.keySet();
        if (set.isEmpty() && wifiConnected) {
            startNextTask();
        }
        for (Object aSet : set) {
            TsDownloader2 worker = downloadWorkers.get(aSet);
            //downloadworker 可能未被创建，因为进入队列的条件可以直接是任意状态的课程。
            if (worker != null && wifiConnected && countRunningDownloads() < 1) {// todo: the max is 1 now! the max downloads can be set as a parameter.!
                // The downloading cursor is closed before it is replaced by the paused query, and
                // whichever cursor remains is closed after the check.
                Cursor cursor = LocalDao.queryDownloading(context);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    cursor = LocalDao.queryPaused(context);
                }
                if (cursor != null && cursor.moveToFirst() && worker.getState() != TsDownloader2.STATE_PAUSED) {
                    worker.start();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            sendBroadcast(new Intent("com.caldalia.service.downloadstatus"));
        }
    }

    /**
     * Marks every tracked course as waiting (3), drops both map entries and releases each worker,
     * leaving the courses in the database for startNextTask.
     */
    synchronized private void pauseAllDownloads() {
        Iterator<String> iter = downloadWorkers.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            CourseEntity downloadInfo = downloadTasks.get(key);
            if (downloadInfo != null) {
                LocalDao.setDownloadStatus(context, downloadInfo.serverId, 3);
                downloadTasks.remove(key);
            }
            TsDownloader2 downloadWorker = downloadWorkers.get(key);
            if (downloadWorker != null) {
                // Removal goes through the iterator, since removing through the map while
                // iterating its key set would throw ConcurrentModificationException.
                iter.remove();
                downloadWorker.release();
            }
            sendBroadcast(new Intent("com.caldalia.service.downloadstatus"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        context.getExternalFilesDir(null);//makes sure that the external files dir is created!
        // TIME_TICK is registered too, but the receiver returns early for anything other than a
        // connectivity change.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);


        // Restarts the first course found as downloading, or failing that as paused; wifiConnected
        // normally still holds false here, so startTask takes its non-Wi-Fi branch and only marks
        // an idle worker as waiting.
        if (NetworkUtils.getNetworkInfo() != null) {
            Cursor cursor = LocalDao.queryDownloading(context);
            if (!cursor.moveToFirst()) {
                cursor.close();
                cursor = LocalDao.queryPaused(context);
            }
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("server_id"));
                cursor.close();
                if (binder != null) {
                    binder.startTask(id);
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a sticky service it killed; returning
        // early skips the status reset below.
        if (intent == null) {
            Log.i(logTag, "intent is null.");
            return START_STICKY;
        }
        notStarted = false;
        //此处使所有状态为下载中的被异常杀死的课程下载状态设为"暂停"
        LocalDao.pausePendingDownloads(context);
        Log.i(logTag,"Start download service");
        return super.onStartCommand(intent, flags, startId);
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // This literal equals ConnectivityManager.CONNECTIVITY_ACTION, so TIME_TICK broadcasts
            // stop here.
            if(!action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
                return;

            // When this preference returns true, the network type is not inspected: wifiConnected
            // becomes true and downloads resume on any connectivity change, mobile data included.
            if (AppPrefs.getDownloadWifiValue()) {

                wifiConnected = true;
                //resume download
                resumeDownloads();
            } else {
                connectivityManager = getConnectivityManager();
                networkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network nothing changes: wifiConnected keeps its last value and
                // workers are neither paused nor resumed; mobile and every type other than Wi-Fi
                // pause everything.
                if (networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            wifiConnected = false;
                            pauseAllDownloads();
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            wifiConnected = true;
                            resumeDownloads();
                            break;
                        default:
                            wifiConnected = false;
                            pauseAllDownloads();
                    }
                }
            }
        }
    };

}
