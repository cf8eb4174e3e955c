/*
 * Drives one download by URL through integer states reported to a DownloadCallback. startSegments
 * builds a fresh worker pool and reports PREPARING; unless the local file exists, it hands the
 * transfer to FileDownloaderUtils with a listener that relays progress, completion and errors.
 * downloadSegment fetches one URL into a file and writes only while the state allows it. It
 * updates the shared hash record and completed count, and resubmits itself after read failures;
 * the pool may rerun startSegments when its last task ends with segments still missing. pause,
 * resume and cancel mainly change state and notify.
 */
package com.caldalia.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.caldalia.config.AppPrefs;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Desc : TS 分片与讲义下载
 */
public class TsDownloader {
    private Context context;
    // progress callback

    private DownloadCallback callback;
    // http url
    private String url = "";
    private String fileName;
    private File directory;

    // states
    public static final int STATE_IDLE = 100;
    public static final int STATE_PREPARING = 200;
    public static final int STATE_DOWNLOADING = 300;
    public static final int STATE_COMPLETED = 400;
    public static final int STATE_STOPPED = 500;
    /**
     * Shared by the public methods and every pool worker; downloadSegment reads it on each 4 KiB
     * chunk to decide whether to keep writing.
     */
    private int state = STATE_IDLE;

    // segment counters
    private int completedCount;
    private int totalCount;
    private int retryCount;
    private boolean finished = false;
    /**
     * Null until the first startSegments call, and replaced on each later call.
     */
    private DownloadPool threadPool;
    private static String TAG = TsDownloader.class.getSimpleName();
    private UUID taskId = UUID.randomUUID();
    private ConcurrentHashMap<String, String> pendingHeaders = new ConcurrentHashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Pending entries take the form hash,file; separated by semicolons; a finished segment's entry
     * is cut out and the rest is saved to hash.video.
     */
    private String hashRecord = ";";

    public TsDownloader(Context context, File directory, String url, String fileName) {
        this.context = context;
        this.directory = directory;
        this.url = url;
        this.fileName = fileName;
    }

    public void start() {
        // Reports DOWNLOADING, then passes the raw url, not the getDownloadUrl form that
        // startSegments uses, to downloadAndStart.
        state = STATE_DOWNLOADING;
        if (callback!=null){
            callback.onStateChanged(url,state);
        }
        FileDownloaderUtils.getInstance().downloadAndStart(url,directory.getAbsolutePath(),fileName);
    }

    public void pause() {
        // Only the state and the notification change; segment loops that see STOPPED abort, but
        // the FileDownloader task is not touched here.
        state = STATE_STOPPED;
        if (callback != null) {
            callback.onStateChanged(url, state);
        }
    }

