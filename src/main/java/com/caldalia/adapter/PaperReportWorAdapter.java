/*
 * Shows an exam report as an expandable two-level list, where each group pairs a header bean,
 * whose type name titles the header, with the questions listed under it. A header bind walks its
 * questions to show the total, right and wrong counts and the accuracy. Each question shows its
 * number in green, red or gray, depending on whether it was answered and whether it matched the
 * correct answer. Answers come from each bean's last answer when useLastAnswer is set, and
 * otherwise from the local record that LocalDao returns for the question id. The flags in expanded
 * run parallel to groups, and getItemCount, getItemViewType and resolvePosition turn them into
 * flat positions, so setGroups must rebuild both lists together. Tapping a header or its arrow
 * toggles that group, and tapping a question hands it to the listener.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.PaperInfo;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.recycler.Pair;
import com.caldalia.utils.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：试卷相关Adapter
 */
public class PaperReportWorAdapter extends RecyclerView.Adapter {

    /**
     * Used for the LocalDao lookups and for resolving colors during binding.
     */
    private Context context;
    /**
     * One collapse flag per group, at the same index as groups; its size is what getItemCount and
     * resolvePosition walk, so it must always match groups.
     */
    private List<Boolean> expanded;
    /**
     * In each pair, the first bean supplies the header title and the second list holds the
     * questions shown as children.
     */
    private List<Pair<PaperInfo.ZYTiKuKaoShiBean, List<PaperInfo.ZYTiKuKaoShiBean>>> groups;
    /**
     * May be null; it is only called after a null check when a question is tapped.
     */
    private OnOptionSelectListener listener;

    /**
     * Picks the answer source. When true, a bean's last answer is compared as-is with its answer;
     * when false, the stored local answer is passed through LocalDao.convertAnswer first.
     */
    private boolean useLastAnswer = false;
    //试卷正确题数
    private int rightSbjCount = 0;
    //试卷未做题数
    private int notDoSbjCount = 0;
    //试卷总题数
    private int doSbjCount = 0;

    /**
     * Both lists start empty, so getItemCount returns 0 until setGroups is called.
     */
    public PaperReportWorAdapter(Context context, OnOptionSelectListener mlistener, boolean useLastAnswer) {
        this.context = context;
        expanded = new ArrayList<>();
        groups = new ArrayList<>();
        this.listener = mlistener;
        this.useLastAnswer = useLastAnswer;
    }

    /**
     * 是否存在未答对的题
     */
    public boolean hasPendingAnswers() {
        // True when no right answer has been counted, or when fewer answers were right than
        // questions counted. With no groups both totals are 0, so this is true; 10
        // right of 10 gives false.
        countTotals();
        return rightSbjCount <= 0 || rightSbjCount < doSbjCount;
    }

    /**
     * Recounts the adapter-wide totals over every group, with the same answered and right rules
     * as the header bind.
     */
    private void countTotals() {
        // Resetting first keeps repeated calls, and the additions made by header binds, from being
        // counted twice.
        rightSbjCount = 0;
        notDoSbjCount = 0;
        doSbjCount = 0;
        for (Pair<PaperInfo.ZYTiKuKaoShiBean, List<PaperInfo.ZYTiKuKaoShiBean>> g : groups) {
            for (PaperInfo.ZYTiKuKaoShiBean bean : g.getSecond()) {
                // Every child counts toward the total, whether or not it was answered.
                doSbjCount++;
                String answer;
                int type;
                if (useLastAnswer) {
                    answer = bean.getLastAnswer();
                    type = bean.getSbjType();
                } else {
                    // When no local record exists, answer stays null and type becomes 0, so the
                    // question falls into the unanswered count below.
                    SubjectRecord dbBean = LocalDao.getQuestion(context, bean.getSbjId());
                    answer = dbBean == null ? null : dbBean.answer;
                    type = dbBean == null ? 0 : dbBean.titleType;
                }
                // TextUtils.isEmpty is true for null and for "". The "-1" marker means unanswered
                // only for types up to 4; for higher types only an empty answer does.
                if (TextUtils.isEmpty(answer) || (type <= 4 && answer.equals("-1"))) {
                    notDoSbjCount++;
                } else if (useLastAnswer ? TextUtils.equals(answer, bean.getAnswer())
                        : type <= 4 && LocalDao.convertAnswer(answer, false).equals(bean.getAnswer())) {
                    // From last answers, any type counts as right on an exact string match; from
                    // local records, only types up to 4 can count. Answered questions that are not
                    // right are not counted, and equal total minus unanswered minus right.
                    rightSbjCount++;
                }
            }
        }
    }

