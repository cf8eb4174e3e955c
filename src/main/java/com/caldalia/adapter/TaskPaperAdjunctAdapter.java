/*
 * Shows attachments as image cells: each LocalMedia first gets the drawable resource held in its
 * num field, and while the adapter is deletable the image is then loaded from the compressed path,
 * falling back to the original path. The delete icon follows each item's isChecked flag, not the
 * adapter's deletable flag.
 */
package com.caldalia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldalia.R;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.RoundImageView;

import java.util.List;

public class TaskPaperAdjunctAdapter extends BaseQuickAdapter<LocalMedia,BaseViewHolder> {
    private boolean deletable;

    public TaskPaperAdjunctAdapter(@Nullable List<LocalMedia> data, boolean deletable) {
        super(R.layout.task_item_paper_image, data);
        this.deletable = deletable;
    }

    /**
     * Only changes the field; rows already bound keep their images until the adapter rebinds them,
     * for example after a notify call.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
        RoundImageView photo = helper.getView(R.id.iv_item_details_img);
        ImageView delete = helper.getView(R.id.iv_item_img_delete);
        // Set first, so the cell shows this resource when neither path is set or loading is
        // skipped.
        photo.setImageResource(item.getNum());

        //加载图片
        if (deletable){
            if (!TextUtils.isEmpty(item.getCompressPath())){
                ImageLoaderUtil.loadImageDirect(getContext(),item.getCompressPath(),photo);
            }else if (!TextUtils.isEmpty(item.getPath())){
                ImageLoaderUtil.loadImageDirect(getContext(),item.getPath(),photo);
            }
        }

        //是否显示删除按钮
        if (item.isChecked()){
            delete.setVisibility(View.VISIBLE);
        }else {
            delete.setVisibility(View.GONE);
        }
    }
}
