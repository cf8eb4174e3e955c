/*
 * Binds one exam entry per row: title, time span and participant count. The exam button's label
 * and enabled state follow the local download record, the end time and the entry's status. The row
 * also carries an optional resit label, live or playback markers, and a rules section shown only
 * under the last row. Times come from TimeUtils.parseTime and are compared directly with
 * TimeUtils.nowSeconds().
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;
import com.caldalia.utils.TimeUtils;

import java.text.ParseException;
import java.util.List;

public class WorMatchAdapter extends BaseQuickAdapter<WorMatchInfo, BaseViewHolder> {
    public WorMatchAdapter(@Nullable List<WorMatchInfo> data) {
        super(R.layout.wor_item_match, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorMatchInfo item) {
        holder.setText(R.id.tv_item_wor_match_title, item.getPaperName());
        holder.setText(R.id.tv_item_wor_match_time, item.getStartTime() + " ~ " + item.getEndTime());
        // Concatenating with an empty string makes the count a CharSequence, so it is shown as
        // text rather than taken as a string resource id.
        holder.setText(R.id.tv_item_wor_match_number, "" + item.getPeopleCount());

        TextView tv_item_wor_match_resit = holder.getView(R.id.tv_item_wor_match_resit);

        TextView tv_item_wor_match_live = holder.getView(R.id.tv_item_wor_match_live);
        TextView tv_item_wor_match_playback = holder.getView(R.id.tv_item_wor_match_playback);

        Button btn_item_wor_match_exam = holder.getView(R.id.btn_item_wor_match_exam);

        ImageView ivDown = holder.getView(R.id.ivDown);
        LinearLayout ll_item_wor_match_rule = holder.getView(R.id.ll_item_wor_match_rule);


        // The button and download icon take the first state that matches: a stored paper record
        // with downType 4, then an end time already passed, then the entry's status.
        try {
            PaperRecord paperRecord = PaperDao.findPaper(getContext(), item.getPaperId());
            if (paperRecord != null && paperRecord.downType == 4) {
                ivDown.setImageResource(R.drawable.mode_complete_ic);
                btn_item_wor_match_exam.setEnabled(false);
                ivDown.setEnabled(false);
                btn_item_wor_match_exam.setText("考试结束");
                ivDown.setVisibility(View.VISIBLE);
            } else if (TimeUtils.nowSeconds() > TimeUtils.parseTime(item.getEndTime())) {
                btn_item_wor_match_exam.setEnabled(false);
                btn_item_wor_match_exam.setText("考试结束");
                ivDown.setImageResource(R.drawable.mode_down_ic);
                ivDown.setVisibility(View.VISIBLE);
                ivDown.setEnabled(true);
            } else {
                ivDown.setEnabled(false);
                ivDown.setVisibility(View.GONE);
                // Status 1 and 3 allow entering or continuing, and 2 disables the button as
                // submitted. Values outside 0 to 3 leave the button untouched.
                switch (item.getStatus()) {
                    case 0:
                        btn_item_wor_match_exam.setEnabled(true);
                        try {
                            // Status 0 before the start time offers sign-up and after it offers
                            // entry. A parse failure here is only logged and leaves the button
                            // text as it was.
                            if (TimeUtils.nowSeconds() - TimeUtils.parseTime(item.getStartTime()) > 0) {
                                btn_item_wor_match_exam.setText("进入考试");
                            } else {
                                btn_item_wor_match_exam.setText("立即报名");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        btn_item_wor_match_exam.setEnabled(true);
                        btn_item_wor_match_exam.setText("进入考试");
                        break;
                    case 2:
                        btn_item_wor_match_exam.setText("已交卷");
                        btn_item_wor_match_exam.setEnabled(false);
                        break;
                    case 3:
                        btn_item_wor_match_exam.setEnabled(true);
                        btn_item_wor_match_exam.setText("继续考试");
                        break;
                }
            }

            // The resit label appears only when now is after the end time by less than 86400.
            // Status 0 or 1 offers a resit, and status 3 continues one when createTime is after
            // the end time. For example, an end time parsing to 1000 and a now of 2000 leave a gap
            // of 1000, inside the window.
            if (TimeUtils.nowSeconds() - TimeUtils.parseTime(item.getEndTime()) > 0 && TimeUtils.nowSeconds() - TimeUtils.parseTime(item.getEndTime()) < 86400 && (item.getStatus() == 0 || item.getStatus() == 1)) {
                tv_item_wor_match_resit.setVisibility(View.VISIBLE);
                tv_item_wor_match_resit.setText("参加补考");
            } else if (TimeUtils.nowSeconds() - TimeUtils.parseTime(item.getEndTime()) > 0 && TimeUtils.nowSeconds() - TimeUtils.parseTime(item.getEndTime()) < 86400 && TimeUtils.parseTime(item.getCreateTime()) - TimeUtils.parseTime(item.getEndTime()) > 0 && item.getStatus() == 3) {
                tv_item_wor_match_resit.setVisibility(View.VISIBLE);
                tv_item_wor_match_resit.setText("继续补考");
            } else {
                tv_item_wor_match_resit.setVisibility(View.GONE);
            }


        } catch (ParseException e) {
            e.printStackTrace();
            tv_item_wor_match_resit.setVisibility(View.GONE);
        }

        // A non-null live list wins even when empty; the playback marker needs a non-empty list.
        if (item.getLiveClassList() != null) {
            tv_item_wor_match_live.setVisibility(View.VISIBLE);
            tv_item_wor_match_playback.setVisibility(View.GONE);
        } else if (item.getHuiFangClassList() != null && item.getHuiFangClassList().size() > 0) {
            tv_item_wor_match_live.setVisibility(View.GONE);
            tv_item_wor_match_playback.setVisibility(View.VISIBLE);
        } else {
            tv_item_wor_match_live.setVisibility(View.GONE);
            tv_item_wor_match_playback.setVisibility(View.GONE);
        }
        // Only the last row shows the rules; e.g. with 5 items, only the row at position 4 does.
        if (getData().size() - 1 == holder.getPosition()) {
            ll_item_wor_match_rule.setVisibility(View.VISIBLE);
        } else {
            ll_item_wor_match_rule.setVisibility(View.GONE);
        }
    }
}