    /**
     * These two values also serve as ItemPosition types, which is why getItemViewType can return
     * resolvePosition's type directly.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ITEM = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paper_item_report_classify, parent, false);
            holder = new GroupItemViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.papre_item_report_option, parent, false);
            holder = new SubItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //先解析position，获取 ItemPosition 对象，通过这个对象的type属性判断该item是操作group还是child
        final ItemPosition itemPosition = resolvePosition(position);
        //根据解析出来的 ItemPosition 对象的group属性，来获取一组中的数据
        final Pair<PaperInfo.ZYTiKuKaoShiBean, List<PaperInfo.ZYTiKuKaoShiBean>> group = groups.get(itemPosition.getGroup());
        // The header figures are rebuilt from the children on every bind, so they follow any
        // change in the local records.
        if (itemPosition.getType() == TYPE_GROUP) {
            final GroupItemViewHolder groupHolder = (GroupItemViewHolder) holder;
            PaperInfo.ZYTiKuKaoShiBean first = group.getFirst();
            List<PaperInfo.ZYTiKuKaoShiBean> second = group.getSecond();
            //试卷成绩已获得时长
            int alreadyGetTime = 0;
            int thisTimeRightCount = 0;
            int thisTimeNotDoCount = 0;
            for (int i = 0; i < second.size(); i++) {
                PaperInfo.ZYTiKuKaoShiBean bean = second.get(i);
                // Adds up the per-question duration so it can be formatted.
                alreadyGetTime = alreadyGetTime + bean.getShiChang();
                if (useLastAnswer) {
                    boolean isDo = (bean.getSbjType() <= 4 && !TextUtils.isEmpty(bean.getLastAnswer())//单选题是否选了答案
                            && !TextUtils.equals(bean.getLastAnswer(), "-1")) ||
                            (bean.getSbjType() > 4 && !TextUtils.isEmpty(bean.getLastAnswer()));//简答题是否作答
                    if (isDo) {
                        // Both branches count a right answer on the same exact match of last
                        // answer and answer, so on this path any answered type can be right.
                        if (bean.getSbjType() <= 4 && TextUtils.equals(bean.getLastAnswer(), bean.getAnswer())) {
                            thisTimeRightCount = thisTimeRightCount + 1;
                        } else {
                            if (TextUtils.equals(bean.getLastAnswer(), bean.getAnswer())) {
                                thisTimeRightCount = thisTimeRightCount + 1;
                            }
                        }
                    } else {
                        //统计此次考试未做题数量
                        thisTimeNotDoCount = thisTimeNotDoCount + 1;
                    }
                } else {
                    // Each question id costs one local lookup here, on every bind of the header.
                    SubjectRecord dbBean = LocalDao.getQuestion(context, bean.getSbjId());
                    // A question with no local record counts as unanswered.
                    if (dbBean == null) {
                        thisTimeNotDoCount = thisTimeNotDoCount + 1;
                        continue;
                    }
                    boolean isDo = (dbBean.titleType <= 4 && !TextUtils.isEmpty(dbBean.answer)//单选题是否选了答案
                            && !dbBean.answer.equals("-1")) ||
                            (dbBean.titleType > 4 && !TextUtils.isEmpty(dbBean.answer));//简答题是否作答
                    if (isDo) {
                        // Only types up to 4 can be counted right here, so an answered higher type
                        // ends up in wrongCount.
                        if (dbBean.titleType <= 4 && LocalDao.convertAnswer(dbBean.answer, false).equals(bean.getAnswer())) {
                            thisTimeRightCount = thisTimeRightCount + 1;
                        }
                    } else {
                        //统计此次考试未做题数量
                        thisTimeNotDoCount = thisTimeNotDoCount + 1;
                    }
                }

            }
            NetworkUtils.formatTime(alreadyGetTime);
            // Answered minus right; for example, 10 questions with 2 unanswered and 5 right give
            // (10 - 2) - 5 = 3 wrong.
            int wrongCount = (second.size() - thisTimeNotDoCount) - thisTimeRightCount;
            // These totals are added to on every header bind; hasPendingAnswers recounts them before reading.
            rightSbjCount = rightSbjCount + thisTimeRightCount;
            doSbjCount = doSbjCount + second.size();
            notDoSbjCount = notDoSbjCount + thisTimeNotDoCount;
            //试卷正确率
            double rightCount = thisTimeRightCount;
            double questionCount = second.size();
            DecimalFormat df = new DecimalFormat("0.00");
            String averageAccuracy = df.format((rightCount / questionCount) * 100) + "%";
            groupHolder.messageText.setText("共" + second.size() + "题，答对" + thisTimeRightCount + "题，答错" + wrongCount + "题，正确率：" + averageAccuracy);

            // Clears the title when there is no type name, so a recycled holder does not keep a
            // previous group's title.
            if (!TextUtils.isEmpty(first.getSbjTypeName())) {
                groupHolder.titleText.setText(first.getSbjTypeName());
            } else {
                groupHolder.titleText.setText("");
            }
            // Holders are recycled, so the arrow is set from the group's flag on each bind instead
            // of being left as a click set it.
            groupHolder.arrowImage.setImageResource(expanded.get(itemPosition.getGroup())
                    ? R.drawable.wor_icon_coment_item_left_up : R.drawable.wor_icon_coment_item_left_down);

            // The flag is flipped before notifying, so getItemCount already matches the inserted
            // or removed range. That range starts just below the header and spans the group's
            // child count.
            groupHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the group index captured when this holder was bound.
                    int groupIndex = itemPosition.getGroup();
                    if (!expanded.get(groupIndex)) {
                        expanded.set(groupIndex, true);
                        notifyItemRangeInserted(groupHolder.getAdapterPosition() + 1, group.getSecond().size());
                        groupHolder.arrowImage.setImageResource(R.drawable.wor_icon_coment_item_left_up);
                    } else {
                        expanded.set(groupIndex, false);
                        notifyItemRangeRemoved(groupHolder.getAdapterPosition() + 1, group.getSecond().size());
                        groupHolder.arrowImage.setImageResource(R.drawable.wor_icon_coment_item_left_down);
                    }
                }
            });

            // Same toggle as the title, so tapping either the title or the arrow opens or closes
            // the group.
            groupHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int groupIndex = itemPosition.getGroup();
                    if (!expanded.get(groupIndex)) {
                        expanded.set(groupIndex, true);
                        notifyItemRangeInserted(groupHolder.getAdapterPosition() + 1, group.getSecond().size());
                        groupHolder.arrowImage.setImageResource(R.drawable.wor_icon_coment_item_left_up);
                    } else {
                        expanded.set(groupIndex, false);
                        notifyItemRangeRemoved(groupHolder.getAdapterPosition() + 1, group.getSecond().size());
                        groupHolder.arrowImage.setImageResource(R.drawable.wor_icon_coment_item_left_down);
                    }
                }
            });
        } else if (itemPosition.getType() == TYPE_ITEM) {
            final SubItemViewHolder subViewHolder = (SubItemViewHolder) holder;
            List<PaperInfo.ZYTiKuKaoShiBean> second = group.getSecond();
            // A group with no child list leaves the holder unbound.
            if (second == null) {
                return;
            }
            int child = itemPosition.getChild();
            if (second.size() < child) {
                return;
            }
            final PaperInfo.ZYTiKuKaoShiBean bean = second.get(child);
            // Looked up for every child, but passed to the listener only when useLastAnswer is
            // false.
            int sbjId = LocalDao.getQuestionData(context, bean.getSbjId());
            if (useLastAnswer) {
                subViewHolder.optionText.setText(bean.getTiHao());
                // Counts as answered when a type up to 4 has a non-empty last answer other than
                // "-1", or a higher type has any non-empty last answer.
                if ((bean.getSbjType() <= 4 && !TextUtils.isEmpty(bean.getLastAnswer()) && !TextUtils.equals(bean.getLastAnswer(), "-1")) ||
                        (bean.getSbjType() > 4 && !TextUtils.isEmpty(bean.getLastAnswer()))) {
                    // Green for an exact match with the correct answer, whatever the type, and red
                    // for any other answer.
                    if (bean.getSbjType() <= 4 && TextUtils.equals(bean.getLastAnswer(), bean.getAnswer())) {
                        subViewHolder.optionText.setBackgroundResource(R.drawable.shape_round_green_25);
                        subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        if (TextUtils.equals(bean.getLastAnswer(), bean.getAnswer())) {
                            subViewHolder.optionText.setBackgroundResource(R.drawable.shape_round_green_25);
                            subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            subViewHolder.optionText.setBackgroundResource(R.drawable.shape_round_red_25);
                            subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    // An unanswered question gets the gray outline with black text.
                    subViewHolder.optionText.setBackgroundResource(R.drawable.shape_line_gray_25);
                    subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else {
                subViewHolder.optionText.setText(bean.getTiHao());
                SubjectRecord subjectRecord = LocalDao.getQuestion(context, bean.getSbjId());
                // On this path a type up to 4 counts as answered whenever the stored answer is not
                // "-1", and only types up to 4 can turn green; an answered higher type shows red.
                // A missing record or stored answer counts as unanswered.
                boolean isDo = subjectRecord != null && subjectRecord.answer != null &&
                        ((subjectRecord.titleType <= 4 && !subjectRecord.answer.equals("-1")) ||
                        (subjectRecord.titleType > 4 && !TextUtils.isEmpty(subjectRecord.answer)));
                if (isDo) {
                    if (subjectRecord.titleType <= 4 && LocalDao.convertAnswer(subjectRecord.answer, false).equals(bean.getAnswer())) {
                        subViewHolder.optionText.setBackgroundResource(R.drawable.shape_round_green_25);
                        subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        subViewHolder.optionText.setBackgroundResource(R.drawable.shape_round_red_25);
                        subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    subViewHolder.optionText.setBackgroundResource(R.drawable.shape_line_gray_25);
                    subViewHolder.optionText.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
            // With useLastAnswer, Integer.valueOf requires the question number to be a decimal
            // integer string, or it throws NumberFormatException.
            subViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (useLastAnswer) {
                            listener.onOptionSelected(bean, Integer.valueOf(bean.getTiHao()));
                        } else {
                            listener.onOptionSelected(bean, sbjId);
                        }

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Since setGroups keeps expanded the same size as groups, an empty expanded also means no
        // groups.
        if (expanded.size() == 0) return 0;
        int count = 0;
        int group = groups.size();
        // Each group adds one header, plus its children when expanded; sizes 3 and 2 with only the
        // first expanded give (3 + 1) + 1 = 5.
        for (int i = 0; i < group; i++) {
            if (expanded.get(i)) {
                count = count + groups.get(i).getSecond().size() + 1;
            } else {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return resolvePosition(position).getType();
    }

    /**
     * Stores the given list itself, which must not be null, and collapses every group before the
     * full refresh.
     */
    public void setGroups(List<Pair<PaperInfo.ZYTiKuKaoShiBean, List<PaperInfo.ZYTiKuKaoShiBean>>> group) {
        this.groups = group;
        expanded.clear();
        initExpanded(expanded);
        notifyDataSetChanged();
    }

