/*
 * startDownload marks the downloader busy and queues download on a single-thread executor, so
 * passes of one instance never overlap. download writes paper.txt first and then fetches each
 * image, skipping files already on disk, which lets a later start resume. pause and reset only
 * change the volatile state; the worker checks it before each image and after every buffer read,
 * so a pass can stop partway through a file. Progress counts paper.txt as one step: with 3 images,
 * total is 4. Listener callbacks after the first run on the worker thread.
 */
package com.caldalia.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caldalia.been.PaperInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.utils.FileUtils2;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves one paper for offline use into directory: the PaperInfo as JSON in paper.txt, and every
 * image of its questions (stem and explanation blocks of type "2") under the last segment of its
 * URL, which is where PaperContentAdapter looks for them in local mode. States follow
 * TsDownloader2: 100 idle, 200 downloading, 300 paused, 400 finished.
 */
public class PaperDownloader {

    public static final int STATE_IDLE = 100;               //空闲
    public static final int STATE_DOWNLOADING = 200;        //下载中
    public static final int STATE_PAUSED = 300;             //下载暂停
    public static final int STATE_FINISHED = 400;           //下载结束

    private static final String TAG = "PaperDownloader";

    private Context context;
    private File directory;
    private int paperId;
    private PaperInfo paperInfo;
    /**
     * Written by the caller's thread and read by the worker, hence volatile.
     */
    private volatile int state = STATE_IDLE;
    private DownloadCallback listener;
    /**
     * One worker thread, so queued passes run one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public PaperDownloader(Context context, File directory, int paperId, PaperInfo paperInfo) {
        this.context = context;
        this.directory = directory;
        this.paperId = paperId;
        this.paperInfo = paperInfo;
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public int getState() {
        return state;
    }

    /**
     * Stops after the file in progress; the stored download status is left to the caller.
     */
    public void pause() {
        state = STATE_PAUSED;
    }

    /**
     * Back to idle; a running pass stops after the file in progress.
     */
    public void reset() {
        state = STATE_IDLE;
    }

    public void startDownload() {
        // A repeated start during a running pass is ignored; from any other state a new pass
        // begins.
        if (state == STATE_DOWNLOADING) {
            return;
        }
        state = STATE_DOWNLOADING;
        // This first notification runs on the caller's thread.
        notifyState(STATE_DOWNLOADING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    private void download() {
        if (paperInfo == null) {
            // Only moves to paused if nothing changed the state meanwhile, so a pause or reset is
            // not overwritten.
            if (state == STATE_DOWNLOADING) {
                state = STATE_PAUSED;
                notifyState(STATE_PAUSED);
            }
            return;
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        List<String> imageUrls = collectImageUrls();
        // One extra step for paper.txt.
        int total = imageUrls.size() + 1;
        int done = 0;

        // paper.txt is rewritten on every pass.
        FileUtils2.writeFile(new Gson().toJson(paperInfo), directory.getAbsolutePath() + "/paper.txt");
        done++;
        notifyProgress(done, total);

        for (String url : imageUrls) {
            // After pause or reset the pass ends silently, since the caller already set the state.
            if (state != STATE_DOWNLOADING) {
                return;
            }
            String[] parts = url.split("/");
            // The file name is the last URL segment, so ".../img/a.png" is saved as "a.png".
            File target = new File(directory, parts[parts.length - 1]);
            // Existing files count as done, so a resumed pass reports progress without fetching
            // them again.
            if (!target.exists() && !saveUrl(url, target)) {
                // A failed image leaves the paper unfinished; the next start tries again.
                if (state == STATE_DOWNLOADING) {
                    state = STATE_PAUSED;
                    notifyState(STATE_PAUSED);
                }
                return;
            }
            done++;
            notifyProgress(done, total);
        }
        // Guarded so a pause or reset that came after the last image keeps its state.
        if (state == STATE_DOWNLOADING) {
            state = STATE_FINISHED;
            notifyState(STATE_FINISHED);
        }
    }

    /**
     * Image URLs of the stem and explanation blocks of every question, relative ones resolved
     * against the base URL as the online view does.
     */
    private List<String> collectImageUrls() {
        List<String> urls = new ArrayList<>();
        if (paperInfo.getQuestions() == null) {
            return urls;
        }
        for (PaperInfo.ZYTiKuKaoShiBean question : paperInfo.getQuestions()) {
            addImages(urls, question.getSbjContentList());
            addImages(urls, question.getExplainList());
        }
        return urls;
    }

    private void addImages(List<String> urls, List<PaperInfo.ZYTiKuKaoShiImageBean> blocks) {
        if (blocks == null) {
            return;
        }
        for (PaperInfo.ZYTiKuKaoShiImageBean block : blocks) {
            // Only blocks of type "2" with non-empty content are images; a content of "/up/a.png"
            // becomes the base URL followed by "/up/a.png", and full URLs starting with "http"
            // stay as they are.
            if (TextUtils.equals(block.getQType(), "2") && !TextUtils.isEmpty(block.getQContent())) {
                String url = block.getQContent();
                url = url.startsWith("http") ? url : AppPrefs.getBaseUrl() + url;
                // Repeated URLs are listed once.
                if (!urls.contains(url)) {
                    urls.add(url);
                }
            }
        }
    }

    private boolean saveUrl(String url, File target) {
        // Bytes go to a ".part" file renamed only when complete, so a target file exists only when
        // whole, and that is what download relies on to skip it.
        File part = new File(target.getAbsolutePath() + ".part");
        InputStream is = null;
        OutputStream os = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 10 seconds, and the timeout surfaces as an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            is = connection.getInputStream();
            os = new FileOutputStream(part);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = is.read(buffer)) != -1) {
                // A pause mid-file returns false, and the finally block removes the partial file.
                if (state != STATE_DOWNLOADING) {
                    return false;
                }
                os.write(buffer, 0, length);
            }
            os.close();
            // Set to null so the finally block does not close it a second time.
            os = null;
            // A failed rename returns false, and download treats that like a failed fetch.
            return part.renameTo(target);
        } catch (IOException e) {
            Log.i(TAG, "下载失败 " + url + " " + e.getMessage());
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
            // Removed on every outcome; after a successful rename it no longer exists.
            if (part.exists()) {
                part.delete();
            }
        }
    }

    private void notifyState(int newState) {
        if (listener != null) {
            // The paper id is passed as a string key.
            listener.onStateChanged(String.valueOf(paperId), newState);
        }
    }

    private void notifyProgress(int done, int total) {
        if (listener != null) {
            listener.onProgress(done, total, String.valueOf(paperId));
        }
    }
}
