/*
 * Drives a two-level study catalog with one RecyclerView row per top-level StudyBean. Each row
 * holds a nested expandable list whose groups are the bean's twochildren and whose children are
 * each group's threechildren. Expanded state lives on the StudyBean, so toggling it and calling
 * notifyDataSetChanged redraws every row from the beans. Taps open StudyCatalogActivity with the
 * tapped entry's id and name as LableId and LableName, plus showType as ClassShowType.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.study.StudyCatalogActivity;
import com.caldalia.been.StudyBean;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.NestedExpandaleListView;

import java.util.List;

public class StudyMainAdapter extends RecyclerView.Adapter<StudyMainAdapter.StudyMainViewHolder> {


    /**
     * Replaced on each bind of a row that has children, so it holds only the most recently built
     * child adapter.
     */
    private StudyExpandableAdapter childAdapter;
    private Context context;
    private List<StudyBean> beans;
    public MainClickListener clickListener;
    /**
     * Read at tap time and sent as ClassShowType; it stays null until setShowType is called.
     */
    private String showType;

    public StudyMainAdapter(Context context, List<StudyBean> beans) {

        this.context = context;
        this.beans = beans;

    }

    public void setShowType(String showType) {
        this.showType = showType;
    }


    @Override
    public void onBindViewHolder(@NonNull StudyMainViewHolder holder, final int position) {

        bindItem(holder, position);

    }

    @Override
    @NonNull
    public StudyMainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createMainViewHolder(parent, viewType);

    }

    @NonNull
    public StudyMainAdapter.StudyMainViewHolder createMainViewHolder(@NonNull ViewGroup parent, int viewType) {

        View newView = LayoutInflater.from(context).inflate(R.layout.study_adapter, parent, false);
        return new StudyMainAdapter.StudyMainViewHolder(newView);

    }

    /**
     * The listeners use the position captured at bind time, and every expand change calls
     * notifyDataSetChanged so all rows rebind with current positions.
     */
    public void bindItem(@NonNull final StudyMainAdapter.StudyMainViewHolder holder, final int position) {

        // Picks the arrow: up when expanded, right when there is no second level, and down when
        // collapsed with one. The expanded check comes first, so a bean marked expanded shows its
        // list even with no children.
        if (beans.get(position).isExpand()) {
            holder.chapterList.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(R.drawable.arrow_icon_up_for_item);
        } else if (beans.get(position).getTwochildren() == null || beans.get(position).getTwochildren().size() <= 0) {
            holder.chapterList.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.arrow_icon_right_for_item);
        } else {
            holder.chapterList.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.arrow_icon_down_for_item);
        }


        // Items without a second level ignore arrow taps; for the rest, flipping isExpand and
        // rebinding shows or hides the nested list.
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans.get(position).getTwochildren() != null && beans.get(position).getTwochildren().size() > 0) {
                    if (beans.get(position).isExpand()) {
                        beans.get(position).setExpand(false);
                        notifyDataSetChanged();
                    } else {
                        beans.get(position).setExpand(true);
                        notifyDataSetChanged();
                    }
                }

            }
        });


        holder.nameView.setText(beans.get(position).getName());

        // Hides the nested list's default group expand indicator.
        holder.chapterList.setGroupIndicator(null);

        List<StudyBean.TwochildrenBean> twochildrenBeans = beans.get(position).getTwochildren();
        // Items without second-level entries leave the nested list's adapter unchanged.
        if (twochildrenBeans != null && twochildrenBeans.size() != 0) {
            childAdapter = new StudyExpandableAdapter(twochildrenBeans, context);
            holder.chapterList.setAdapter(childAdapter);
        }


        // Third-level tap: groupPosition indexes twochildren and childPosition that group's
        // threechildren, and returning true marks the click handled.
        holder.chapterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, StudyCatalogActivity.class);
                intent.putExtra("LableId", beans.get(position).getTwochildren().get(groupPosition).getThreechildren().get(childPosition).getId());
                intent.putExtra("LableName", beans.get(position).getTwochildren().get(groupPosition).getThreechildren().get(childPosition).getName());
                intent.putExtra("ClassShowType", showType);
                context.startActivity(intent);
                return true;
            }
        });

        // Second-level tap: a group with no third level opens the catalog for itself. Returning
        // false every time lets the list still run its default expand or collapse.
        holder.chapterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 没有下一级时直接进入目录
                if (beans.get(position).getTwochildren().get(groupPosition).getThreechildren() == null || beans.get(position).getTwochildren().get(groupPosition).getThreechildren().size() <= 0) {
                    Intent intent = new Intent(context, StudyCatalogActivity.class);
                    intent.putExtra("LableId", beans.get(position).getTwochildren().get(groupPosition).getId());
                    intent.putExtra("LableName", beans.get(position).getTwochildren().get(groupPosition).getName());
                    intent.putExtra("ClassShowType", showType);
                    context.startActivity(intent);
                }
                return false;
            }
        });


        // With a second level this toggles expansion. Otherwise it opens the catalog for the
        // top-level item, and only this path also sends ExamId from AppPrefs' stored class-type
        // info.
        holder.firstLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (beans.get(position).getTwochildren() != null && beans.get(position).getTwochildren().size() > 0) {
                    if (beans.get(position).isExpand()) {
                        beans.get(position).setExpand(false);
                        notifyDataSetChanged();
                    } else {
                        beans.get(position).setExpand(true);
                        notifyDataSetChanged();
                    }
                } else {
                    Intent intent = new Intent(context, StudyCatalogActivity.class);
                    intent.putExtra("ExamId", AppPrefs.getWorClassTypeInfo().getExamId());
                    intent.putExtra("LableId", beans.get(position).getId());
                    intent.putExtra("LableName", beans.get(position).getName());
                    intent.putExtra("ClassShowType", showType);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnItemClickListener(StudyMainAdapter.MainClickListener listener) {
        this.clickListener = listener;
    }


    public class StudyMainViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        LinearLayout firstLinear;
        RelativeLayout topLayout;
        ImageView arrowIcon;
        NestedExpandaleListView chapterList;

        public StudyMainViewHolder(View itemView) {

            super(itemView);

            firstLinear = itemView.findViewById(R.id.studyFirstLinear);
            topLayout = itemView.findViewById(R.id.rl_top);
            nameView = itemView.findViewById(R.id.studyFirstName);
            chapterList = itemView.findViewById(R.id.rvChapter);
            arrowIcon = itemView.findViewById(R.id.image_second_list);

        }
    }


    public interface MainClickListener {
        void onItemClick(int position);
    }

}
