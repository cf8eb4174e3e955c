/*
 * Shares one web link to a single platform per call, described by a title, description, cover
 * image and URL fixed at construction. Each shareTo method lazily creates one loading dialog and
 * shows it. It then uses the cover as the thumbnail, or the launcher icon when the cover is empty,
 * and starts the share. The shared listener hides the dialog on every callback, and on cancel it
 * also shows a toast through showToast. The context is used for the dialog and is cast to Activity
 * for ShareAction, so it must be an Activity.
 */
package com.caldalia.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.caldalia.R;
import com.caldalia.been.ShareInfo;
import com.caldalia.customview.ToastHelper;

/**
 * 分享帮助类
 *
 */
public class ShareHelper {
    /**
     * Public and reused across calls: it is created on the first share, shown again by each later
     * one and hidden by the listener.
     */
    public CustomProgressDialog loadingDialog;
    /**
     * Holds the last toast shown, so a new message can cancel the previous one instead of queueing
     * behind it.
     */
    private ToastHelper toast;
    Context context;
    String title;
    String description;
    String cover;
    String url;

    public ShareHelper(Context context, String title, String description, String cover, String url) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.cover = cover;
        this.url = url;
    }

    /**
     * Copies the four values out of shareInfo once, so later setters called on shareInfo do not
     * reach this helper.
     */
    public ShareHelper(Context context, ShareInfo shareInfo) {
        this.context = context;
        this.title = shareInfo.getshareTitle();
        this.description = shareInfo.getshareDes();
        this.cover = shareInfo.getshareCover();
        this.url = shareInfo.getshareUrl();
    }

    public void shareToWeixin() {
        if (loadingDialog == null)
            loadingDialog = new CustomProgressDialog(context);

        // Shown before the media is built so the user sees progress while the share starts; any
        // listener callback hides it again.
        loadingDialog.createAndShow(context, context.getResources().getString(R.string.public_loading), true, null);
        UMImage thumb;
        // TextUtils.isEmpty treats null and empty alike, so either case falls back to the bundled
        // launcher icon; otherwise the cover string is loaded as an image address.
        if (TextUtils.isEmpty(cover)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(context, cover);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        // The cast throws ClassCastException if the helper was built with a context that is not an
        // Activity.
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Follows the same steps as shareToWeixin, except that the target is WEIXIN_CIRCLE.
     */
    public void shareToWeixinCircle() {
        if (loadingDialog == null)
            loadingDialog = new CustomProgressDialog(context);

        loadingDialog.createAndShow(context, context.getResources().getString(R.string.public_loading), true, null);
        UMImage thumb;
        if (TextUtils.isEmpty(cover)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(context, cover);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Follows the same steps as shareToWeixin, except that the target is QQ.
     */
    public void shareToQq() {
        if (loadingDialog == null)
            loadingDialog = new CustomProgressDialog(context);
        loadingDialog.createAndShow(context, context.getResources().getString(R.string.public_loading), true, null);
        UMImage thumb;
        if (TextUtils.isEmpty(cover)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(context, cover);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Follows the same steps as shareToWeixin, except that the target is QZONE.
     */
    public void shareToQzone() {
        if (loadingDialog == null)
            loadingDialog = new CustomProgressDialog(context);
        loadingDialog.createAndShow(context, context.getResources().getString(R.string.public_loading), true, null);
        UMImage thumb;
        if (TextUtils.isEmpty(cover)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(context, cover);
        }
        UMWeb web = new UMWeb(url);

        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Every callback, including onStart, hides the dialog, so it stays visible only until the
     * share flow first reports back. The null checks cover a dialog that was never created.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (loadingDialog != null)
                loadingDialog.hide();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (loadingDialog != null)
                loadingDialog.hide();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (loadingDialog != null)
                loadingDialog.hide();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (loadingDialog != null)
                loadingDialog.hide();
            // Only a cancel gives the user feedback; result and error just hide the dialog.
            showToast("取消分享");

        }
    };

    // 统一显示toast
    public void showToast(String message) {
        // A null or empty message is ignored, and the current toast is left showing.
        if (!TextUtils.isEmpty(message)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastHelper.makeToast(context, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
