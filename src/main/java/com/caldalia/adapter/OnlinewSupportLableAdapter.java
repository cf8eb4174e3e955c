/*
 * Renders question tags as single-choice buttons. Tapping a tag clears the check flag on every
 * tag, checks the tapped one, notifies the listener and redraws the whole list, so exactly one tag
 * shows as selected.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.AskQuestionTagsBean;

import java.util.List;

public class OnlinewSupportLableAdapter extends BaseQuickAdapter<AskQuestionTagsBean, BaseViewHolder> {

    public OnlinewSupportLableAdapter(@Nullable List<AskQuestionTagsBean> data) {
        super(R.layout.online_item_lable, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AskQuestionTagsBean item) {
        final TextView btn_lable = (TextView) holder.getView(R.id.question_ask_label_item_text);
        btn_lable.setText(item.getLabel());
        // The style comes from the item's check flag, so the selection lives in the data objects
        // rather than in the views.
        if (item.isCheck()){
            btn_lable.setBackgroundResource(R.drawable.btn_bg_blue_25);
            btn_lable.setTextColor(getContext().getResources().getColor(R.color.white));
        }else{
            btn_lable.setBackgroundResource(R.drawable.shape_line_blue_25);
            btn_lable.setTextColor(getContext().getResources().getColor(R.color.text_blue));
        }
        btn_lable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one tag checked. notifyDataSetChanged
                // then restyles the row that was checked before.
                for (AskQuestionTagsBean oloneInfo : getData()) {
                    oloneInfo.setCheck(false);
                }
                item.setCheck(true);
                if (labelSelectedListener != null) {
                    labelSelectedListener.onLabelSelected(item);
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Optional: when it is null, the selection still changes but no one is notified.
     */
    OnLabelSelectedListener labelSelectedListener;
    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        this.labelSelectedListener = listener;
    }
    public interface OnLabelSelectedListener {
        void onLabelSelected(AskQuestionTagsBean labelStr);
    }
}
