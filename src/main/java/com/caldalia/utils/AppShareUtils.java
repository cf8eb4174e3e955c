/*
 * Builds share content for the hosting activity and hands it to the Umeng ShareAction. shareApp
 * and shareImage open a platform picker; the other methods share straight to one given
 * SHARE_MEDIA. Each public method builds a fresh web or image media object, and the web links use
 * the launcher icon as their thumbnail. Every action reports back through the one shared listener,
 * which shows a long toast on result, error and cancel. The activity passed in is used for
 * resources, media construction, the share action and the toasts, so it must be non-null for any
 * call to work.
 */
package com.caldalia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.caldalia.R;

import java.io.File;

public class AppShareUtils {
    /**
     * Held for the object's lifetime; the listener's toasts also use it, so callbacks after a
     * share still point at this same activity.
     */
    private Activity activity;
    public AppShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens a picker limited to the four listed platforms. The text is the app name, and the
     * attached web card points at a fixed homepage with a fixed description.
     */
    public void shareApp() {
        String appName = activity.getResources().getString(R.string.app_name);
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("http://www.app-home.example");
        web.setTitle(appName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("梦想从学习开始");//描述

        new ShareAction(activity).withText(appName)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Builds the same card as shareApp, but share() goes straight to the given platform without
     * showing a picker.
     */
    public void shareAppTo(SHARE_MEDIA shareMedia) {
        String appName = activity.getResources().getString(R.string.app_name);
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("http://www.app-home.example");
        web.setTitle(appName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("梦想从学习开始");//描述

        new ShareAction(activity).withText(appName)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Unlike shareAppTo, the link is supplied by the caller, the description repeats the app name
     * and no text is attached.
     */
    public void shareUrlTo(String url, SHARE_MEDIA shareMedia) {
        String appName = activity.getResources().getString(R.string.app_name);
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb(url);
        web.setTitle(appName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(activity.getResources().getString(R.string.app_name));

        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * The title is supplied by the caller and the description comes from the share_description
     * string resource, so the app name does not appear.
     */
    public void shareWebTo(String url, String title, SHARE_MEDIA shareMedia) {
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(activity.getResources().getString(R.string.share_description));

        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    public void shareImageFileTo(File imageFile, SHARE_MEDIA shareMedia) {
        UMImage image = new UMImage(activity, imageFile);
        // The image serves as its own thumbnail, so no separate preview is built.
        image.setThumb(image);

        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * The url is loaded as an image rather than wrapped as a web link; the picker offers the same
     * four platforms as shareApp.
     */
    public void shareImage(String url) {
        String appName = activity.getResources().getString(R.string.app_name);
        UMImage image = new UMImage(activity,url);
        image.setThumb(image);

        new ShareAction(activity).withText(appName)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Shared by every share method in this class. onStart does nothing, and the error toast
     * appends the throwable's message to its text.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

}
