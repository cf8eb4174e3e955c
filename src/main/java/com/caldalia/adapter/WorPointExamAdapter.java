/*
 * Shows exam points as a two-level expandable list on a RecyclerView, with a progress count and
 * bar on each group and child row. groups holds one pair per group, the group info first and its
 * children second. expandedStates holds one flag per group at the same index, and setData must be
 * used to load data because it rebuilds those flags, all collapsed. No flat list is stored:
 * getItemCount, getItemViewType and onBindViewHolder map each adapter position back to a group or
 * child by walking the groups in resolvePosition. Tapping a group title flips its flag and reports
 * the inserted or removed child rows; taps on the start icon or a child row go to the
 * ExamPointClickListener.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.WorExamPointGxcInfo;
import com.caldalia.recycler.Pair;

import java.util.ArrayList;
import java.util.List;

public class WorPointExamAdapter extends RecyclerView.Adapter {

    /**
     * Values returned by getItemViewType and kept in PositionInfo; onCreateViewHolder picks the
     * layout from them.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    /*状态列表，false表示未展开，true表示展开*/
    private List<Boolean> expandedStates;

    /**
     * getItemCount and resolvePosition call size() on the child list of each expanded group they
     * pass, so expanded groups need a non-null child list.
     */
    private List<Pair<WorExamPointGxcInfo, List<WorExamPointGxcInfo.ChildBean>>> groups;

    /**
     * May be null; every click handler checks it before calling.
     */
    private ExamPointClickListener listener;
    private Context context;

    public interface ExamPointClickListener {

        void onGroupClick(WorExamPointGxcInfo info);

        void onChildClick(WorExamPointGxcInfo group, WorExamPointGxcInfo.ChildBean childBean);
    }

    /**
     * Both lists start empty, so the list shows nothing until setData is called.
     */
    public WorPointExamAdapter(Context context, ExamPointClickListener listener) {
        this.context = context;
        expandedStates = new ArrayList<>();
        groups = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * No listener is passed here, so the listener field stays null and group and child taps report
     * to nobody.
     */
    public WorPointExamAdapter(Context context) {
        this.context = context;
        expandedStates = new ArrayList<>();
        groups = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only yields TYPE_GROUP or TYPE_CHILD, so one of the two layouts is
        // chosen.
        if(viewType == TYPE_GROUP){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wor_item_exam, parent, false);
            viewHolder = new GroupItemViewHolder(view);
        }else if(viewType == TYPE_CHILD){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wor_item_exam_child, parent, false);
            viewHolder = new SubItemViewHolder(view);
        }
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Resolved once and captured by the click listeners below, so a tap uses the group index
        // from bind time.
        final PositionInfo positionInfo = resolvePosition(position);

        final Pair<WorExamPointGxcInfo, List<WorExamPointGxcInfo.ChildBean>> group = groups
                .get(positionInfo.getGroupIndex());
        if (positionInfo.getType() == TYPE_GROUP) {
            final GroupItemViewHolder groupHolder = (GroupItemViewHolder) holder;
            final WorExamPointGxcInfo info = group.getFirst();
            if (info == null) {
                return;
            }
            groupHolder.progressText.setText(info.getFinishedCount() + "/" + info.getSubjectCount());
            if (info.getSubjectCount() == 0) {
                groupHolder.progressBar.setProgress(0);
            } else {
                // Float division keeps the fraction before scaling: 3 of 8 finished gives 0.375,
                // times 100 is 37.5, cast down to 37. A zero subject count is handled above to
                // avoid dividing by zero.
                int proess = (int) (((float) info.getFinishedCount() / info.getSubjectCount()) * 100);
                Log.e("dev-", "" + proess);
                groupHolder.progressBar.setProgress(proess);
            }

            if (!TextUtils.isEmpty(info.getName())) {
                groupHolder.titleView.setText(info.getName());
            } else {
                groupHolder.titleView.setText("-");
            }
            // The arrow shows the stored flag, so a recycled header matches its group's state.
            groupHolder.iconView.setImageResource(expandedStates.get(positionInfo.getGroupIndex())
                    ? R.drawable.wor_icon_coment_item_left_down : R.drawable.wor_icon_coment_item_left_up);

            groupHolder.titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int groupIndex = positionInfo.getGroupIndex();
                    // The flag is changed before notifying because RecyclerView then asks
                    // getItemCount and resolvePosition, which read it. The header's current
                    // adapter position is used because groups above it may have expanded since
                    // bind. With the header at row 2 and 3 children, rows 3 to 5 are inserted or
                    // removed.
                    if (!expandedStates.get(groupIndex)) {
                        expandedStates.set(groupIndex, true);
                        notifyItemRangeInserted(groupHolder.getAdapterPosition() + 1, group.getSecond().size());
                        groupHolder.iconView.setImageResource(R.drawable.wor_icon_coment_item_left_down);
                    } else {
                        expandedStates.set(groupIndex, false);
                        notifyItemRangeRemoved(groupHolder.getAdapterPosition() + 1, group.getSecond().size());
                        groupHolder.iconView.setImageResource(R.drawable.wor_icon_coment_item_left_up);
                    }
                }
            });

            groupHolder.startIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != listener && null != info) {
                        listener.onGroupClick(info);
                    }
                }
            });
        } else if (positionInfo.getType() == TYPE_CHILD) {
            final SubItemViewHolder subHolder = (SubItemViewHolder) holder;
            final WorExamPointGxcInfo info = group.getFirst();
            List<WorExamPointGxcInfo.ChildBean> childBeans = group.getSecond();
            // A missing child list makes the row render nothing.
            if (null == childBeans || childBeans.size() < positionInfo.getChildIndex()) {
                return;
            }
            final WorExamPointGxcInfo.ChildBean child = childBeans.get(positionInfo.getChildIndex());
            subHolder.progressText.setText(child.getFinishedCount() + "/" + child.getSubjectCount());
            if (child.getSubjectCount() == 0) {
                subHolder.progressBar.setProgress(0);
            } else {
                int proess = (int) (((float) child.getFinishedCount() / child.getSubjectCount()) * 100);
                subHolder.progressBar.setProgress(proess);
            }
            if (!TextUtils.isEmpty(child.getName())) {
                subHolder.titleView.setText(child.getName());
            } else {
                subHolder.titleView.setText("-");
            }
            // Reports the tapped child together with its group's info.
            subHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ((null != listener && null != info) && null != child) {
                        listener.onChildClick(info, child);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No flags means setData has not yet supplied groups. Otherwise each collapsed group
        // counts one row, and each expanded group one plus its children. Groups of 2 and 3
        // children with only the first expanded give 1+2+1 = 4.
        if (expandedStates.size() == 0) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (expandedStates.get(i)) {
                size += groups.get(i).getSecond().size() + 1;
            } else {
                size++;
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the groups on each call, so the cost grows with the number of groups.
        PositionInfo positionInfo = resolvePosition(position);
        return positionInfo.getType();
    }

    /**
     * Result of resolvePosition. childIndex stays -1 for group rows, and type defaults to 0, which
     * is TYPE_GROUP.
     */
    private static class PositionInfo {
        private int type;
        private int groupIndex = 0;
        private int childIndex = -1;

        public PositionInfo() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }
    }

    /**
     * Looks up the group row's views once, so rebinding skips findViewById.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout iconLayout;
        ImageView iconView, startIcon;
        TextView titleView, progressText;
        ProgressBar progressBar;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.rl_wor_content_icon);
            iconView = itemView.findViewById(R.id.iv_wor_content_icon);

            startIcon = itemView.findViewById(R.id.iv_wor_content_title_start);

            titleView = itemView.findViewById(R.id.tv_wor_content_title);
            progressText = itemView.findViewById(R.id.tv_wor_content_progress);
            progressBar = itemView.findViewById(R.id.progress_bar_wor_content_progress);
        }
    }

    /**
     * Child row views are found once per holder and reused on each bind.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, progressText;
        ProgressBar progressBar;
        LinearLayout itemLayout;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_wor_content_child_title);
            itemLayout = itemView.findViewById(R.id.ll_item_point);
            progressText = itemView.findViewById(R.id.tv_wor_content_child_progress);
            progressBar = itemView.findViewById(R.id.progress_bar_wor_content_child_progress);
        }
    }

    /**
     * 刷新数据列表
     */
    public void setData(List<Pair<WorExamPointGxcInfo, List<WorExamPointGxcInfo.ChildBean>>> list) {
        // The passed list itself is kept and must be non-null, since initExpandedStates calls
        // size() on it. groups is replaced before the flags are rebuilt because initExpandedStates
        // sizes them from the field; every group starts collapsed.
        this.groups = list;
        expandedStates.clear();
        initExpandedStates(expandedStates);
        notifyDataSetChanged();
    }

    private void initExpandedStates(List<Boolean> expandedStates) {
        for (int i = 0; i < groups.size(); i++) {
            expandedStates.add(false);
        }
    }

    /**
     * 根据类型确定是组group还是孩子child
     */
    private PositionInfo resolvePosition(int position) {
        // Expects 0 <= position < getItemCount(). position_temp is the flat row of the current
        // group's header; passing a group moves it by one, plus the child count when expanded.
        // Once it overshoots the target, the target is a child of the previous group, whose first
        // child row is position_temp minus that group's child count. Example: A expanded with 2
        // children, B collapsed and C expanded with 3 give rows A, A0, A1, B, C, C0, C1, C2.
        // Position 2 overshoots at 3, so it is child 2-(3-2)=1 of A.
        PositionInfo result = new PositionInfo();

        int groupIndex = 0;
        int position_temp = 0;
        while (groupIndex < expandedStates.size()) {
            if (position_temp == position) {//这里说明这个位置是组（拿到的position等于一组的下标）
                result.setType(WorPointExamAdapter.TYPE_GROUP);
                result.setGroupIndex(groupIndex);
                break;
            } else if (position_temp <= position) {//越过一组的下标位置
                position_temp++;
                /*如果展开，需要加上组中孩子的数目*/
                if (expandedStates.get(groupIndex)) {
                    position_temp = position_temp + groups.get(groupIndex).getSecond().size();
                }
                groupIndex++;
            } else {
                //判断该位置为孩子
                result.setType(WorPointExamAdapter.TYPE_CHILD);

                //计算孩子对应的组的index
                int groupIdx = groupIndex - 1;
                result.setGroupIndex(groupIdx);
                //计算孩子在自己的组中的index
                int innerGroupIdx = groups.get(groupIdx).getSecond().size();
                result.setChildIndex(position - (position_temp - innerGroupIdx));
                break;
            }
        }
        // Reached only when the loop ran past every header, meaning the target is among the last
        // group's children. In the example above, position 6 ends with position_temp 8 and C's 3
        // children, giving child 6-(8-3)=1.
        if (groupIndex >= expandedStates.size()) {
            //如果循环找了一遍，最后还是小于目标值，
            //说明该位置是里边元素中的一个
            int groupIdx = groupIndex - 1;
            result.setGroupIndex(groupIdx);
            result.setType(WorPointExamAdapter.TYPE_CHILD);
            int childCount = groups.get(groupIdx).getSecond().size();
            result.setChildIndex(position - (position_temp - childCount));
        }
        return result;
    }

}
