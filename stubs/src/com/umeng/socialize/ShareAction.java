// Stand-in for the Umeng share SDK's ShareAction (not served): without the platform SDKs the share
// is handed to Android's own share sheet (ACTION_SEND, plain text built from the text, the web
// card and the image), and the callback hears onStart, then onResult or onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return displayList;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        if (platform == null) {
            if (callback != null) {
                callback.onError(null, new IllegalStateException("no platform set"));
            }
            return;
        }
        send(platform, platform.getShowWord());
    }

    /** Opens a share panel; the chooser lists the apps that can take the share. */
    public void open() {
        // The SDK's open() shows a board of the display-list platforms for the user to pick from.
        // Here the callbacks always name the first listed platform, or the one set, whatever app
        // is then chosen.
        SHARE_MEDIA first = displayList.isEmpty() ? platform : displayList.get(0);
        send(first, null);
    }

    String buildText() {
        StringBuilder sb = new StringBuilder();
        append(sb, text);
        if (web != null) {
            if (!TextUtils.equals(web.getTitle(), text)) {
                append(sb, web.getTitle());
            }
            append(sb, web.getDescription());
            append(sb, web.getUrl());
        }
        if (image != null) {
            append(sb, image.toText());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }

    private void send(SHARE_MEDIA media, String title) {
        if (callback != null) {
            callback.onStart(media);
        }
        UMShareAPI.get(activity).setPending(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, buildText());
        try {
            // onResult fires as soon as the chooser opens, not when the SDK reports a finished
            // share, and onCancel is never called.
            activity.startActivity(Intent.createChooser(intent, title));
            if (callback != null) {
                callback.onResult(media);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(media, e);
            }
        }
    }
}
