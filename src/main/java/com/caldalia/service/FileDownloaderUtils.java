/*
 * Holds one lazily created instance around the FileDownloader implementation. download builds a
 * task that saves to path plus fileName and starts it with the caller's listener, while
 * downloadAndStart builds the same task only to read its id, logs that id and pauses it.
 */
package com.caldalia.service;

import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * @Desc : 下载工具类
 */
public class FileDownloaderUtils {
    private static FileDownloader downloader;

    private static class InstanceHolder {
        private static FileDownloaderUtils instance = new FileDownloaderUtils();
    }

    private FileDownloaderUtils() {
        downloader = FileDownloader.getImpl();
    }

    public static FileDownloaderUtils getInstance() {
        return InstanceHolder.instance;
    }

    public void download(String url,String path,String fileName,FileDownloadListener callback) {
        // The target is path and fileName joined as given, with no separator added.
        downloader.create(url)
              .setPath(path + fileName)
              .setListener(callback)
              .start();
    }

    public void downloadAndStart(String url,String path,String fileName){
       int taskId =  downloader.create(url)
              .setPath(path + fileName)
              .getId();

       Log.i("FileDownloaderUtils","下载讲义任务id " + taskId);

       downloader.pause(taskId);
    }
}
