/*
 * Binds exam entries into rows with a paper name, a time range and an exam button whose text and
 * enabled state come from the entry's status. A passed end time then overrides the status and
 * disables the button. A bottom strip shows a live entry, a playback entry, or nothing, depending
 * on the two class lists.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.utils.TimeUtils;

import java.text.ParseException;
import java.util.List;

public class MiniMatchAdapter extends BaseQuickAdapter<WorMatchInfo, BaseViewHolder>{

    public MiniMatchAdapter(@Nullable List<WorMatchInfo> data) {
        super(R.layout.mine_item_match, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorMatchInfo item) {
        helper.setText(R.id.tv_item_match_title , item.getPaperName());
        // Start and end times are joined with a single space.
        helper.setText(R.id.tv_item_match_time , "考试时间：" + item.getStartTime() + " " + item.getEndTime());
        Button matchButton = helper.getView(R.id.btn_item_match_exam);
        TextView liveView = helper.getView(R.id.tv_item_match_live);
        TextView playbackView = helper.getView(R.id.tv_item_match_playback);
        RelativeLayout bottomLayout = helper.getView(R.id.rl_item_match_live_father);

        // 考试状态判断、进入考试
        switch (item.getStatus()) {
            // 进入考试
            case 1:
                matchButton.setEnabled(true);
                matchButton.setText("进入考试");
                break;
            // 已交卷
            case 2:
                matchButton.setText("已交卷");
                matchButton.setEnabled(false);
                break;
            // 继续考试
            case 3:
                matchButton.setEnabled(true);
                matchButton.setText("继续考试");
                break;

            // Other status values leave the button's text and enabled state untouched.
            default:
                break;
        }

        // 判断是否超时
        try {
            // Runs after the switch, so a passed end time overrides any status, e.g. status 1
            // ("进入考试") past its end becomes a disabled "考试结束".
            if (TimeUtils.nowSeconds() > TimeUtils.parseTime(item.getEndTime())) {
                matchButton.setEnabled(false);
                matchButton.setText("考试结束");
            }
        } catch (ParseException e) {
            // If the end time cannot be parsed, the button keeps the state set by the switch.
            e.printStackTrace();
        }

        // 设置底部回放或直播显示状态
        if (item.getLiveClassList() != null) {
            // 显示直播
            bottomLayout.setVisibility(View.VISIBLE);
            // A non-null live list takes precedence over playback, whatever its size.
            liveView.setVisibility(View.VISIBLE);
            playbackView.setVisibility(View.GONE);
        } else if (item.getHuiFangClassList() != null && item.getHuiFangClassList().size() > 0) {
            // 显示点播
            bottomLayout.setVisibility(View.VISIBLE);
            liveView.setVisibility(View.GONE);
            playbackView.setVisibility(View.VISIBLE);
        } else {
            // 无点播 同样也无直播
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
