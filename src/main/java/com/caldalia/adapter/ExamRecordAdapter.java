/*
 * Binds each exam record to a row with its paper name, date text and a report button whose label
 * depends on completion.
 */
package com.caldalia.adapter;

import android.widget.Button;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.RecordInfo;

import java.util.List;

public class ExamRecordAdapter extends BaseQuickAdapter<RecordInfo.DataBean, BaseViewHolder> {

    public ExamRecordAdapter(@Nullable List<RecordInfo.DataBean> data) {
        super(R.layout.exam_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo.DataBean item) {
        helper.setText(R.id.tv_item_record_title, item.getPaperName());
        helper.setText(R.id.tv_record_time, item.getDateTime());
        Button btnRecord = helper.getView(R.id.btn_record_report);

        // An isCompleted of 0 shows the unfinished label; any other value, such as 2, shows the
        // view-report label.
        if (item.getIsCompleted() == 0) {
            btnRecord.setText("未做完");
        } else {
            btnRecord.setText("查看报告");
        }
    }
}
