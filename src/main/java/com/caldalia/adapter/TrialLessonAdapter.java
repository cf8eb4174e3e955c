/*
 * Shows one row per trial lesson with its name. A tap anywhere on the row hands the row's adapter
 * position to the listener set through setItemClickListener.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TrialLessonBean;

import java.util.List;

public class TrialLessonAdapter extends BaseQuickAdapter<TrialLessonBean, BaseViewHolder> {

    public TrialLessonAdapter(@Nullable List<TrialLessonBean> data) {
        super(R.layout.errors_item_content, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrialLessonBean trialLessonBean) {
        TextView lessonName = holder.getView(R.id.tv_item_error_title);
        lessonName.setText(trialLessonBean.getLessonName());
        RelativeLayout layout = holder.getView(R.id.rl_item_error);
        // A new click listener replaces the old one each time a recycled row is rebound.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了整个条目
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }


    /**
     * 点击条目事件
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the single listener; each call to the setter replaces it.
     */
    public ItemClickListener itemClickListener;
}
