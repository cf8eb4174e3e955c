/*
 * Adapts a list of exam classifications for an expandable list. Each entry is a group that shows
 * its exam name, and its subject list supplies the children, which show subject names. Both row
 * kinds use built-in platform layouts with a single text1 view, and a passed convertView is
 * reused. The adapter keeps the caller's list reference rather than a copy.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldalia.been.AskClassClassifyBean;

import java.util.List;

/**
 * Exams as groups and their subjects as children, for picking a question's classification.
 */
public class AskClassifyExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * May be null, which getGroupCount treats as no groups.
     */
    private final List<AskClassClassifyBean> classifies;

    public AskClassifyExpandableAdapter(Context context, List<AskClassClassifyBean> classifies) {
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public int getGroupCount() {
        // With a null list the count is 0, so no other method is asked for a group.
        return classifies == null ? 0 : classifies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null subject list counts as zero children, so getChild is never asked for one.
        List<AskClassClassifyBean.SubjectListBean> subjects = classifies.get(groupPosition).getSubjectList();
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public AskClassClassifyBean getGroup(int groupPosition) {
        return classifies.get(groupPosition);
    }

    @Override
    public AskClassClassifyBean.SubjectListBean getChild(int groupPosition, int childPosition) {
        // There is no null check here. It relies on the framework asking only for positions below
        // getChildrenCount.
        return classifies.get(groupPosition).getSubjectList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups. That is why hasStableIds
        // returns false.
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
            // Inflated with parent but not attached, so the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getExamName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition).getSubjectName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child-click listener to fire.
        return true;
    }
}
