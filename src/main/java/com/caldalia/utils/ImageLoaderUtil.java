package com.caldalia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.f.h;
import com.bumptech.glide.load.b.j;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;

public class ImageLoaderUtil {

    //设置最终图片url
    public static String resolveImageUrl(String url){
        // url must not be null. Anything not starting with "http" (this also covers "https") gets
        // the base URL prepended, e.g. "img/a.png" becomes base + "img/a.png".
        if (!url.startsWith("http")){
            url = AppPrefs.getBaseUrl() +url;
        }
        return url;
    }

    /**
     * resId is a url string that goes through resolveImageUrl. resIdImgError must be a valid
     * drawable id, because it is read before loading starts.
     */
    public static void loadImage(Context context, String resId, ImageView imageView, int resIdImgError) {
        Drawable drawable = context.getResources().getDrawable(resIdImgError);

        h o = new h()
                .s()
                .e(drawable)
                .k()
                .a(j.a)
                .d(true)
                .a(j.d);

        b_2.c(context).b(resolveImageUrl(resId)).a(o).a(imageView);
    }

    /**
     * resId may be any model object. It is passed on unchanged and does not go through
     * resolveImageUrl.
     */
    public static void loadImage(Context context, Object resId, ImageView imageView){

        h options = new h()
                .e(context.getResources().getDrawable(R.drawable.logo_login_hint))
                .s()
                .q()
                .d(true)
                .a(j.d);

        b_2.c(context).b(resId).a(options).a(imageView);
    }

    public static void loadImageDirect(Context context, Object resId, ImageView imageView){

        h options = new h()
                .o()
                .d(true)
                .a(j.d);

        b_2.c(context).k().b(resId).a(options).a(imageView);
    }
 }
