/*
 * Adapts one StudyBean's second-level entries for an ExpandableListView. Row views are inflated
 * once from study_expand_group and study_expand_child, then reused through convertView. Each bind
 * only sets the name and, for groups, the arrow image.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.been.StudyBean;

import java.util.List;

/**
 * Second-level labels of one StudyBean as groups, their third-level labels as children. A group
 * without children shows a right arrow; otherwise the arrow shows whether it is open.
 */
public class StudyExpandableAdapter extends BaseExpandableListAdapter {

    private List<StudyBean.TwochildrenBean> groups;
    private LayoutInflater inflater;

    public StudyExpandableAdapter(List<StudyBean.TwochildrenBean> groups, Context context) {
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the list then never asks for group or child views.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<StudyBean.ThreechildrenBean> children = groups.get(groupPosition).getThreechildren();
        // A group whose child list is null counts as 0 children. getChild has no such check and
        // relies on the list asking only for indexes below this count.
        return children == null ? 0 : children.size();
    }

    @Override
    public StudyBean.TwochildrenBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public StudyBean.ThreechildrenBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getThreechildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so an id identifies a row only until the
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.study_expand_group, parent, false);
        }
        TextView name = convertView.findViewById(R.id.studySecondName);
        ImageView arrow = convertView.findViewById(R.id.studySecondArrow);
        name.setText(getGroup(groupPosition).getName());
        // The count is checked before isExpanded, so an empty group shows the right arrow even
        // when expanded. For example, 0 children with isExpanded true still gives the right arrow.
        if (getChildrenCount(groupPosition) == 0) {
            arrow.setImageResource(R.drawable.arrow_icon_right_for_item);
        } else if (isExpanded) {
            arrow.setImageResource(R.drawable.arrow_icon_up_for_item);
        } else {
            arrow.setImageResource(R.drawable.arrow_icon_down_for_item);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.study_expand_child, parent, false);
        }
        TextView name = convertView.findViewById(R.id.studyThirdName);
        name.setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so a child click listener on the list receives their clicks.
        return true;
    }
}
