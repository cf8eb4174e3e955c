/*
 * Bound service that runs course downloads one at a time with TsDownloader2, storing each course's
 * status through LocalDao and broadcasting changes. Downloaders and their CourseEntity rows live
 * in two static maps keyed by tstopUrl: startTask adds to both, while a finished download,
 * cancelTask and pauseAllTasks remove from them. The networkAllowed flag, set by checkNetworkState
 * and by the connectivity receiver, decides whether startTask runs a downloader or parks it, and a
 * downloader is started only when none is in STATE_DOWNLOADING. After pauseTask, a finish, or
 * cancelling the running task, startNextTask takes the next row LocalDao offers. The status codes
 * follow downloader states: 1 downloading, 2 paused, 3 parked or cancelled, 4 finished, 0 after
 * cancelTask.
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
import android.text.TextUtils;
import android.util.Log;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.DebugLog;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadService extends Service {
    private final String TAG = "DownloadService";
    private Context context;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * Set by onStartCommand when it receives a non-null intent; isStarted reports it to bound
     * clients.
     */
    private boolean started = false;
    /**
     * Gate for starting downloads; false until checkNetworkState or a connectivity broadcast sees
     * an allowed network.
     */
    private boolean networkAllowed = false;

    /**
     * Static, so both maps are shared by every instance of the service in the process; each key is
     * a course's tstopUrl, and startTask puts matching entries into both.
     */
    public static HashMap<String, TsDownloader2> downloadTasks = new HashMap<>();
    public static HashMap<String, CourseEntity> downloadInfos = new HashMap<>();

    private ConnectivityManager getConnectivityManager() {
        // Looked up once and reused afterwards.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    private DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        public boolean isStarted()
        {
            return started;
        }

        public void pauseAll()
        {
            pauseAllTasks();
        }

        public void checkNetworkState() {
            // Releases every tracked downloader and writes its row as 3 first, so both maps are
            // empty; resumeTasks then skips its loop and, when allowed, restarts one row through
            // startNextTask.
            pauseAllTasks();
            // When AppPrefs.isWifiDown() is true the network type is not checked at all.
            if(AppPrefs.isWifiDown()){
                networkAllowed = true;
                resumeTasks();
            } else {
                connectivityManager = getConnectivityManager();
                networkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, networkAllowed keeps its previous value and nothing is
                // resumed, though the downloads were already released above.
                if (networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:

                            networkAllowed = false;
                            pauseAllTasks();
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkAllowed = true;

                            resumeTasks();
                            break;
                        default:
                            networkAllowed = false;
                            pauseAllTasks();
                            break;
                    }
                }
            }
        }

        public void pauseTask(int serverId)
        {
            // Written before the lookup, so the row stays 2 even when no entity or downloader is
            // found.
            LocalDao.setDownloadStatus(context, serverId, 2);
            CourseEntity entity = LocalDao.getDownload(context, serverId);

            if (entity == null) {
                return;
            }

            LocalDao.extractToken(entity.playUrl);
            String tstopurl = entity.tstopUrl;
            if (tstopurl.length() > 0) {
                TsDownloader2 downloader = downloadTasks.get(tstopurl);
                if (downloader == null)
                    return;
                downloader.pause();

                // Pausing frees the single download slot, so the row LocalDao.getPausedDownload
                // returns is started next.
                startNextTask();
            }
        }
        public void queueTask(int serverId)
        {
            // Writes 3 and cancels the downloader, which stays in both maps so a later startTask
            // reuses it.
            LocalDao.setDownloadStatus(context, serverId, 3);

            CourseEntity entity = LocalDao.getDownload(context, serverId);

            if (entity == null) {
                return;
            }

            String tstopurl = entity.tstopUrl;

            if (!TextUtils.isEmpty(tstopurl) && tstopurl.length() > 0) {
                TsDownloader2 downloader = downloadTasks.get(tstopurl);
                if (downloader == null)
                    return;
                downloader.cancel();
            }
        }

        public void startTask(int serverId) {
            CourseEntity entity = LocalDao.getDownload(context, serverId);

            if (entity == null) {
                return;
            }

            LocalDao.extractToken(entity.playUrl);
            String tstopurl = entity.tstopUrl;

            if (!TextUtils.isEmpty(tstopurl) && tstopurl.length() > 0) {
                TsDownloader2 downloader = downloadTasks.get(tstopurl);

                // First request for this url: build the downloader for its directory and record it
                // in both maps before deciding whether to run it.
                if (downloader == null) {
                    File destdir = NetworkUtils.getDownloadDir(context, entity.localPath, String.valueOf(entity.serverId));
                    if (destdir == null) {
                        Log.i(TAG, "destdir is null"); return;
                    }
                    // orderId -1 stores the directory plus the tstopUrl itself; any other value
                    // stores the directory plus output.m3u8, so a directory /d/42 gives
                    // /d/42/output.m3u8.
                    if (entity.orderId == -1) {
                        LocalDao.setLocalPath(context, serverId, destdir.getAbsolutePath() + "/" + entity.tstopUrl);
                    }
                    else
                    {
                        LocalDao.setLocalPath(context, serverId, destdir.getAbsolutePath() + "/output.m3u8");
                    }

                    downloader = new TsDownloader2(context, destdir, tstopurl);
                    downloadTasks.put(tstopurl, downloader);
                    downloadInfos.put(tstopurl, entity);
                    // All downloaders share downloadListener, which tells them apart by the
                    // tstopUrl it receives.
                    downloader.setCallback(downloadListener);
                }

                if (networkAllowed) {
                    // With one downloader already in STATE_DOWNLOADING this one is written as 3
                    // and cancelled to wait; with none, it is written as 1 and started.
                    int activeTaskNum = countActiveTasks();
                    if (activeTaskNum >= 1) {
                        LocalDao.setDownloadStatus(context, serverId, 3);
                        downloader.cancel();
                    } else {
                        LocalDao.setDownloadStatus(context, serverId, 1);
                        downloader.start();
                    }
                } else {
                    // Without an allowed network only an idle downloader is parked as 3; one in
                    // any other state is left as it is.
                    if (downloader.getState() == TsDownloader2.STATE_IDLE) {
                        LocalDao.setDownloadStatus(context, serverId, 3);
                        downloader.cancel();
                    }
                }
            }
        }

        public void cancelTask(int serverId)
        {
            CourseEntity entity = LocalDao.getDownload(context, serverId);

            if (entity == null) {
                return;
            }
            LocalDao.extractToken(entity.playUrl);
            String tstopurl = entity.tstopUrl;

            if (tstopurl.length() > 0) {
                TsDownloader2 downloader = downloadTasks.get(tstopurl);
                if (downloader == null)
                    return;
                downloader.release();
                downloadTasks.remove(tstopurl);
                downloadInfos.remove(tstopurl);
                // downloadStatus was read before the status update below, so 1 here means this was
                // the running task and its slot is handed on.
                if (entity.downloadStatus == 1)
                    startNextTask();
                LocalDao.setDownloadStatus(context, serverId, 0);
            }
        }

        public int getTaskProgress(int serverId)
        {
            CourseEntity entity = LocalDao.getDownload(context, serverId);
            if (entity == null) {
                return 0;
            }
            LocalDao.extractToken(entity.playUrl);
            String tstopurl = entity.tstopUrl;

            if (tstopurl.length() > 0) {
                TsDownloader2 downloader = downloadTasks.get(tstopurl);
                // The result is the downloader's getState constant; 100 comes back when no
                // downloader is tracked for the url, 0 when the row is missing or its url is
                // empty.
                if (downloader == null)
                    return 100;
                return downloader.getState();
            }
            return 0;
        }

        public Integer getLastServerId()
        {
            // Returns server_id from the first queryDownloading row, closing the cursor on both
            // paths; 0 when there is no network info or no such row.
            if (NetworkUtils.getNetworkInfo() != null) {
                Cursor cursor = LocalDao.queryDownloading(context);
                if (cursor != null && cursor.moveToFirst()) {
                    int serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                    if (cursor != null) {
                        cursor.close();
                    }
                    return serverId;
                } else if (cursor != null) {
                    cursor.close();
                }
            }

            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all clients share this service's state.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = DownloadService.this;

        // getExternalFilesDir creates the app's external files directory when it does not exist
        // yet.
        context.getExternalFilesDir(null);

        // 注册网络改变的广播接收者
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is registered too, but onReceive acts only on CONNECTIVITY_ACTION.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        // Picks one task to restart: the first downloading row, or, if there is none, the first
        // row from queryPaused.
        if (NetworkUtils.getNetworkInfo() != null) {
            // 查找正在下载的任务
            Cursor cursor = LocalDao.queryDownloading(context);

            // 有没有正在下载的任务
            if (!cursor.moveToFirst()) {
                cursor.close();
                // 查找进入队列的任务
                cursor = LocalDao.queryPaused(context);
            }

            if (cursor != null && cursor.moveToFirst()) {
                int serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                if (binder != null) {
                    // networkAllowed still holds its initial false here, since the receiver cannot
                    // run before onCreate returns, so startTask only builds the downloader and
                    // parks it as 3 while idle; it runs once a network check allows it.
                    binder.startTask(serverId);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts a sticky service, is only logged; started is
        // not set and pausePendingDownloads is not called.
        if (intent == null) {
            Log.i(TAG, "intent is null.");
            return START_STICKY;
        }
        started = true;

        LocalDao.pausePendingDownloads(context);

        Log.i(TAG, "Start download service");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized on the service together with countActiveTasks, resumeTasks and pauseAllTasks;
     * without an allowed network it falls to resumeTasks, whose loop then starts nothing and only
     * sends status broadcasts.
     */
    private synchronized void startNextTask()
    {
        CourseEntity entity = LocalDao.getPausedDownload(context);
        if (entity != null) {
            if (networkAllowed) {
                binder.startTask(entity.serverId);
            }
            else {
                resumeTasks();
            }
        }
    }

    /**
     * startTask and resumeTasks start a download only when this count is 0.
     */
    private synchronized int countActiveTasks()
    {
        int activeTaskNum = 0;

        for (Object obj: downloadTasks.keySet()) {
            TsDownloader2 downloader = downloadTasks.get(obj);
            if (downloader != null && downloader.getState() == TsDownloader2.STATE_DOWNLOADING)
                activeTaskNum++;
        }
        return activeTaskNum;
    }

    /**
     * For each tracked downloader, when allowed and none is downloading, starts it if
     * queryDownloading or else queryPaused yields any row; the cursor only tests that a row
     * exists, and the downloader started is the current map entry. One status broadcast goes out
     * per tracked entry.
     */
    private synchronized void resumeTasks() {
        for (Object obj: downloadTasks.keySet()) {
            TsDownloader2 downloader = downloadTasks.get(obj);
            if (downloader != null && networkAllowed)
            {
                int taskCount = countActiveTasks();

                if (taskCount < 1)
                {
                    Cursor cursor = LocalDao.queryDownloading(context);
                    if(!cursor.moveToFirst()) {
                        cursor.close();
                        // 查找进入队列的任务
                        cursor = LocalDao.queryPaused(context);
                    }

                    if (cursor != null && cursor.moveToFirst()) {
                        downloader.start();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            Intent broadcastIntent = new Intent("com.caldalia.service.downloadstatus");
            sendBroadcast(broadcastIntent);
        }
        // With nothing tracked, the next queued row is started through startTask.
        if (networkAllowed && downloadTasks.isEmpty()) {
            startNextTask();
        }
    }

    private synchronized void pauseAllTasks()
    {
        // Removing through the iterator is what allows deleting from downloadTasks during the
        // loop; calling downloadTasks.remove here would throw ConcurrentModificationException.
        Iterator<String> iterator = downloadTasks.keySet().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            CourseEntity entity = downloadInfos.get(obj);
            if (entity != null)
            {
                // Each tracked row is written back as 3 before its downloader is released.
                LocalDao.setDownloadStatus(context, entity.serverId, 3);
                downloadInfos.remove(obj);
            }

            TsDownloader2 downloader = downloadTasks.get(obj);
            if (downloader != null)
            {
                iterator.remove();
                downloader.release();
            }

            Intent broadcastIntent = new Intent("com.caldalia.service.downloadstatus");
            sendBroadcast(broadcastIntent);
        }
    }

    private DownloadCallback downloadListener = new DownloadCallback() {
        private long lastDownloadSize;

        @Override
        public void onFinished(String tstopurl) {
        }
        @Override
        public void onProgress(long downsize, long totalsize, String tstopurl) {
            double done = downsize;
            double total = totalsize;
            // Example: 150 of 100 bytes gives 150 and the report is dropped; a totalsize of 0
            // gives an infinite ratio that casts to Integer.MAX_VALUE and is dropped, unless
            // downsize is also 0, where NaN casts to 0 and passes.
            int percent = (int)((done / total) * 100);
            if (percent > 100) {
                return; //错误，下载后的大小大于总长度
            }
            CourseEntity entity = downloadInfos.get(tstopurl);
            if (entity == null) {
                return;
            }

            // 更新数据库
            LocalDao.setDownloadSize(context, entity.serverId, downsize);
            LocalDao.setTotalSize(context, entity.serverId, totalsize);
            // The broadcast carries raw byte counts and the url, so receivers work out their own
            // percentage.
            Intent broadcastIntent = new Intent("com.caldalia.service.downloading");
            broadcastIntent.putExtra("downsize", downsize);
            broadcastIntent.putExtra("totalsize", totalsize);
            broadcastIntent.putExtra("tstopurl", tstopurl);
            sendBroadcast(broadcastIntent);

            // lastDownloadSize follows downsize in steps of at least one hundredth of totalsize:
            // with totalsize 1000 the step is 10, so going from 0 to 9 keeps it at 0 and reaching
            // 10 moves it to 10; a smaller downsize resets it at once.
            float section = totalsize / 100f;
            if (downsize < lastDownloadSize) {
                lastDownloadSize = downsize;
            }
            if (downsize - lastDownloadSize >= section) {
                lastDownloadSize = downsize;
            }
        }

        @Override
        public void onStateChanged(String tstopurl, int state) {
            // Sent before the entity check, so listeners hear of every state change, including
            // from downloaders no longer in downloadInfos.
            Intent broadcastIntent = new Intent("com.caldalia.service.downloadstatus");
            sendBroadcast(broadcastIntent);
            CourseEntity entity = downloadInfos.get(tstopurl);

            if (entity == null)
            {
                return;
            }

            // States not listed leave the stored status unchanged.
            switch (state) {
                case TsDownloader2.STATE_DOWNLOADING:
                    LocalDao.setDownloadStatus(context, entity.serverId, 1);
                    DebugLog.logDebug("DownloadService", "download");
                    break;
                case TsDownloader2.STATE_FINISHED:
                    LocalDao.setDownloadStatus(context, entity.serverId, 4);
                    // Removed before startNextTask, so the finished downloader is no longer
                    // tracked when the next task is counted and started.
                    downloadTasks.remove(tstopurl);
                    downloadInfos.remove(tstopurl);
                    startNextTask();
                    // This second broadcast carries no size extras.
                    broadcastIntent = new Intent("com.caldalia.service.downloading");
                    sendBroadcast(broadcastIntent);
                    DebugLog.logDebug("DownloadService", "ZYTsDownload finished.");
                    break;
                case TsDownloader2.STATE_PAUSED:
                    LocalDao.setDownloadStatus(context, entity.serverId, 2);
                    DebugLog.logDebug("DownloadService", "pause");
                    break;
                case TsDownloader2.STATE_CANCELLED:
                    LocalDao.setDownloadStatus(context, entity.serverId, 3);
                    DebugLog.logDebug("DownloadService", "padding");
                    break;
            }
        }
    };

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // With the download-on-wifi preference set and wifi connected, downloads resume
                // directly; unlike checkNetworkState nothing is released first, so tracked
                // downloaders are reused.
                if (AppPrefs.getDownloadWifiValue() && NetworkUtils.isWifiConnected(DownloadService.this.context)) {
                    networkAllowed = true;
                    resumeTasks();
                }else{
                    connectivityManager = getConnectivityManager();
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    // A null active network, as when connectivity is lost, leaves networkAllowed
                    // and the running tasks as they were.
                    if (networkInfo != null) {
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:

                                networkAllowed = false;
                                pauseAllTasks();
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                networkAllowed = true;

                                resumeTasks();
                                break;
                            default:
                                networkAllowed = false;
                                pauseAllTasks();
                                break;
                        }
                    }
                }
            }
        }
    };
}
