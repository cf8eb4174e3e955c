/*
 * Binds one ranking row per ReportRankInfo in report_item_rank rows: avatar, rank number, nickname
 * and exam score.
 */
package com.caldalia.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.ReportRankInfo;
import com.caldalia.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：成绩下面排名的适配器
 */

public class ReportRankAdapter extends BaseQuickAdapter<ReportRankInfo,BaseViewHolder> {
    public ReportRankAdapter(@Nullable List<ReportRankInfo> data) {
        super(R.layout.report_item_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportRankInfo item) {
        CircleImageView imgPhoto = helper.getView(R.id.civ_item_rank_photo);
        // The image URL goes through resolveImageUrl before loading, with mine_icon_default_avatar
        // passed along as the default image.
        ImageLoaderUtil.loadImage(getContext(), ImageLoaderUtil.resolveImageUrl(item.getImageUrl()),imgPhoto,R.drawable.mine_icon_default_avatar);
        // The rank shown is the adapter position plus 4, so the first row reads 4 and the second
        // reads 5, and ranks below 4 never appear in this list.
        helper.setText(R.id.tv_item_rank_no,(helper.getAdapterPosition() + 4)+"");
        helper.setText(R.id.tv_item_rank_name,item.getNickName());
        helper.setText(R.id.tv_item_rank_number,item.getExamScore()+"");
    }
}
