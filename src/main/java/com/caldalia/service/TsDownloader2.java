/*
 * Downloads one video for offline use into a directory, either as a single file handed to
 * FileDownloaderUtils or as an HLS playlist whose segments are fetched over HttpURLConnection. For
 * a playlist, start() runs a preparation pass on a single-thread executor. That pass either
 * resumes from the hash.video index or fetches low.m3u8, saves the key locally, renames each
 * segment to a UUID .ts file, writes output.m3u8 and the index, and queues a downloadSegment task
 * per remaining segment on a bounded pool. Each finished segment removes its entry from
 * hashRecord, rewrites hash.video and reports progress, and the last one sets STATE_FINISHED. The
 * shared state field is how pause(), cancel(), stop() and release() halt running work, and the
 * pool's afterExecute calls start() again when it drains with segments still missing.
 */
package com.caldalia.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.App;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.LogUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TsDownloader2 {

    /**
     * State codes passed to DownloadCallback.onStateChanged. STATE_IDLE, STATE_PAUSED and
     * STATE_CANCELLED all make a running transfer return at its next 4096-byte read, but only
     * STATE_IDLE also makes that transfer shut the download pool down.
     */
    public static final int STATE_IDLE = 100;               //空闲
    public static final int STATE_DOWNLOADING = 200;        //下载中
    public static final int STATE_PAUSED = 300;             //下载暂停
    public static final int STATE_FINISHED = 400;           //下载结束
    public static final int STATE_CANCELLED = 500;          //下载取消

    private static String TAG = "TsDownloader";

    private File directory;

    private int version;

    private int state = STATE_IDLE;

    private int totalSegments;

    /**
     * Set by each preparation pass to the total minus the entries still in the index, then raised
     * by one, under the object lock, as each indexed segment finishes.
     */
    private int completedSegments;



    /**
     * Counts retries for the whole downloader, not per segment, and is only ever incremented, so
     * at most 51 retries are queued over the object's life.
     */
    private int retryCount;


    private UUID currentSegmentId = UUID.randomUUID();

    /**
     * Maps each segment's source (a full URL in PCDN mode, otherwise a path relative to the video
     * folder) to its local UUID .ts file name.
     */
    private ConcurrentHashMap<String, String> segmentNames = new ConcurrentHashMap();



    /**
     * One thread, so preparation passes run one after another; a start() called from inside a pass
     * only queues the next pass behind the current one.
     */
    private ExecutorService prepareExecutor = Executors.newFixedThreadPool(1);
    private int timeout;


    private DownloadCallback callback = null;

    private String videoId= "";
    /**
     * Set by a completed transfer and read by the playlist fetch loop; it is shared by all
     * transfers, so any transfer finishing can set it.
     */
    private boolean finished = false;

    /**
     * Index text kept in step with hash.video, in the form "count;source,file;source,file;". It
     * starts as ";", so a length above 1 means the index holds a count.
     */
    private String hashRecord = ";";
    private Context context;

    private int chunkSize = 1024 * 600;



    /**
     * Bounded pool for segment transfers and their retries; its afterExecute hook restarts
     * preparation once the pool drains.
     */
    private DownloadThreadPool downloadPool;

    public TsDownloader2(Context context, File outputDir,String id) {

        this.context = context;
        directory = outputDir;
        videoId = id;

        // Three core threads, up to five, and a queue of 15, with discarded overflow. Queuing 100
        // segments at once accepts 20 (three run, 15 wait, two more threads start) and silently
        // drops 80, whose entries stay in hash.video for a later pass.
        downloadPool = new DownloadThreadPool(3, 5, 5, TimeUnit.SECONDS, new LinkedBlockingQueue(15), new ThreadPoolExecutor.DiscardPolicy());

    }

    /**
     * Only records the state and notifies; transfers stop at their next read, and a later start()
     * resumes from hash.video.
     */
    public void pause() {
        state = STATE_PAUSED;
        if (callback != null) {
            callback.onStateChanged(videoId,state);
        }
    }
    /**
     * Halts transfers exactly as pause() does; only the reported state code differs.
     */
    public void cancel() {
        state = STATE_CANCELLED;
        if (callback != null) {
            callback.onStateChanged(videoId,state);
        }
    }

    public int getState() {
        return state;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public DownloadCallback getCallback(){
          return callback;
    }




    /**
     * Reports STATE_DOWNLOADING before any work, and is also called again from inside the
     * preparation pass and from the pool hook to restart from the saved index.
     */
    public void start() {
        state = STATE_DOWNLOADING;
        if(callback!=null){
            callback.onStateChanged(videoId,state);
        }
        // An id with a dot that is not a playlist name is fetched as one file, with progress and
        // completion arriving through downloadListener rather than downloadSegment.
        if( videoId.contains(".")&&!videoId.endsWith(".m3u8"))
        {
            //单文件下载
            String parent_Path = directory.getAbsolutePath();
            if(new File(parent_Path+videoId).exists()){
                Log.i(TAG,"讲义文件已下载"+videoId);
            }else {
                Log.i(TAG,"开始下载讲义文件"+videoId);
                try {
                    FileDownloaderUtils.getInstance().download(NetworkUtils.getFileUrl(videoId),parent_Path,videoId,downloadListener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (!prepareExecutor.isShutdown()) {
            prepareExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    //目标文件夹
                    String parent_Path = directory.getAbsolutePath();


                    //保存ts名字
                    hashRecord =";";
                    totalSegments=0;

                    //已保存索引文件
                    File hashFile = new File(parent_Path + "/hash.video");
                    if (hashFile.exists()) {
                        hashRecord = FileUtils2.readFile(parent_Path + "/hash.video");
                    }

                    completedSegments = 0;

                    // Resume path: the index lists the total and every segment not yet finished.
                    if (hashRecord.length()>1) {
                        //记录ts文件的位置
                        segmentNames.clear();
                        String[] rows = hashRecord.split(";");
                        for (int i = 0; i < rows.length; i++) {
                            String row = rows[i];
                            // A trailing newline in the file leaves a "\n" row after the last
                            // separator, which is skipped.
                            if(row.equals("\n")){
                                continue;
                            }
                            if (i == 0) {
                                try {
                                    // A first row that is not a number means the index is
                                    // unusable, so it is deleted and a fresh pass is queued that
                                    // will fetch the playlist again.
                                    totalSegments = Integer.parseInt(rows[0]);
                                }catch (Exception e){
                                    //noinspection ResultOfMethodCallIgnored
                                    new File(parent_Path + "/hash.video" ).delete();
                                    start();
                                    return;
                                }

                            } else {
                                if (row.length() > 0) {
                                    String[] set = row.trim().split(",");
                                    if (set.length == 2) {
                                        // For repeated sources the first file name read is kept.
                                        if(!segmentNames.containsKey(set[0].trim())){
                                            segmentNames.put(set[0].trim(), set[1].trim());
                                        }
                                    }
                                }
                            }
                        }
                        // With a count of 10 and three rows left, completedSegments becomes 7;
                        // with no rows left it equals the total and the download is marked
                        // finished below.
                        completedSegments = totalSegments-segmentNames.size();


                        // Only non-empty lists are marked finished, here or in downloadSegment.
                        if (state != STATE_IDLE && completedSegments >= totalSegments&&totalSegments>0) {
                            // 所有片段均已下载完毕
                            state = STATE_FINISHED;
                            if (callback != null) {
                                callback.onStateChanged(videoId,STATE_FINISHED);
                            }
                            // Shutting the pool down here means any segment tasks queued later in
                            // this pass are skipped by the isShutdown check.
                            if (downloadPool != null && !downloadPool.isShutdown()) {
                                downloadPool.shutdown();
                                downloadPool.shutdownNow();
                            }
                            AppPrefs.remove(videoId);
                        }

                    } else {

                        //删除旧文件
                        File noListFile = new File(parent_Path+"/output1.m3u8");
                        // The playlist is fetched only when output1.m3u8 is missing or empty, and
                        // then the whole folder is cleared first, so old segments and any index
                        // are discarded with it.
                        if (!noListFile.exists()||noListFile.length()==0) {
                            FileUtils2.clearDirectory(new File(parent_Path));
                            // 下载m3u8文件
                            String m3u8Url =  (AppPrefs.getSiteDownProtocolValue() + "://" + AppPrefs.getSiteDownTypeValue() + "/" + videoId + "/low.m3u8");
                            finished = false;
                            // Repeats, a second apart, until a transfer sets finished or the
                            // downloader leaves the downloading state. The empty segment_name keeps
                            // this fetch out of the index and progress.
                            while (!finished && state == STATE_DOWNLOADING) {
                                downloadSegment(parent_Path, m3u8Url, "output1.m3u8","");
                                if (!finished) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        return;
                                    }
                                }
                            }
                            if (!finished) {
                                return;
                            }
                            // Drops any index text so only entries for this playlist are appended
                            // below.
                            hashRecord =";";
                        }
                        final String noListStr = FileUtils2.readFile(parent_Path+"/output1.m3u8");

                        // An empty or unterminated playlist is treated as a failed fetch: it is
                        // removed when it lacks EXT-X-ENDLIST, and a new pass fetches it again.
                        if(noListStr.length()==0){
                            start();
                            return;
                        }
                        if(!noListStr.contains("EXT-X-ENDLIST")){
                            //不完整
                            //noinspection ResultOfMethodCallIgnored
                            new File(parent_Path+"/output1.m3u8").delete();
                            start();
                            return;
                        }
                        if (noListStr.length() > 0) {
                            String newList = noListStr;
                            // 密钥文件
                            Pattern keyPattern = Pattern.compile("(?<=\").*?.key(?=\")");
                            Matcher match = keyPattern.matcher(newList);
                            if (match.find()){
                                String safe_directory = AppPrefs.getInnerStorageValue();
                                // The key is saved once under inner storage as mykey.key and
                                // reused while that file exists.
                                if (!new File(safe_directory + "/mykey.key").exists()) {
                                    String key_url;
                                    if(match.group().startsWith(AppPrefs.getSiteDownProtocolValue()+"://")){
                                        key_url = match.group();
                                    }else if(match.group().startsWith("/downts.example" )){
                                        key_url = (AppPrefs.getSiteDownProtocolValue() + ":/" + match.group());
                                    }else {
                                        key_url = (AppPrefs.getSiteDownProtocolValue() + "://" + AppPrefs.getSiteDownTypeValue() + match.group());
                                    }
                                    splitUrl(key_url);
                                    // The empty segment_name keeps the key out of the index and
                                    // progress; the result is not checked, and the playlist is
                                    // rewritten to the local path either way.
                                    downloadSegment(safe_directory, key_url, "mykey.key","");
                                }

                                newList = newList.replace(match.group(), safe_directory + "/mykey.key");
                            }

                            // 生成m3u8文件
                            if (AppPrefs.getSiteDownPcdnValue().equals("1")) {
                                // PCDN mode treats every http, https or ftp URL in the playlist as
                                // a segment, keyed by the full URL.
                                String regEx = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))" +
                                        "(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
                                Pattern pa = Pattern.compile(regEx);
                                Matcher ma = pa.matcher(newList);
                                while (ma.find()) {
                                    totalSegments++;
                                    currentSegmentId = UUID.randomUUID();
                                    String name = currentSegmentId.toString() + ".ts";
                                    segmentNames.put(ma.group(), name);

                                    // The matcher keeps scanning the original text, while newList
                                    // has each matched source replaced by its UUID name so the
                                    // saved playlist points at local files.
                                    newList = newList.replace(ma.group(), name);
                                    hashRecord += (ma.group() + "," + name + ";");

                                }
                            } else {
                                // Otherwise segments are relative paths of a UUID-shaped folder
                                // followed by /outputN and ts, later fetched from the download
                                // host under this video id.
                                String regEx = "[a-f0-9]{8}(-[a-f0-9]{4}){3}-[a-f0-9]{12}/output\\d+.ts";
                                Pattern pa = Pattern.compile(regEx);
                                Matcher ma = pa.matcher(newList);
                                while (ma.find()) {
                                    totalSegments++;
                                    currentSegmentId = UUID.randomUUID();
                                    String name = currentSegmentId.toString() + ".ts";
                                    segmentNames.put(ma.group(), name);

                                    newList = newList.replace(ma.group(), name);
                                    hashRecord += (ma.group() + "," + name + ";");
                                }
                            }

                            // With two segments the index becomes "2;a,x.ts;b,y.ts;".
                            hashRecord = String.valueOf(totalSegments) + hashRecord;


                            // 保存m3u8文件
                            File M3u8file = new File(parent_Path+"/output.m3u8");
                            // The local playlist is replaced each pass; if the write leaves no
                            // file, the pass is restarted before the index is saved.
                            if (M3u8file.exists()) {

                                //noinspection ResultOfMethodCallIgnored
                                M3u8file.delete();
                            }
                            FileUtils2.writeFile(newList, parent_Path + "/output.m3u8");


                            if (!(new File(parent_Path+"/output.m3u8").exists())) {
                                start();
                                return;
                            }

                             // Written after output.m3u8 exists, so an index on disk always has a
                             // playlist beside it.
                             FileUtils2.writeFile(hashRecord, parent_Path + "/hash.video");

                            new File(parent_Path+"/output1.m3u8");

                            if(callback!=null){
                                // Progress is an estimate from segment counts, not bytes: one 600
                                // KB unit against 600 KB per segment.
                                callback.onProgress(614400L,totalSegments*600*1024,videoId);
                            }

                        }
                    }

                    // Iterates the concurrent map, so entries removed or added while queuing do
                    // not throw.
                    Iterator<String> it = segmentNames.keySet().iterator();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    AppPrefs.putLong("curRime",(new Date(System.currentTimeMillis()).getTime()));

                    // 遍历视频片段
                    while (it.hasNext()) {
                        final Object segment_name = it.next();
                        final Object segment_id = segmentNames.get(segment_name);

                        // Queuing stops as soon as the downloader leaves the downloading or
                        // finished state; tasks already queued check the state themselves.
                        if (state == STATE_IDLE||state ==STATE_PAUSED|| state==STATE_CANCELLED) {
                            return;
                        }


                        String segment_url;
                        finished = false;
                        // Must match how the retry in downloadSegment rebuilds the URL from the
                        // same key.
                        if (AppPrefs.getSiteDownPcdnValue().equals("1")) {
                            segment_url = String.valueOf(segment_name);
                        } else {
                            segment_url = AppPrefs.getSiteDownProtocolValue() + "://" + AppPrefs.getSiteDownTypeValue();
                            segment_url += File.separator ;
                            segment_url += videoId;
                            segment_url += File.separator;
                            segment_url += segment_name;
                        }
                        // Tasks beyond the pool's capacity are dropped silently; afterExecute
                        // restarts the pass to pick them up from the index.
                        if(!downloadPool.isShutdown()) {
                            String finalSegment_url = segment_url;
                            downloadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    downloadSegment(parent_Path,
                                            finalSegment_url,
                                            String.valueOf(segment_id),
                                            String.valueOf(segment_name));
                                }
                            });
                        }

                    }


                }
            });
        }


    }



    /**
     * 下载 segment_url 到 parent_Path/segment_id；segment_name 不为空时更新索引与进度
     */
    private boolean downloadSegment(String parent_Path, String segment_url, String segment_id, String segment_name) {

        // Proceeds when continued download is allowed, or when offline play or top-download
        // applies and the network is not mobile with Wi-Fi-only set, or when there is no callback.
        // The callback check also keeps the pause branch from calling a null callback.
        if(!(App.getInstance().getIsContinueDownload()
                || ((!AppPrefs.getPlayOnline().equals("1") || AppPrefs.getPlayTopDownloadValue()) && (!NetworkUtils.isMobileNetwork(context) || !AppPrefs.getDownloadWifiValue()))
                || callback==null)){
            if(state!=STATE_PAUSED) {
                callback.onStateChanged(videoId, STATE_PAUSED);
                state = STATE_PAUSED;
            }
            return false;
        }

        InputStream is = null;
        OutputStream os = null;
        File segmentFile = null;
        try {
            String real_url = "";
            // Key URLs are used as given; others get an app marker and a ukey made of the user
            // group id directly followed by the current time in milliseconds.
            if (segment_url.endsWith(".key")) {
                real_url = segment_url;
            } else {
                real_url = MessageFormat.format("{0}?app=android&ukey={1}{2}", segment_url, AppPrefs.getUserGroupId(), String.valueOf(System.currentTimeMillis()));
            }
            final URL url = new URL(real_url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-type", "text/html");
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("contentType", "utf-8");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);



            // Any earlier partial file is deleted before connecting, and the new file is created
            // only once the response stream opens. A failure to connect therefore leaves no file,
            // and the retry below, which needs the file, is skipped.
            segmentFile = new File(parent_Path + "/" + segment_id);
            if (segmentFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                segmentFile.delete();
            }
            is = connection.getInputStream();
            segmentFile.createNewFile();
            os = new FileOutputStream(segmentFile);
            byte[] buffer = new byte[4096];
            int length = is.read(buffer);
            while (length != -1) {
                // Checked before each 4096-byte write, so a state change or an empty auth key
                // stops the transfer within one buffer and leaves a partial file on disk.
                if(state==STATE_IDLE||state==STATE_PAUSED||state==STATE_CANCELLED||TextUtils.isEmpty(AppPrefs.getAuthKeyOrEmpty()) ){
                    // Only a stop shuts the pool down; setting finished also ends the playlist
                    // fetch loop in start().
                    if(state==STATE_IDLE) {
                        if(downloadPool!=null&&!downloadPool.isShutdown()) {
                            downloadPool.shutdown();
                            downloadPool.shutdownNow();
                            os.flush();
                            if (null != os) {
                                os.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                            finished = true;
                        }
                    }
                    LogUtil.logE("tsDown","下载终止");
                    return false;
                }
                os.write(buffer, 0, length);
                length = is.read(buffer);
            }
            os.flush();
           if(null!=os) {
                os.close();
            }
            if (is != null) {
                is.close();
            }




            finished = true;
            // Only indexed segments touch the index; the playlist and key fetches pass an empty
            // name.
            if(!TextUtils.isEmpty(segment_name)) {
                //成功才计算下载进度
                synchronized (this) {

                    // Removes this segment's "source,file;" entry and rewrites hash.video, so an
                    // interrupted download resumes with only the unfinished segments.
                    hashRecord = hashRecord.replace(segment_name + "," + segment_id + ";", "");

                    FileUtils2.writeFile(hashRecord, parent_Path + "/hash.video");
                    completedSegments = completedSegments + 1;
                    if (callback != null) {
                        // Uses 500 KB per segment. With 10 segments and 4 done this reports
                        // 2048000 of 5120000.
                        callback.onProgress(completedSegments*500*1024,totalSegments*500*1024,videoId);
                    }

                    // Finishing here also shuts the pool down and removes the preference stored
                    // under the video id.
                    if (state !=STATE_IDLE&&completedSegments >= totalSegments&&totalSegments>0) {
                        // 所有片段均已下载完毕
                        state = STATE_FINISHED;
                        if (callback != null) {
                            callback.onStateChanged(videoId,STATE_FINISHED);
                        }
                        if (downloadPool != null && !downloadPool.isShutdown()) {
                            downloadPool.shutdown();
                            downloadPool.shutdownNow();
                        }

                        AppPrefs.remove(videoId);
                    }

                }
            }
            LogUtil.logE("tsDown",segment_url+"成功");
            return finished;
        } catch (MalformedURLException ex) {

            return finished;
        } catch (IOException ex) {

            // Failures caused by stopping, pausing, cancelling or losing the auth key are not
            // retried.
            if (state ==STATE_IDLE||state ==STATE_PAUSED||state ==STATE_CANCELLED||TextUtils.isEmpty(AppPrefs.getAuthKeyOrEmpty())) {
                return false;
            }
            LogUtil.logE("tsDown",segment_url+"失败");
            // A retry is queued only while the pool has seen fewer than 500 tasks and is still
            // running. The same file name is reused, and the file is deleted before the next
            // attempt.
            if (segmentFile != null && segmentFile.exists()) {
                if (downloadPool.getTaskCount() < 500 && !downloadPool.isShutdown()) {
                    if (retryCount <= 50) {
                        retryCount++;
                        final String failed_url = segment_url;
                        downloadPool.execute(new Runnable() {
                            @Override
                            public void run() {

                                // The URL is rebuilt from segment_name the same way start() builds
                                // it. A file with an empty segment_name is fetched from its own URL.
                                String segment_url;
                                if (TextUtils.isEmpty(segment_name)) {
                                    segment_url = failed_url;
                                } else if (AppPrefs.getSiteDownPcdnValue().equals("1")) {
                                    segment_url = String.valueOf(segment_name);
                                } else {
                                    segment_url = AppPrefs.getSiteDownProtocolValue() + "://" + AppPrefs.getSiteDownTypeValue();
                                    segment_url += File.separator;
                                    segment_url += videoId;
                                    segment_url += File.separator;
                                    segment_url += String.valueOf(segment_name);
                                }
                                downloadSegment(parent_Path,
                                        segment_url,
                                        segment_id,
                                        String.valueOf(segment_name));

                            }
                        });

                    } else {
                        return false;
                    }
                }

            }
            // Returns the shared finished flag, which another transfer may have set.
            return finished;
        } catch (NullPointerException ex) {

            return finished;
        } finally {

            // Closes the streams on every exit path, including early returns and caught
            // exceptions.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // 关闭流失败时忽略
            }
        }
    }




    /**
     * Used only for the single-file path in start().
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.i(TAG,"下载进度 "+soFarBytes+"==="+totalBytes);
            if (callback != null) {
                callback.onProgress(soFarBytes,totalBytes,videoId);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.i(TAG,"下载完成了");
            // Marks the single file finished; the playlist index and pool are not involved.
            state = STATE_FINISHED;
            if (callback != null) {
                callback.onStateChanged(videoId,STATE_FINISHED);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.i(TAG,"下载错误 "+e.getMessage());
            // A failed single-file download is reported as paused, so calling start() again tries
            // it again.
            pause();
        }
    };
    protected List<String> splitUrl(String url) {
        List<String> arr = new ArrayList<>();
        // 查找 :// 符号
        String dns = "";
        int dnsIndex = url.indexOf("://");
        if (dnsIndex != -1) {
            dns = url.substring(0, dnsIndex + 3);
            url = url.substring(dnsIndex + 3);
        }

        // 查找 /符号
        int dirIndex = url.indexOf("/");
        if (dirIndex != -1) {
            dns += url.substring(0, dirIndex + 1);
            url = url.substring(dirIndex + 1);
            arr.add(dns);
            arr.add(url);
        }

        return arr;
    }

    /**
     * Only changes the state and notifies; no work is queued until start() runs.
     */
    public void markDownloading() {
        state = STATE_DOWNLOADING;
        if (callback != null) {
            callback.onStateChanged(videoId,state);
        }
    }

    public void release() {
        // The callback is cleared first, so nothing is reported afterwards. Both executors are
        // shut down and cannot be reused.
        callback = null;
        state = STATE_IDLE;
        prepareExecutor.shutdown();
        if (downloadPool != null && !downloadPool.isShutdown()) {
            downloadPool.shutdown();
            downloadPool.shutdownNow();
        }
    }

    /**
     * Sets STATE_IDLE without shutting anything down itself; the next running transfer to read
     * data shuts the pool down, after which start() queues no segments.
     */
    public void stop() {
        state = STATE_IDLE;
        if (callback != null) {
            callback.onStateChanged(videoId,state);
        }
    }

    /**
     * Runs segment transfers and retries, and restarts preparation when it drains.
     */
    private class DownloadThreadPool extends ThreadPoolExecutor {

        /**
         * Counts completed runs so afterExecute can tell when it handles the last known task.
         */
        private final AtomicLong finishedTasks = new AtomicLong();

        private DownloadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        public DownloadThreadPool(int core, int max, long keepAliveSecond, TimeUnit second, BlockingQueue<Runnable> runnableLinkedBlockingQueue, RejectedExecutionHandler discardPolicy) {
            super(core, max, keepAliveSecond, second, runnableLinkedBlockingQueue,discardPolicy);
        }

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {

            super.afterExecute(r, t);
            // getTaskCount includes queued and running tasks but not discarded ones, so equality
            // means nothing else is pending.
            boolean lastTask = finishedTasks.incrementAndGet() == getTaskCount();
            // No restart while paused, cancelled or stopped.
            if (state == STATE_IDLE||state ==STATE_PAUSED||state ==STATE_CANCELLED) {
                LogUtil.logE("下载","非下载中拦截");
                return;
            }
            if (App.getInstance().getIsContinueDownload()){

                if(!downloadPool.isShutdown()) {
                    // lastTask is true only for the run that brings the finished count up to
                    // getTaskCount, so this was the last task. If segments remain, start() rereads
                    // hash.video and queues the rest.
                    if (lastTask && completedSegments<totalSegments ) {
                        start();
                    }
                }
            }else{
                if(!downloadPool.isShutdown()) {
                    if (lastTask && completedSegments<totalSegments ) {
                        // Without continued download, a restart needs a connected network that is
                        // not mobile with Wi-Fi-only set.
                        if(!(NetworkUtils.isMobileNetwork(context)&&AppPrefs.getDownloadWifiValue()))
                            if(NetworkUtils.isNetworkAvailable(context)) {
                                start();
                            }
                    }
                }
            }

        }

        @Override
        protected void terminated() {
            super.terminated();
        }

        @NonNull
        @Override
        public List<Runnable> shutdownNow() {
            return super.shutdownNow();
        }
    }


}
