package com.caldalia.adapter;

import android.content.Context;

import com.caldalia.been.PaperInfo;

import java.util.List;

/**
 * Option rows of a sub-question inside a material question; same rows as PaperOptionAdapter, with
 * the type and right answer taken from the sub-question.
 */
public class PaperNestedOptionAdapter extends PaperOptionAdapter {

    public PaperNestedOptionAdapter(Context context, List<PaperInfo.ZYTiKuKaoShiChoiceBean> data, boolean review, boolean practice) {
        super(context, data, review, practice);
    }

    public void setSubContent(PaperInfo.ZYSubContentBean subContent) {
        sbjType = subContent.getSbjType();
        rightAnswer = subContent.getAnswer();
    }
}
