/*
 * Shows each image of a question as a rounded thumbnail. Tapping one opens a full-screen preview
 * of the adapter's whole image list, starting at the tapped image.
 */
package com.caldalia.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldalia.R;
import com.caldalia.utils.TimeUtils;

import java.util.List;

public class OnlineSupportImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public OnlineSupportImgAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.online_item_img, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, LocalMedia item) {
        ImageView img= holder.getView(R.id.iv_item_online_support_img);
        // The corner radius is 10dp converted to pixels, for example 30px at density 3.
        Glide.with(getContext()).load(item.getPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(TimeUtils.dp2px(getContext(),10)))).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the adapter must be created with an Activity
                // context. The clicked holder's adapter position picks the starting image within
                // getData().
                PictureSelector.create((Activity) getContext())
                        .themeStyle(R.style.picture_default_style)
                        // 预览图片
                        .openExternalPreview(holder.getAdapterPosition(), "/DCIM/Camera/", getData());
            }
        });
    }
}
