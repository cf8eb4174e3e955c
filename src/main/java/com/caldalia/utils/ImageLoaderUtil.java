/*
 * Loads images into ImageViews with Glide, each overload with its own crop, error image and
 * caching options. Only the string overload first turns a relative path into a full URL.
 */
package com.caldalia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;

public class ImageLoaderUtil {

    //设置最终图片url
    public static String resolveImageUrl(String url){
        // Any url not starting with "http", a test that also covers "https", gets the base URL
        // prefixed with no separator added, so "/a.png" becomes base + "/a.png". url must not be
        // null.
        if (!url.startsWith("http")){
            url = AppPrefs.getBaseUrl() +url;
        }
        return url;
    }

    public static void loadImage(Context context, String resId, ImageView imageView, int resIdImgError) {
        Drawable drawable = context.getResources().getDrawable(resIdImgError);

        // Memory cache is skipped, so each load comes from disk or source. diskCacheStrategy is
        // set twice, and the later RESOURCE value is the one applied.
        RequestOptions o = new RequestOptions()
                .dontAnimate()
                .error(drawable)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(resolveImageUrl(resId)).apply(o).into(imageView);
    }

    /**
     * The model goes to Glide unchanged, so a relative path is not resolved here. Results are
     * circle-cropped with a fixed error drawable.
     */
    public static void loadImage(Context context, Object resId, ImageView imageView){

        RequestOptions options = new RequestOptions()
                .error(context.getResources().getDrawable(R.drawable.logo_login_hint))
                .dontAnimate()
                .circleCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    public static void loadImageDirect(Context context, Object resId, ImageView imageView){

        RequestOptions options = new RequestOptions()
                .centerInside()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).asBitmap().load(resId).apply(options).into(imageView);
    }
 }
