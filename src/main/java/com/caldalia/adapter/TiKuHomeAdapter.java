/*
 * Each bind empties the row and rebuilds it in code: one simple_list_item_1 line for the big
 * chapter, then one indented line per small chapter. Every line gets its own click handler. Clicks
 * go straight to the constructor's listener, carrying the big chapter's item and, for small lines,
 * the chosen small chapter.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.been.ZYTiKuHomeTest;
import com.caldalia.entity.ChapterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版题库首页（ZYTiKuTestFragment）的章节列表：每行一个大章节（名称、已做/总题数），其下列出小章节；
 * 点大章节或小章节交给 OnChapterClickListener。
 */
public class TiKuHomeAdapter extends RecyclerView.Adapter<TiKuHomeAdapter.ChapterHolder> {
    private final Context context;
    private final OnChapterClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 before the first setData. setData may also pass null,
     * which getItemCount treats as empty.
     */
    private List<ChapterEntity> chapters = new ArrayList<>();

    public interface OnChapterClickListener {
        void onBigChapterClick(ZYTiKuHomeTest.ZYTiKuTestItem testItem);

        void onSmallChapterClick(ZYTiKuHomeTest.ZYTiKuTestItem testItem, ZYTiKuHomeTest.ZYSmallZhangJieList smallZhangJieList);
    }

    public TiKuHomeAdapter(Context context, OnChapterClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ChapterEntity> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChapterHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterHolder holder, int position) {
        final ChapterEntity chapter = chapters.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are recycled, so the lines of a previously bound chapter must be removed before
        // this chapter's lines are added.
        row.removeAllViews();
        TextView big = newLine(row);
        // Two spaces separate the name from the done/total counts. For example, name "Chapter 1",
        // done 3 and total 20 give "Chapter 1  3/20".
        big.setText(chapter.bigChapter.getBigZhangJieName() + "  " + chapter.bigChapter.getBigYiZuoCount()
                + "/" + chapter.bigChapter.getBigZongCount());
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive
                // one.
                listener.onBigChapterClick(chapter.bigChapter);
            }
        });
        // Without small chapters the row is just the big line.
        if (chapter.smallChapters == null) {
            return;
        }
        for (final ZYTiKuHomeTest.ZYSmallZhangJieList small : chapter.smallChapters) {
            TextView line = newLine(row);
            // Four leading spaces indent small chapters under their big chapter.
            line.setText("    " + small.getSmallZhangJieName());
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSmallChapterClick(chapter.bigChapter, small);
                }
            });
        }
    }

    private TextView newLine(LinearLayout row) {
        // The line is inflated against the row to get layout params but not attached, then added
        // explicitly on the next line.
        TextView line = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, row, false);
        row.addView(line);
        return line;
    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        ChapterHolder(View itemView) {
            super(itemView);
        }
    }
}
