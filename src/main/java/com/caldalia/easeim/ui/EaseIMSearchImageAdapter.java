/*
 * Binds image messages into square grid cells and tracks which ones the user has checked. Each
 * cell shows the full local image when its file exists, else the local thumbnail, else the remote
 * thumbnail URL, sized to a quarter of the screen width and loaded with Glide. Selection lives in
 * two parallel lists, message ids and messages, which the click handler in convert and selectAll
 * keep in step. convert restores each recycled cell's checked state from the id list, and the
 * activity reads the message list to delete or share.
 */
package com.caldalia.easeim.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.UriUtils;
import com.caldalia.R;
import com.caldalia.customview.recyclerview.ViewHolder;
import com.caldalia.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;

public class EaseIMSearchImageAdapter extends CommonAdapter<EMMessage> {
    private boolean selectMode;
    /**
     * Used for membership checks by message id; selectedMessages holds the matching message
     * objects, added and removed together with these ids.
     */
    private ArrayList<String> selectedIds = new ArrayList<String>();
    private ArrayList<EMMessage> selectedMessages = new ArrayList<EMMessage>();

    public EaseIMSearchImageAdapter(Context category, ArrayList<EMMessage> data, int layoutId) {
        super(category, data, layoutId);
    }

    public ArrayList<EMMessage> getSelectedMessages() {
        return this.selectedMessages;
    }

    public void setSelectMode(boolean isSelectMode) {
        this.selectMode = isSelectMode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final EMMessage message, int position) {
        final ImageView selectView = (ImageView) holder.getView(R.id.iv_select_image);
        final Uri localUri = ((EMImageMessageBody) message.getBody()).getLocalUri();

        // Falls back to thumbnailLocalUri when the full image file is missing; if that Uri is null
        // too, applyImageLayout loads the remote thumbnail URL.
        loadThumbnail(message, UriUtils.isFileExistByUri(context, localUri) ? localUri : ((EMImageMessageBody) message.getBody()).thumbnailLocalUri()
                , ((EMImageMessageBody) message.getBody()).getThumbnailUrl(), (ImageView) holder.getView(R.id.ivSearchImage));

        selectView.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
        selectView.setTag(message.getMsgId());
        // Cells are recycled, so the checked state is set either way from selectedIds rather than
        // being left over from the previous message.
        if (selectedIds.contains(message.getMsgId())) {
            selectView.setSelected(true);
        } else {
            selectView.setSelected(false);
        }

        selectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!selectView.isSelected()) {
                    selectView.setSelected(true);
                    // The contains checks keep both lists free of duplicates and in step even when
                    // the view's selected state and the lists disagree.
                    if (selectedIds.contains(selectView.getTag())) {
                        return;
                    }
                    selectedIds.add((String) selectView.getTag());
                    selectedMessages.add(message);
                } else {
                    selectView.setSelected(false);
                    if (!selectedIds.contains(selectView.getTag())) {
                        return;
                    }
                    selectedIds.remove(selectView.getTag());
                    selectedMessages.remove(message);
                }
            }
        });
    }

    public void selectAll(boolean isSelectAll) {
        // Always starts from an empty selection; true then adds every message in data, false
        // leaves nothing selected.
        selectedIds.clear();
        selectedMessages.clear();
        if (isSelectAll) {
            for (int i = 0; i < data.size(); i++) {
                selectedIds.add(data.get(i).getMsgId());
                selectedMessages.add(data.get(i));
            }
        }
        notifyDataSetChanged();
    }


    private void loadThumbnail(EMMessage message, Uri imgUri, String remote, ImageView imageView) {
        // Square cells: on a 1080px-wide screen each thumbnail is 270x270.
        int size = getScreenWidth(context) / 4;
        applyImageLayout(context, imageView, imgUri, remote, size, size);
    }

    public int getScreenWidth(Context context) {
        // A null context gives width 0, which makes the cell size 0.
        if (context == null) return 0;
        int width;
        try {
            // A context that is not an AppCompatActivity throws ClassCastException here and falls
            // through to the WindowManager path below.
            AppCompatActivity activity = (AppCompatActivity) context;
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        } catch (Exception e) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
        }
        return width;
    }

    public static ViewGroup.LayoutParams applyImageLayout(Context context, ImageView imageView, Uri imgUri, String remote, int imageWidth, int imageHeight) {
        // Resizes the view's existing layout params in place, so the view must already have params
        // from its inflated layout.
        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imgParams.width = imageWidth;

        imgParams.height = imageHeight;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with rejects a destroyed activity, so the load is skipped while finishing or
            // destroyed; the view is still sized above.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return imgParams;
            }
        }
        // A null local Uri makes Glide load the remote URL; override decodes the image at the cell
        // size rather than its full size.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(imgUri != null ? imgUri : remote)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ease_default_image)
                );
        builder.override(imageWidth, imageHeight)
                .into(imageView);
        return imgParams;
    }
}
