/*
 * Lists practice records, one per paper, showing the paper name, end time and done/total question
 * count. A paper whose states is "1" shows an unfinished mark in place of its right-answer count.
 * A tap on the row's background passes the current adapter position to a shared ItemClickListener.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.ZYPracticeRecordsBean;
import com.caldalia.common.ItemClickListener;
import com.caldalia.holder.ZYPracticeRecordsExerciseHolder;

import java.util.List;

/**
 * 练习记录列表（ZYPracticeRecordsExerciseFragment）：试卷名、时间、已做/总题数；未做完（states "1"）
 * 的标"未完成"，做完的显示答对题数。
 */
public class PracticeRecordsAdapter extends RecyclerView.Adapter<ZYPracticeRecordsExerciseHolder> {
    private final Context context;
    private final List<ZYPracticeRecordsBean.TextPaper> papers;
    private ItemClickListener listener;

    public PracticeRecordsAdapter(Context context, List<ZYPracticeRecordsBean.TextPaper> papers) {
        this.context = context;
        this.papers = papers;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ZYPracticeRecordsExerciseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZYPracticeRecordsExerciseHolder(LayoutInflater.from(context).inflate(R.layout.item_practice_records, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ZYPracticeRecordsExerciseHolder holder, int position) {
        ZYPracticeRecordsBean.TextPaper paper = papers.get(position);
        holder.practiceAdapterContent.setText(paper.getPaperName());
        holder.practiceAdapterTime.setText(paper.getPracticeEndTime());
        // Done count over total count, so 8 done of 20 reads "8/20".
        holder.practiceAdapterNum.setText(paper.getYiZuoTiMuShu() + "/" + paper.getRecordCountZ());
        // TextUtils.equals allows a null states value. Any value other than "1", null included,
        // counts as finished.
        boolean unfinished = TextUtils.equals(paper.getStates(), "1");
        holder.practiceAdapterUnfinished.setVisibility(unfinished ? View.VISIBLE : View.GONE);
        holder.linRightNum.setVisibility(unfinished ? View.GONE : View.VISIBLE);
        // The right-answer count is filled even when its container is hidden, so a recycled row
        // never shows a stale number when it becomes visible.
        holder.practiceAdapterRightnum.setText(String.valueOf(paper.getRecordCount()));
        holder.viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time so it matches the row's current place in
                    // the list.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null papers list gives zero rows.
        return papers == null ? 0 : papers.size();
    }
}
