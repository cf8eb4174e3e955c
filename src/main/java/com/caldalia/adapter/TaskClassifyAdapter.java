/*
 * Binds each TaskClassifyInfo to a single text row showing its package type name, blue when
 * isChecked is true and grey otherwise; the flag lives in the item, so changing it shows only
 * after a rebind.
 */
package com.caldalia.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskClassifyInfo;

import java.util.List;

public class TaskClassifyAdapter extends BaseQuickAdapter<TaskClassifyInfo,BaseViewHolder> {
    public TaskClassifyAdapter(@Nullable List<TaskClassifyInfo> data) {
        super(R.layout.task_item_classify, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskClassifyInfo item) {
        TextView textView = helper.getView(R.id.tv_task_classify);
        textView.setText(item.getPackageTypeName());
        // Both branches set the colour, so a recycled row never keeps the previous item's colour.
        if (item.isChecked()){
            //选中
            textView.setTextColor(Color.parseColor("#3B7CFB"));
        }else {
            textView.setTextColor(Color.parseColor("#5f5f66"));
        }
    }
}
