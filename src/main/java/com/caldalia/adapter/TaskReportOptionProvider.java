/*
 * Binds one option row (view type 1) for a TaskSubjectInfo, showing its position number and
 * styling it as answered or unanswered. Taps on these rows do nothing.
 */
package com.caldalia.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskSubjectInfo;

public class TaskReportOptionProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_item_report_option;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @Nullable BaseNode item) {
        if (item == null) return;

        TextView tv_option = helper.getView(R.id.tv_report_option);
        TaskSubjectInfo info = (TaskSubjectInfo) item;
        // Appending "" turns the position into a String, so setText displays it as text.
        tv_option.setText(info.getSubjectPos() + "");

        // A row counts as unanswered only when the text answer, image URL and file URL are all
        // null or empty; for example, an uploaded image alone turns it blue.
        if (TextUtils.isEmpty(info.getUserAnswer()) && TextUtils.isEmpty(info.getImageUrl()) && TextUtils.isEmpty(info.getFileUrl())) {
            // Both branches set the background and text colour, so a recycled view never keeps the
            // previous row's style.
            tv_option.setBackgroundResource(R.drawable.shape_line_gray_for_paper_25);
            tv_option.setTextColor(Color.parseColor("#4A4B4C"));
        } else {
            tv_option.setBackgroundResource(R.drawable.shape_round_blue_25);
            tv_option.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Left empty on purpose: tapping an option row triggers no action.
     */
    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view,
            BaseNode data, int position) {

    }

}