    /**
     * Adds one false flag per group, so every group starts collapsed.
     */
    private void initExpanded(List expand) {
        for (int i = 0; i < groups.size(); i++) {
            expand.add(false);
        }
    }

    /**
     * 通过绝对位置解析 ItemPosition 对象
     */
    private ItemPosition resolvePosition(int position) {
        // Steps itemCount across headers and open child ranges until it reaches or passes
        // position. With sizes 3 and 2 and group 0 open, position 2 sees itemCount 4 > 2 at group
        // 1, so it resolves to group 0, child 2 - (4 - 3) = 1.
        ItemPosition itemPosition = new ItemPosition();
        int group = 0;
        int itemCount = 0;
        while (group < expanded.size()) {
            if (itemCount == position) {
                itemPosition.setType(TYPE_GROUP);
                itemPosition.setGroup(group);
                break;
            } else if (itemCount > position) {
                itemPosition.setType(TYPE_ITEM);
                itemPosition.setGroup(group - 1);
                itemPosition.setChild(position - (itemCount - groups.get(group - 1).getSecond().size()));
                break;
            } else {
                itemCount++;
            }
            if (expanded.get(group)) {
                itemCount = itemCount + groups.get(group).getSecond().size();
            }
            group++;
        }
        // Reached when position lies among the last group's children. With sizes 3 and 2 both
        // open, position 6 leaves itemCount 7, giving group 1 and child 6 - (7 - 2) = 1.
        if (group >= expanded.size()) {
            itemPosition.setGroup(group - 1);
            itemPosition.setType(TYPE_ITEM);
            itemPosition.setChild(position - (itemCount - groups.get(group - 1).getSecond().size()));
        }
        return itemPosition;
    }

    /**
     * Result of resolvePosition; child keeps -1 for a header row.
     */
    private static class ItemPosition {

        private int type;
        private int group = 0;
        private int child = -1;

        public ItemPosition() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public int getChild() {
            return child;
        }

        public void setChild(int child) {
            this.child = child;
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the question number, and is colored by answer state.
         */
        TextView optionText;

        public SubItemViewHolder(View view) {
            super(view);
            optionText = (TextView) view.findViewById(R.id.tv_item_report_option);
        }

    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Title for the group name, message for the count and accuracy line, and an arrow for the
         * open or closed state.
         */
        TextView titleText, messageText;
        ImageView arrowImage;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_kaoshi_answer_title_option);
            messageText = (TextView) itemView.findViewById(R.id.tv_kaoshi_report_msg);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_kaoshi_report_option_open_close);
        }
    }

    /**
     * The bean is passed as the first argument; the int is the question number when useLastAnswer
     * is true, and the LocalDao.getQuestionData value otherwise.
     */
    public interface OnOptionSelectListener {
        void onOptionSelected(PaperInfo.ZYTiKuKaoShiBean position, int sbjId);
    }


}
