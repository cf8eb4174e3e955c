package com.caldalia.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskSubjectInfo;

public class TaskReportOptionProvider extends com.chad.library.adapter.base.g.b_2 {

    @Override
    public int c() {
        return 1;
    }

    @Override
    public int d() {
        return R.layout.task_item_report_option;
    }

    @Override
    public void a(@org.b.a.d_2 BaseViewHolder helper, @org.b.a.e_2 com.chad.library.adapter.base.c.a.b_2 item) {
        // A null item returns early and leaves the recycled view showing its previous contents.
        if (item == null) return;

        TextView tv_option = helper.getView(R.id.tv_report_option);
        TaskSubjectInfo info = (TaskSubjectInfo) item;
        // Appending "" turns the position into a String, so a numeric value is never read as a
        // resource id.
        tv_option.setText(info.getSubjectPos() + "");

        // Gray only when the text answer, image and file are all null or empty; any one of them
        // makes it blue.
        if (TextUtils.isEmpty(info.getUserAnswer()) && TextUtils.isEmpty(info.getImageUrl()) && TextUtils.isEmpty(info.getFileUrl())) {
            tv_option.setBackgroundResource(R.drawable.shape_line_gray_for_paper_25);
            tv_option.setTextColor(Color.parseColor("#4A4B4C"));
        } else {
            tv_option.setBackgroundResource(R.drawable.shape_round_blue_25);
            tv_option.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void a(@org.b.a.d_2 BaseViewHolder helper, @org.b.a.d_2 View view,
            com.chad.library.adapter.base.c.a.b_2 data, int position) {

    }

}
