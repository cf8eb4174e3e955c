/*
 * Shows a listening history, giving each LessonListData row its lesson name, its learn date text
 * unchanged and the point last reached. A tap on the row's layout goes to a
 * StudyCatalogAdapter.ItemClickListener with the row's current position.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.StudyListenClassRecordBean;
import com.caldalia.utils.TimeUtils;

import java.util.List;

public class StudyListenClassRecordAdapter extends BaseQuickAdapter<StudyListenClassRecordBean.LessonListData, BaseViewHolder> {

    public StudyCatalogAdapter.ItemClickListener clickListener;

    public StudyListenClassRecordAdapter(@Nullable List<StudyListenClassRecordBean.LessonListData> data) {
        super(R.layout.study_listen_class_record_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyListenClassRecordBean.LessonListData item) {

        helper.setText(R.id.listenClassRecordName, item.getLessonName());
        helper.setText(R.id.listenClassRecordTime, item.getLearnDate());
        // A positive saved position is turned into text by TimeUtils.formatDuration, while zero or
        // a negative value shows the fixed "00:00" instead.
        int playPosition = item.getPlayPosition();
        if (playPosition > 0) {
            helper.setText(R.id.listenClassRecordLast, "上次听到：" + TimeUtils.formatDuration(playPosition));
        } else {
            helper.setText(R.id.listenClassRecordLast, "上次听到：" + "00:00");
        }

        RelativeLayout relativeLayout = helper.getView(R.id.listenClassRecordRela);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, and the listener has to be set before any tap.
                clickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(StudyCatalogAdapter.ItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface RecordClickListener {
        void onItemClick(int position);
    }
}
