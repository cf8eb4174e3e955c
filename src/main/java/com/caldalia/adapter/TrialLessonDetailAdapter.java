/*
 * Lists lessons with their name and a watched-percentage label, and forwards taps on each row's
 * error area to an ErrorClickListener set by the caller.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.LessonInfo;

import java.util.List;

public class TrialLessonDetailAdapter extends BaseQuickAdapter<LessonInfo, BaseViewHolder> {
    public TrialLessonDetailAdapter(@Nullable List<LessonInfo> data) {
        super(R.layout.triallesson_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LessonInfo item) {
        holder.setText(R.id.tv_name, item.getLessonName());
        // A play position of 0 means nothing watched. Otherwise the label is play position times
        // 100 divided by getZongShiChang(); multiplying first lets integer values give a whole
        // percent, e.g. 30 and 120 give 25%. If the division throws, the unwatched label is shown.
        if (item.getPlayPosition() == 0) {
            holder.setText(R.id.tv_state, "未观看");
        } else {
            try {
                holder.setText(R.id.tv_state, "观看" + item.getPlayPosition() * 100 / item.getZongShiChang() + "%");
            } catch (Exception e) {
                holder.setText(R.id.tv_state, "未观看");
            }
        }
        RelativeLayout rl_item_error = holder.getView(R.id.rl_item_error);
        rl_item_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than bind time, so the index stays right
                // after rows shift; errorClickListener must be set by then.
                errorClickListener.onErrorClick(holder.getAdapterPosition());
            }
        });
    }

    public interface ErrorClickListener {
        void onErrorClick(int i);
    }

    public ErrorClickListener errorClickListener;

    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }
}
