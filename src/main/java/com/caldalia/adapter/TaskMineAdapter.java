/*
 * Binds each TaskListInfo to a row with the task title and an action button whose label and style
 * come from the item's status. Statuses 0 and 1 share the filled blue style with white text and
 * differ only in label; status 2 uses a blue outline with blue text.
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

public class TaskMineAdapter extends BaseQuickAdapter<TaskListInfo,BaseViewHolder> {
    public TaskMineAdapter(@Nullable List<TaskListInfo> data) {
        super(R.layout.task_item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListInfo item) {
        //标题
        helper.setText(R.id.tv_task_title,item.getTaskName());

        //按钮
        TextView textView = helper.getView(R.id.tv_task_status);
        // These defaults apply to any other status: the label becomes empty and
        // setBackgroundResource(0) clears the background, while the text colour keeps whatever the
        // recycled view last had.
        int backGroundId = 0;
        String str = "";
        switch (item.getStatus()){
            case 0:
                //开始
                str = "开始";
                backGroundId = R.drawable.shape_round_blue_25;
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                //继续
                str = "继续";
                backGroundId = R.drawable.shape_round_blue_25;
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                //重做
                str = "重做";
                backGroundId = R.drawable.shape_line_blue_25;
                textView.setTextColor(Color.parseColor("#3B7CFB"));
                break;
        }
        textView.setText(str);
        textView.setBackgroundResource(backGroundId);
    }
}
