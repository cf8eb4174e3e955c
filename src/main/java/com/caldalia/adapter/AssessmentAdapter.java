/*
 * Shows a RecyclerView of chapters, one row per chapter in a ZYCapabilityAssessmentHolder. Each
 * bind sets the chapter name, a done/total count and five star images whose selected state shows
 * progress. setData replaces the list and redraws every row.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.ZYTiKuHomeTest;
import com.caldalia.holder.ZYCapabilityAssessmentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力评估的章节列表：章节名、已做/总题数，五颗星按完成比例点亮（selected）。
 */
public class AssessmentAdapter extends RecyclerView.Adapter<ZYCapabilityAssessmentHolder> {
    private final Context context;
    /**
     * Can be null when passed to the constructor, and getItemCount treats that as empty.
     */
    private List<ZYTiKuHomeTest.ZYTiKuTestItem> chapters;

    public AssessmentAdapter(Context context, List<ZYTiKuHomeTest.ZYTiKuTestItem> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    /**
     * A null list shows no rows.
     */
    public void setData(List<ZYTiKuHomeTest.ZYTiKuTestItem> chapters) {
        this.chapters = chapters == null ? new ArrayList<ZYTiKuHomeTest.ZYTiKuTestItem>() : chapters;
        // Rebinds all rows because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ZYCapabilityAssessmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZYCapabilityAssessmentHolder(LayoutInflater.from(context).inflate(R.layout.item_capability_assessment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZYCapabilityAssessmentHolder holder, int position) {
        ZYTiKuHomeTest.ZYTiKuTestItem chapter = chapters.get(position);
        holder.capabilityAddeddmentContent.setText(chapter.getBigZhangJieName());
        // For example, 7 done of 10 shows "7/10".
        holder.tcapabilityAddeddmentAccomplish.setText(chapter.getBigYiZuoCount() + "/" + chapter.getBigZongCount());
        // For example 7 of 10 done lights round(3.5) = 4 stars.
        int stars = chapter.getBigZongCount() <= 0 ? 0
                : Math.round(5f * chapter.getBigYiZuoCount() / chapter.getBigZongCount());
        // The five images are indexed 0 to 4, and the first stars of them are selected. A total of
        // zero or less gives zero stars and avoids dividing by zero. A done count above the total,
        // such as 12 of 10, gives round(6.0) = 6, and all five are selected.
        ImageView[] images = {holder.image01, holder.image02, holder.image03, holder.image04, holder.image05};
        for (int i = 0; i < images.length; i++) {
            // Every image is set on each bind, so a recycled row does not keep stars from the
            // chapter it showed before.
            images[i].setSelected(i < stars);
        }
    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }
}
