/*
 * Binds each record entry to a row showing the paper name and a question count, choosing which
 * count by the recordType fixed at construction.
 */
package com.caldalia.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.RecordInfo;

import java.util.List;

public class ErrorRecordAdapter extends BaseQuickAdapter<RecordInfo.DataBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind.
     */
    int recordType;

    public ErrorRecordAdapter(int recordType, @Nullable List<RecordInfo.DataBean> data) {
        super(R.layout.errors_item_content, data);
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo.DataBean item) {

        TextView tvNumber = helper.getView(R.id.tv_item_error_number);
        helper.setText(R.id.tv_item_error_title, item.getPaperName());
        // type 105 shows the wrong-answer count, any other type the saved-question count
        if (recordType == 105) {
            // The count gets the 道 suffix, e.g. a getErrorNmuber of 12 shows 12道.
            tvNumber.setText(item.getErrorNmuber() + "道");
        } else {
            tvNumber.setText(item.getShouCangNumber() + "道");
        }
    }
}
