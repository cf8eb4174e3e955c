package com.caldalia.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.been.PaperInfo;
import com.caldalia.recycler.BaseAdapter;
import com.caldalia.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Option rows of an objective question: the option letter in a round badge and the option text.
 * Selected options are blue; with the answer shown, right options are green and wrongly chosen
 * ones red. Unselected rows keep the text colour text_black_4a, which the click handlers of
 * PaperContentAdapter read back to tell whether a tap selects or deselects.
 */
public class PaperOptionAdapter extends BaseAdapter<PaperInfo.ZYTiKuKaoShiChoiceBean> {

    private final Context context;
    /**
     * True when the selection comes from a finished paper: it then holds letters ("A", "C");
     * otherwise it holds 0-based option indexes as strings ("0", "2").
     */
    private final boolean review;
    private List<String> selectedOptions = new ArrayList<>();
    private boolean showAnswer;
    protected int sbjType;
    protected String rightAnswer;

    /**
     * practice (answer-as-you-go mode) needs nothing here: its callers switch the answer on
     * through setShowAnswer once a question is answered.
     */
    public PaperOptionAdapter(Context context, List<PaperInfo.ZYTiKuKaoShiChoiceBean> data, boolean review, boolean practice) {
        super(R.layout.paper_item_option, data);
        this.context = context;
        this.review = review;
    }

    public void setSubject(PaperInfo.ZYTiKuKaoShiBean subject) {
        sbjType = subject.getSbjType();
        rightAnswer = subject.getAnswer();
    }

    public void setSelectedOptions(List<String> selectedOptions) {
        this.selectedOptions = selectedOptions == null ? new ArrayList<String>() : selectedOptions;
        notifyDataSetChanged();
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperInfo.ZYTiKuKaoShiChoiceBean item, int position) {
        TextView optionText = helper.getView(R.id.tv_kaoshi_test_ti_option);
        TextView contentText = helper.getView(R.id.tv_kaoshi_test_ti_content);
        LinearLayout optionLayout = helper.getView(R.id.ll_item_paper_option);
        String letter = item.getLabel() == null || item.getLabel().isEmpty()
                ? String.valueOf((char) ('A' + position)) : item.getLabel();
        optionText.setText(letter);
        contentText.setText(item.getText());

        boolean selected = selectedOptions.contains(review ? letter : String.valueOf(position));
        boolean multiple = sbjType == 2 || sbjType == 4;
        if (showAnswer && rightAnswer != null) {
            if (rightAnswer.contains(letter)) {
                optionText.setBackgroundResource(R.drawable.shape_round_green_25);
                optionText.setTextColor(context.getResources().getColor(R.color.white));
            } else if (selected) {
                optionText.setBackgroundResource(R.drawable.shape_round_red_25);
                optionText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                optionText.setBackgroundResource(R.drawable.shape_line_gray_25);
                optionText.setTextColor(context.getResources().getColor(R.color.text_black_4a));
            }
            optionLayout.setBackgroundResource(R.drawable.shape_line_gray_10);
        } else if (selected) {
            optionText.setBackgroundResource(multiple ? R.drawable.shape_round_blue_10 : R.drawable.shape_round_blue_25);
            optionText.setTextColor(context.getResources().getColor(R.color.white));
            optionLayout.setBackgroundResource(R.drawable.shape_round_blue80_10);
        } else {
            optionText.setBackgroundResource(multiple ? R.drawable.bg_d8d8d8_circle_6_shape : R.drawable.shape_line_gray_25);
            optionText.setTextColor(context.getResources().getColor(R.color.text_black_4a));
            optionLayout.setBackgroundResource(R.drawable.shape_line_gray_10);
        }
    }
}
