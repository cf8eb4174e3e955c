/*
 * Drives an answer-card grid for an exam paper in one of two data modes: a list of paper questions
 * or a list of locally stored subject records. The list that is set decides the item count and the
 * view types. In both modes some entries are section headers, each labelled with the type name of
 * the entry after it, and the other entries are numbered cells colored by answer state. Cell taps
 * are forwarded through OnAnswerClickListener, and answer data is also read from LocalDao.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.PaperInfo;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;

import java.util.ArrayList;

public class PaperAnswerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 条目视图类型
    public static final int TYPE_TITLE = 0;
    /**
     * TYPE_TITLE and TYPE_ANSWER are produced from the questions list; TYPE_SECTION_TITLE and
     * TYPE_OPTION are produced from the subject records.
     */
    public static final int TYPE_SECTION_TITLE = 1;
    public static final int TYPE_ANSWER = 2;
    public static final int TYPE_OPTION = 3;

    private ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions;
    private ArrayList<SubjectRecord> questionItems;
    private OnAnswerClickListener answerClickListener;
    private Context context;
    /**
     * When true, question cells are colored by comparing the last answer with the correct one.
     * When false, they are colored by whether LocalDao holds an answer for the subject.
     */
    private boolean showAnswerResult = false;
    private final boolean readOnly;
    private boolean showAnalysis = false;

    public PaperAnswerCardAdapter(Context context, boolean showAnswerResult, boolean readonly,boolean
            showAnalysis) {
        this.context = context;
        this.showAnswerResult = showAnswerResult;
        this.readOnly = readonly;
        this.showAnalysis = showAnalysis;
    }

    /**
     * Setting either list triggers a full refresh. Only the reference is stored, so later changes
     * the caller makes to the list need another notify.
     */
    public void setQuestions(ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setQuestionItems(ArrayList<SubjectRecord> questionItems) {
        this.questionItems = questionItems;
        notifyDataSetChanged();
    }

    public void setOnAnswerClickListener(OnAnswerClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types share the classify layout, and both cell types share the option
        // layout.
        if (viewType == TYPE_TITLE || viewType == TYPE_SECTION_TITLE)
            return new PaperAnswerCardAdapter.ClassifyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paper_item_card_classify, parent, false));
        if (viewType == TYPE_ANSWER || viewType == TYPE_OPTION)
            return new PaperAnswerCardAdapter.OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.papre_item_report_option, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_TITLE) {
            //绑定标题
            PaperAnswerCardAdapter.ClassifyViewHolder itemViewHolder = (PaperAnswerCardAdapter.ClassifyViewHolder) holder;

            if (questions == null || questions.size() < position)
                return;
            PaperInfo.ZYTiKuKaoShiBean question = questions.get(position);


            // A header at position 3 shows questions.get(4).getSbjTypeName() wrapped in 【】. If
            // entry 4 does not exist or its name is empty, the text is not set.
            if (questions.size() > position + 1 && !TextUtils.isEmpty(questions.get(position +
                    1).getSbjTypeName())) {
                itemViewHolder.textView.setText("【" + questions.get(position +
                        1).getSbjTypeName() + "】");
            }
        } else if (getItemViewType(position) == TYPE_SECTION_TITLE) {
            //绑定标题
            PaperAnswerCardAdapter.ClassifyViewHolder itemViewHolder = (PaperAnswerCardAdapter.ClassifyViewHolder) holder;
            if (questionItems == null || questionItems.size() < position)
                return;
            SubjectRecord questionItem = questionItems.get(position);


            // Follows the same rule as the question header, using titleTypeName of the next
            // record.
            if (questionItems.size() > position + 1 && !TextUtils.isEmpty(questionItems.get(position + 1).titleTypeName)) {
                itemViewHolder.textView.setText("【" + questionItems.get(position +
                        1).titleTypeName + "】");
            }
        } else if (getItemViewType(position) == TYPE_ANSWER) {
            final PaperAnswerCardAdapter.OptionViewHolder optionViewHolder = (PaperAnswerCardAdapter.OptionViewHolder) holder;
            if (questions == null || questions.size() < position)
                return;
            final PaperInfo.ZYTiKuKaoShiBean question = questions.get(position);
            // The cell number comes from LocalDao by subject id, not from the position, and the
            // same number is passed to the click listener.
            final int displayNumber = LocalDao.getQuestionData(context, question
                    .getSbjId());
            optionViewHolder.textView.setText(String.valueOf(displayNumber));
            if (showAnswerResult) {
                // A null or empty last answer counts as unanswered and gets the gray outline.
                boolean hasAnswer = (question.getLastAnswer() != null &&

                        question.getLastAnswer().length() > 0);
                if (hasAnswer) {
                    // The cell is green when the last answer string equals the correct answer
                    // exactly, and red otherwise.
                    if (question.getSbjType() <= 4) {
                        if (TextUtils.equals(question.getLastAnswer(), question
                                .getAnswer())) {
                            optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_green_25);
                            optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_red_25);
                            optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    } else {
                        if (TextUtils.equals(question.getLastAnswer(), question
                                .getAnswer())) {
                            optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_green_25);
                            optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_red_25);
                            optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    optionViewHolder.textView.setBackgroundResource(R.drawable.shape_line_gray_for_paper_25);
                    optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                }
            } else {
                // Without result display, the cell turns blue once LocalDao returns a record
                // holding a real answer. For types up to 4 that means a non-empty value other than
                // "-1"; for higher types, any non-empty value.
                SubjectRecord entity = LocalDao.getQuestion(context, question
                        .getSbjId());
                if (entity != null && (entity.titleType <= 4 && !TextUtils.isEmpty(entity
                        .answer) && !entity.answer.equals("-1") || entity.titleType > 4 && !TextUtils.isEmpty(entity.answer))) {
                    optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_blue_25);
                    optionViewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    optionViewHolder.textView.setBackgroundResource(R.drawable.shape_line_gray_for_paper_25);
                    optionViewHolder.textView.setTextColor(Color.parseColor("#4A4B4C"));
                }
            }

            optionViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerClickListener != null) {
                        answerClickListener.onQuestionClick(question, displayNumber);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_OPTION) {
            final PaperAnswerCardAdapter.OptionViewHolder optionViewHolder = (PaperAnswerCardAdapter.OptionViewHolder) holder;
            if (questionItems == null || questionItems.size() <= 0)
                return;
            final SubjectRecord record = questionItems.get(position);
            // currentIndex is a String, so it is used directly as the cell label and also as the
            // value passed on a click.
            optionViewHolder.textView.setText(record.currentIndex);

            // && binds tighter than ||. For types up to 4, an empty answer or "-1" counts as
            // unanswered.
            boolean hasAnswer = record.titleType <= 4 && !TextUtils.isEmpty(record.answer) && !record.answer.equals("-1") || record.titleType > 4 && !TextUtils.isEmpty(record.answer);
            if (hasAnswer) {
                // Only types up to 4 can turn green: the stored answer is first converted by
                // LocalDao.convertAnswer and then compared with rightAnswer. Answered records of
                // higher types take the red style.
                if (record.titleType <= 4 && LocalDao.convertAnswer(record.answer, false).equals(record.rightAnswer)) {
                    optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_green_25);
                    optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    optionViewHolder.textView.setBackgroundResource(R.drawable.shape_round_red_25);
                    optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                optionViewHolder.textView.setBackgroundResource(R.drawable.shape_line_gray_for_paper_25);
                optionViewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_black_4a));
            }
            optionViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerClickListener != null) {
                        answerClickListener.onOptionClick(record, record.currentIndex);
                    }
                }
            });
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The view type depends on which list is non-empty. isTitle marks question headers, and
        // the record's selected flag marks record headers.
        if (questions != null && questions.size() > 0) {
            if (questions.get(position).isTitle())
                return TYPE_TITLE;
            else
                return TYPE_ANSWER;
        } else if (questionItems != null && questionItems.size() > 0) {
            if (questionItems.get(position).selected)
                return TYPE_SECTION_TITLE;
            else
                return TYPE_OPTION;
        }
        // With neither list populated, this returns the RecyclerView default of 0.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A non-null questions list decides the count even when it is empty, so an empty questions
        // list shows no records either.
        if (questions != null)
            return questions.size();
        if (questionItems != null)
            return questionItems.size();
        return 0;
    }


    /**
     * Header holder; its text view shows the 【type】 label.
     */
    private class ClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ClassifyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_kaoshi_answer_title_option);
        }
    }

    /**
     * Cell holder; its text view carries the number, the state background and the click handler.
     */
    private class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public OptionViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_item_report_option);
        }
    }

    /**
     * onQuestionClick fires in question mode with the number from LocalDao, and onOptionClick
     * fires in record mode with the currentIndex label.
     */
    public interface OnAnswerClickListener {
        void onQuestionClick(PaperInfo.ZYTiKuKaoShiBean question, int position);

        void onOptionClick(SubjectRecord question, String item);
    }
}
