/*
 * Lists LessonInfo entries by lesson name in study_courseware rows. A tap on a row's
 * studyCoursewareRela layout goes to a StudyCatalogAdapter.ItemClickListener as the row's current
 * position.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.LessonInfo;

import java.util.List;

public class StudyCoursewareAdapter extends BaseQuickAdapter<LessonInfo, BaseViewHolder> {

    /**
     * Uses the catalog adapter's listener interface, so one listener implementation can serve both
     * adapters.
     */
    public StudyCatalogAdapter.ItemClickListener clickListener;

    public StudyCoursewareAdapter(@Nullable List<LessonInfo> data) {
        super(R.layout.study_courseware, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonInfo item) {

        helper.setText(R.id.studyCoursewareName, item.getLessonName());

        RelativeLayout relativeLayout = helper.getView(R.id.studyCoursewareRela);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, and the listener must be set through
                // setOnItemClickListener or the field before any row is tapped.
                clickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(StudyCatalogAdapter.ItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface CoursewareClickListener {
        void onItemClick(int position);
    }
}
