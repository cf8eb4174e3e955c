/*
 * Shows all essay sub-questions in one RecyclerView. Every row is a bare vertical LinearLayout
 * made in onCreateViewHolder. onBindViewHolder refills it with that sub-question's non-empty
 * blocks: images for type "2", text rows otherwise. setData replaces the list, with null becoming
 * empty, and redraws all rows.
 */
package com.caldalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.PaperInfo;
import com.caldalia.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Essay (申论) questions in one list: each row is a numbered sub-question with its text blocks and
 * images in order.
 */
public class ShenLunQuestionAdapter extends RecyclerView.Adapter<ShenLunQuestionAdapter.Holder> {

    private final Activity activity;
    private final Context context;
    private List<PaperInfo.ZYSubContentBean> questions;

    public ShenLunQuestionAdapter(Activity activity, Context context, List<PaperInfo.ZYSubContentBean> questions) {
        this.activity = activity;
        this.context = context;
        this.questions = questions == null ? new ArrayList<PaperInfo.ZYSubContentBean>() : questions;
    }

    public void setData(List<PaperInfo.ZYSubContentBean> questions) {
        this.questions = questions == null ? new ArrayList<PaperInfo.ZYSubContentBean>() : questions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are set here because the row is created in code, not inflated
        // against the parent. The row is full width, and its height follows its blocks.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are recycled, so the blocks of the question last bound to this row must be
        // removed first, or the two sets would stack.
        row.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<PaperInfo.ZYTiKuKaoShiImageBean> contents = questions.get(position).getSbjContentList();
        // Tracks whether the number prefix has been placed; images do not count. For position 0
        // with blocks [image, text A, text B], the row shows the image, then "1. A", then "B".
        // With no text block, no number appears.
        boolean numbered = false;
        if (contents != null) {
            for (PaperInfo.ZYTiKuKaoShiImageBean block : contents) {
                if (TextUtils.isEmpty(block.getQContent())) {
                    continue;
                }
                // A null type does not match and falls to the text branch.
                if (TextUtils.equals(block.getQType(), "2")) {
                    ImageView image = (ImageView) inflater.inflate(R.layout.paper_item_stem_img, row, false);
                    ImageLoaderUtil.loadImage(activity, ImageLoaderUtil.resolveImageUrl(block.getQContent()), image);
                    row.addView(image);
                } else {
                    View text = inflater.inflate(R.layout.paper_item_stem_text, row, false);
                    // The first text block carries the question number: "1. ...".
                    ((TextView) text.findViewById(R.id.content_text)).setText(numbered ? block.getQContent() : (position + 1) + ". " + block.getQContent());
                    numbered = true;
                    row.addView(text);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
