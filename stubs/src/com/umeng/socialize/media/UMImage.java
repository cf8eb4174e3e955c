// Stand-in for the Umeng share SDK's UMImage (not served): an image to share, given as a
// resource id, a local file or a URL, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Context context;
    private int resId;
    private File file;
    private String url;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public int getResId() {
        return resId;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }

    /** Text form of the image for a plain-text share: its URL or file path, or "" for a resource. */
    public String toText() {
        if (url != null) {
            return url;
        }
        if (file != null) {
            return file.getAbsolutePath();
        }
        return "";
    }
}
