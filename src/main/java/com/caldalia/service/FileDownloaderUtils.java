package com.caldalia.service;

import android.util.Log;

import com.liulishuo.filedownloader.l;
import com.liulishuo.filedownloader.w;

/**
 * @Desc : 下载工具类
 */
public class FileDownloaderUtils {
    /**
     * Static, but assigned only in the private constructor, which the holder runs once on the
     * first getInstance() call.
     */
    private static w downloader;

    private static class InstanceHolder {
        private static FileDownloaderUtils instance = new FileDownloaderUtils();
    }

    private FileDownloaderUtils() {
        downloader = w.a();
    }

    public static FileDownloaderUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The target path is path + fileName with no separator added between them.
     */
    public void download(String url,String path,String fileName,l callback) {
        downloader.a(url)
              .a(path + fileName)
              .a(callback)
              .h();
    }

    public void downloadAndStart(String url,String path,String fileName){
       int taskId =  downloader.a(url)
              .a(path + fileName)
              .k();

       Log.i("FileDownloaderUtils","下载讲义任务id " + taskId);

       downloader.c(taskId);
    }
}
