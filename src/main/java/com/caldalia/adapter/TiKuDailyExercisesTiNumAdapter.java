/*
 * Draws a circular question-number badge for each question of the report. Its colour shows whether
 * the question was left unanswered, answered matching the key, or answered differently.
 */
package com.caldalia.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.PaperInfo;

/**
 * 作业试卷报告 题号部分
 */
public class TiKuDailyExercisesTiNumAdapter extends BaseQuickAdapter<PaperInfo.ZYTiKuKaoShiBean, BaseViewHolder> {

    public TiKuDailyExercisesTiNumAdapter() {
        super(R.layout.papre_item_report_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaperInfo.ZYTiKuKaoShiBean item) {

        holder.setText(R.id.tv_item_report_option, item.getTiHao());
        // Starts as answered, and is only cleared by the checks that follow.
        boolean isAnswerd = true;
//               题目是否答题
        if (item.getSbjType() <= 4) {
            if ((TextUtils.isEmpty(item.getLastAnswer()) || TextUtils.equals(item.getLastAnswer(), "-1"))) {
                isAnswerd = false;
            }
        } else {
            if (TextUtils.isEmpty(item.getLastAnswer())) {
                isAnswerd = false;
            }
        }
        // Unanswered questions get the f0f0f0 circle with black text.
        if (!isAnswerd) {
//             题目未解答
            holder.setBackgroundResource(R.id.tv_item_report_option, R.drawable.bg_f0f0f0_circle_shape);
            holder.setTextColor(R.id.tv_item_report_option, getContext().getResources().getColor(R.color.black));
        } else {
//                题目已解答
            if (item.getSbjType() <= 4 && TextUtils.equals(item.getLastAnswer(), item.getAnswer())) {
//                    解答正确

                holder.setBackgroundResource(R.id.tv_item_report_option, R.drawable.bg_8ebefe_circle_shape);
                holder.setTextColor(R.id.tv_item_report_option, getContext().getResources().getColor(R.color.white));

            } else if (TextUtils.equals(item.getLastAnswer(), item.getAnswer())) {
//主观题 作答与答案一致
                holder.setBackgroundResource(R.id.tv_item_report_option, R.drawable.bg_8ebefe_circle_shape);
                holder.setTextColor(R.id.tv_item_report_option, getContext().getResources().getColor(R.color.white));
            } else {
//                    解答错误
                holder.setBackgroundResource(R.id.tv_item_report_option, R.drawable.bg_fb4f4f_circle_shape);
                holder.setTextColor(R.id.tv_item_report_option, getContext().getResources().getColor(R.color.white));
            }
        }
    }
}
