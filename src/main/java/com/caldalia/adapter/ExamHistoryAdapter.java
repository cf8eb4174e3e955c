/*
 * Lists exam history groups with their type text and paper count, and opens
 * ExamHistorySecondActivity for the tapped group, passing its title and provinceId plus the
 * fourColumnId shared by every row.
 */
package com.caldalia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.activity.wor.ExamHistorySecondActivity;
import com.caldalia.been.ExamHistoryInfo;

import java.util.List;

public class ExamHistoryAdapter extends BaseQuickAdapter<ExamHistoryInfo, BaseViewHolder> {

    /**
     * Given once to the constructor and sent unchanged with every launch.
     */
    int fourColumnId;

    public ExamHistoryAdapter(int fourColumnId, @Nullable List<ExamHistoryInfo> data) {
        super(R.layout.exam_item_history, data);
        this.fourColumnId = fourColumnId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamHistoryInfo item) {
        RelativeLayout rlItem = helper.getView(R.id.rl_item_exam_history);
        helper.setText(R.id.tv_item_history_province, item.getTypes());
        // A paper count of 5 shows as 5套.
        helper.setText(R.id.tv_item_history_number, item.getPaperCount() + "套");

        // A new listener is set on each bind, so a recycled row always opens the item it currently
        // shows.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContext().startActivity(new Intent(getContext(), ExamHistorySecondActivity.class)
                        .putExtra("title", item.getTypes())
                        .putExtra("provinceId", item.getProvinceId())
                        .putExtra("fourColumnId", fourColumnId));
            }
        });
    }
}
