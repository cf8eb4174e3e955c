/*
 * Binds each TaskListInfo to a row with the task name and a status badge: status 0 shows an
 * outlined blue badge with blue text, status 1 a filled blue badge with white text.
 */
package com.caldalia.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskListInfo;

import java.util.List;

public class TaskCorrectAdapter extends BaseQuickAdapter<TaskListInfo,BaseViewHolder> {
    public TaskCorrectAdapter(@Nullable List<TaskListInfo> data) {
        super(R.layout.task_item_correct, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListInfo item) {
        helper.setText(R.id.tv_correct_title,item.getTaskName());
        TextView textView = helper.getView(R.id.tv_correct_status);
        // Only statuses 0 and 1 are handled; any other value leaves the badge text, background and
        // colour as the recycled row last had them.
        switch (item.getStatus()){
            case 0:
                //未批改
                textView.setText("未批改");
                textView.setBackgroundResource(R.drawable.shape_line_blue_25);
                textView.setTextColor(Color.parseColor("#3B7CFB"));
                break;
            case 1:
                //查看
                textView.setText("查看");
                textView.setBackgroundResource(R.drawable.shape_round_blue_25);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }
}
