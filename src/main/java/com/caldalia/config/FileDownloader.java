package com.caldalia.config;

import com.caldalia.service.FileDownloaderUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Downloads one file to a folder through FileDownloaderUtils (liulishuo FileDownloader) and
 * reports to a three-method listener. Callbacks arrive on the main thread.
 */
public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public interface DownloadListener {
        /**
         * @param progress percent done, 0 to 100
         */
        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Saves url as dir + fileName; dir must end with a separator.
     */
    public void download(String url, String dir, String fileName, final DownloadListener listener) {
        FileDownloaderUtils.getInstance().download(url, dir, fileName, new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (totalBytes > 0) {
                    listener.onProgress((int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                listener.onSuccess();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                listener.onFailure();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
    }
}
