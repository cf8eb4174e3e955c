/*
 * Lists exam history entries by type with a paper count. When showHeader is on, the row at adapter
 * position 0 shows the bare type, while every other row appends the 申论真题 suffix.
 */
package com.caldalia.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.ExamHistoryInfo;

import java.util.List;

public class WorSLAdapter extends BaseQuickAdapter<ExamHistoryInfo, BaseViewHolder> {

    boolean showHeader = false;

    public WorSLAdapter(@Nullable List<ExamHistoryInfo> data) {
        super(R.layout.wor_item_point_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExamHistoryInfo item) {
        if (showHeader && holder.getAdapterPosition() == 0) {
            holder.setText(R.id.tv_item_sl_title, item.getTypes());
        } else {
            holder.setText(R.id.tv_item_sl_title, item.getTypes() + "申论真题");
        }
        holder.setText(R.id.tv_item_sl_number, item.getPaperCount() + "套");

    }

    /**
     * Only changes the flag; rows already bound keep their titles until they are bound again.
     */
    public void setShowHeader(boolean showheader) {
        this.showHeader = showheader;
    }

    public boolean isShowHeader() {
        return showHeader;
    }
}
