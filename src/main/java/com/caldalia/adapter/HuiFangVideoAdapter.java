/*
 * Lists replay lessons by name. A tap builds the lesson's low-quality m3u8 address from the site
 * settings in AppPrefs and opens ZYm3u8PlayerDetailsActivity with that address plus the lesson's
 * other paths and its playback position.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.ZYm3u8PlayerDetailsActivity;
import com.caldalia.been.ZYTiKuMockExamBean;
import com.caldalia.config.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 模考回放视频列表（ZYMoKaoVideoHuiFangActivity）：每行一节回放课，点开用 ZYm3u8PlayerDetailsActivity 播放。
 */
public class HuiFangVideoAdapter extends RecyclerView.Adapter<HuiFangVideoAdapter.VideoHolder> {
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount works before setData is first called.
     */
    private List<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean> data = new ArrayList<>();

    public HuiFangVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list shows no rows.
     */
    public void setData(List<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean> data) {
        // A non-null list is kept by reference, so later edits to it by the caller show up after a
        // notify.
        this.data = data == null ? new ArrayList<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.errors_item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        final ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean lesson = data.get(position);
        holder.title.setText(lesson.getLessonName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lesson without a top URL has nothing to play.
                if (TextUtils.isEmpty(lesson.getTsTopUrl())) {
                    // A tap on a lesson without a top path does nothing and opens no player.
                    return;
                }
                String urlPath = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue()
                        + "/" + lesson.getTsTopUrl() + "/low.m3u8";
                Intent intent = new Intent(context, ZYm3u8PlayerDetailsActivity.class);
                // isLive false opens the player in replay mode. currPosition carries the lesson's
                // saved play position, and the other quality paths are passed unchanged.
                intent.putExtra("isLive", false);
                intent.putExtra("strVideoPath", urlPath);
                intent.putExtra("lessonName", lesson.getLessonName());
                intent.putExtra("currPosition", lesson.getPlayPosition());
                intent.putExtra("lessonId", lesson.getLessonId());
                intent.putExtra("highPath", lesson.getHighPath());
                intent.putExtra("midPath", lesson.getMidPath());
                intent.putExtra("onePointHalfPath", lesson.getOnePointHalfPath());
                intent.putExtra("twoPath", lesson.getTwoPath());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every bind.
            title = (TextView) itemView.findViewById(R.id.tv_item_error_title);
        }
    }
}
