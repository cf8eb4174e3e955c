/*
 * Binds MineMessageInfo records into message rows through BaseQuickAdapter, filling in title, time
 * and subtitle, and showing the round dot only for items whose getIsYiDu is not 4.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.MineMessageInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineMessageAdapter extends BaseQuickAdapter<MineMessageInfo, BaseViewHolder> {
    public MineMessageAdapter(@Nullable List<MineMessageInfo> data) {
        super(R.layout.mine_item_message, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MineMessageInfo messageInfo) {
        baseViewHolder.setText(R.id.tv_message_title,messageInfo.getBiaoTi());
        baseViewHolder.setText(R.id.tv_message_time,messageInfo.getCreateTime());
        CircleImageView civ = (CircleImageView) baseViewHolder.getView(R.id.civ_message_pointer);
        TextView tv = (TextView) baseViewHolder.getView(R.id.tv_message_synopsis);
        tv.setText(messageInfo.getSubtitle());
        // Visibility is set both ways because recycled rows keep the previous item's state: value
        // 4 hides the dot, and every other value shows it.
        if(messageInfo.getIsYiDu() == 4){
            civ.setVisibility(View.GONE);
        }else{
            civ.setVisibility(View.VISIBLE);
        }
        tv.setVisibility(View.VISIBLE);

    }
}
