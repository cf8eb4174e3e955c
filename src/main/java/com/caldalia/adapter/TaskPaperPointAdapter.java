/*
 * Lists knowledge points for the analysis panel, one row per point, with its name and its score
 * followed by "分".
 */
package com.caldalia.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskPointInfo;

import java.util.List;

/**
 * 智能解析 知识点
 */
public class TaskPaperPointAdapter extends BaseQuickAdapter<TaskPointInfo, BaseViewHolder> {

    public TaskPaperPointAdapter(@Nullable List<TaskPointInfo> data) {
        // A null list is passed to the base adapter as is.
        super(R.layout.task_item_paper_point, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskPointInfo item) {
        // The score gets the "分" suffix by string concatenation.
        helper.setText(R.id.tv_task_point_content, item.getPointName())
                .setText(R.id.tv_task_point_score, item.getPointScore() + "分");
    }
}
