/*
 * Binds each TaskSubjectInfo to a round numbered cell: the item's subject position is the label,
 * and isHaveSave picks a filled blue style with white text or a grey outline with dark text.
 */
package com.caldalia.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskSubjectInfo;

import java.util.List;

public class TaskCardAdapter extends BaseQuickAdapter<TaskSubjectInfo,BaseViewHolder> {
    public TaskCardAdapter(@Nullable List<TaskSubjectInfo> data) {
        super(R.layout.task_item_report_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskSubjectInfo item) {
        TextView textView = helper.getView(R.id.tv_report_option);
        // Concatenating with "" yields a String, so the number is shown as text instead of
        // reaching the int overload of setText, which expects a resource id.
        textView.setText(""+item.getSubjectPos());
        //准备颜色和背景
        if (item.isHaveSave()){
            //答题
            textView.setBackgroundResource(R.drawable.shape_round_blue_25);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            //没有答题
            textView.setBackgroundResource(R.drawable.shape_line_gray_for_paper_25);
            textView.setTextColor(Color.parseColor("#4A4B4C"));
        }
    }
}