    public int getState() {
        return state;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    /**
     * download the lecture notes file unless it is already on local disk
     */
    public void startSegments() {
        // A new pool is made on every call, and the one before it is shut down so that its idle
        // workers end. With an unbounded queue, ThreadPoolExecutor never grows past the 3 core
        // threads, so the maximum of 5 is not reached.
        if (threadPool != null) {
            threadPool.shutdown();
        }
        threadPool = new DownloadPool(3,5,1,TimeUnit.MINUTES,new LinkedBlockingDeque<>());

        state = STATE_PREPARING;
        // notify state
        if(callback != null){
            callback.onStateChanged(url, state);
        }

        String savePath = directory.getAbsolutePath();

        // The existence check uses fileName plus the suffix NetworkUtils derives from the URL.
        String realName = fileName + "." + NetworkUtils.getFileSuffix(url);

        if (new File(savePath + "/" + realName).exists()) {
            Log.i(TAG,"讲义文件已下载" + url);
            // Returns with the state left at PREPARING and no further callback.
            return;
        }else{
            Log.i(TAG,"开始下载讲义文件" + url);
        }
        try {
            // Any exception here is printed and dropped, leaving the state at PREPARING.
            FileDownloaderUtils.getInstance().download(NetworkUtils.getDownloadUrl(url),savePath,fileName,downloadListener);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    // 下载监听
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        // cancel() clears callback while the task may still report, so each use checks it.
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.i(TAG,"下载进度 "+soFarBytes + "===" + totalBytes );
            if (callback != null) {
                callback.onProgress(soFarBytes,totalBytes,url);
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.i(TAG,"下载完成了");
            if (callback != null) {
                // Only the callback hears COMPLETED; the state field keeps its earlier value.
                callback.onStateChanged(url,STATE_COMPLETED);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            // A failed transfer stops (STATE_STOPPED), so it no longer counts as running.
            Log.i(TAG,"下载错误 "+ throwable.getMessage());
            pause();
        }
    };


    /**
     * Worker pool for segment fetches; only afterExecute adds behaviour, and the other overrides
     * just delegate.
     */
    private class DownloadPool extends ThreadPoolExecutor {


        private DownloadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

        }

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // afterExecute runs before the worker's own finished count is bumped, so completed ==
            // taskCount - 1 means this is the last outstanding task, e.g. 10 submitted and 9 done;
            // only then, with segments still missing, is a restart considered.
            if (!threadPool.isShutdown() && threadPool.getCompletedTaskCount() == (threadPool.getTaskCount() - 1) && completedCount < totalCount) {
                // A restart needs a connection, the getDownloadWifiValue setting false, and Wi-Fi
                // connected.
                if (NetworkUtils.isNetworkConnected(context) && !AppPrefs.getDownloadWifiValue() && NetworkUtils.isWifiConnected(context)) {
                    startSegments();
                }
            }
        }

        @Override
        protected void terminated() {
            super.terminated();
        }

        @Override
        @NonNull
        public List<Runnable> shutdownNow() {
            return super.shutdownNow();
        }
    }

    /**
     * @param dir 文件保存目录
     */
    private boolean downloadSegment(String dir, String segment, String segmentFile, String hashSafeStr) {

        URL url;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File file = null;

        // On mobile data with the Wi-Fi-only setting on, a call with a callback set does not
        // fetch: it reports DOWNLOADING, stops the pool and returns false.
        if (NetworkUtils.isMobileNetwork(context) && AppPrefs.getDownloadWifiValue()) {

            if (null != callback) {

                // Notifies only on the change into DOWNLOADING, so parallel segments reaching this
                // branch don't repeat it.
                if (!(state == STATE_DOWNLOADING)) {

                    callback.onStateChanged(this.url, STATE_DOWNLOADING);
                    state = STATE_DOWNLOADING;
                }

                if (!threadPool.isShutdown()) {
                    threadPool.shutdown();
                    // shutdownNow after shutdown drops queued tasks and interrupts running
                    // workers.
                    threadPool.shutdownNow();
                }
                return false;
            }
        }

        try {
            // .key URLs are fetched as given; other URLs get app and ukey query parameters, where
            // ukey is the group id followed directly by the current millis.
            if (segment.endsWith(".key")) {
                url = new URL(segment);
            } else {
                // Both values are passed as strings so that MessageFormat doesn't insert
                // digit-grouping separators into the numbers.
                String segmentUrl = MessageFormat.format("{0}?app=android&ukey={1}{2}", segment, AppPrefs.getUserGroupId() + "", String.valueOf(System.currentTimeMillis()));
                url = new URL(segmentUrl);
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-type", "text/html");
            conn.setRequestProperty("Accept-Charset", "utf-8");
            conn.setRequestProperty("contentType", "utf-8");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            file = new File(dir + "/" + segmentFile);
            // Any old copy is removed so the segment is written fresh.
            if (file.exists()) {
                file.delete();
            }

            // Connecting before createNewFile means a connection failure leaves no file, so the
            // retry in the IOException branch is skipped for it.
            inputStream = conn.getInputStream();
            file.createNewFile();
            outputStream = new FileOutputStream(file);

            byte[] temp = new byte[4096];
            int n = inputStream.read(temp);
            while (n != -1) {

                // Writing continues only while the state is PREPARING or COMPLETED and an auth key
                // is stored; otherwise the pool is stopped, the partial file stays on disk and
                // false is returned.
                if (state == STATE_IDLE || state == STATE_DOWNLOADING || state == STATE_STOPPED || TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
                    threadPool.shutdown();
                    threadPool.shutdownNow();
                    return false;
                }
                outputStream.write(temp, 0, n);
                n = inputStream.read(temp);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            // set finished flag
            finished = true;

            if (!TextUtils.isEmpty(hashSafeStr)) {
                // e.g. ;a1,0.ts;b2,1.ts; with hash a1 and file 0.ts becomes ;b2,1.ts;.
                hashRecord = hashRecord.replace(hashSafeStr + "," + segmentFile + ";", "");
                FileUtils2.saveToFile(hashRecord, dir + "/hash.video");

                // Serializes the increment and the completion check across pool threads, so no
                // update of completedCount is lost.
                synchronized (this) {
                    completedCount++;
                    // notify callback
                    if (callback != null) {
                        // Bytes are estimated at 500 KiB per segment, e.g. 3 of 10 gives 1536000
                        // of 5120000; the int products stay exact up to 4194 segments.
                        callback.onProgress(completedCount * 500 * 1024, totalCount * 500 * 1024, this.url);
                    }
                    // Only non-empty lists are marked COMPLETED, as in TsDownloader2.
                    if (state != STATE_IDLE && completedCount >= totalCount && totalCount > 0) {
                        state = STATE_COMPLETED;
                        if (callback != null) {
                            callback.onStateChanged(this.url, STATE_COMPLETED);
                        }
                        // Drops the preference stored under this URL once all segments are in.
                        AppPrefs.remove(this.url);
                    }
                }
            }

        } catch (MalformedURLException e) {

        } catch (IOException e) {
            // retry the segment while the pool still accepts tasks
            if (file != null) {
                if (file.exists()) {
                    // Resubmits the same segment while the pool is open and has taken fewer than
                    // 1200 tasks in total, which bounds retries across all segments.
                    if (threadPool.getTaskCount() < 1200 && !threadPool.isShutdown()) {
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns a null hash into the text null, so a
                                // retried segment goes through the hash-record and count branch
                                // that a null hash would skip.
                                downloadSegment(dir, segment, segmentFile, String.valueOf(hashSafeStr));
                            }
                        });
                    }
                }
            }
        } finally {

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Returns the shared finished field, not a per-call flag, so once any segment has
        // succeeded, every call that gets here returns true.
        return finished;
    }


    protected List<String> splitUrl(String url) {
        String prefix, suffix;
        List<String> pathList = new ArrayList<>();
        String preSuffix = "";
        int index = url.indexOf("://");
        if (index != -1) {
            prefix = url.substring(0, index + 3);
            suffix = url.substring(index + 3);
        } else {
            prefix = "";
            suffix = url;
        }
        suffix = preSuffix + suffix;
        int index2 = suffix.indexOf("/");

        if (index2 != -1) {
            prefix = prefix + suffix.substring(0, index2 + 1);
            suffix = suffix.substring(index2 + 1);
            pathList.add(prefix);
            pathList.add(suffix);
        }
        return pathList;
    }

    public void resume() {
        // Only reports PREPARING and restarts nothing, but segment loops keep writing while this
        // state holds.
        state = STATE_PREPARING;
        // notify callback
        if (callback != null) {
            callback.onStateChanged(url, state);
        }
    }

    public void cancel() {
        // Cleared first, so the IDLE change below is never reported and later listener events find
        // no callback.
        callback = null;
        // IDLE makes any running segment loop abort at its next chunk.
        state = STATE_IDLE;
        // Pauses the task under the same URL the download started it with.
        FileDownloaderUtils.getInstance().downloadAndStart(NetworkUtils.getDownloadUrl(url), directory.getAbsolutePath(), fileName);
    }


}
