/*
 * Holds a group list and a parallel list of child lists, and renders both as single-line text rows
 * from Android's built-in layouts. Subclasses supply only each item's text, through groupText and
 * childText. Rows are inflated once and reused through convertView.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A two-level list of plain text rows: group i's children are childList's item i. The old
 * class-type, trial-lesson and listen-history screens differ only in the texts they show.
 */
public abstract class TwoLevelTextAdapter<G, C> extends BaseExpandableListAdapter {
    private final Context context;
    protected List<G> groupList;
    /**
     * Protected so that subclasses can replace the lists; index i must hold the children of group
     * i.
     */
    protected List<List<C>> childList;

    public TwoLevelTextAdapter(Context context, List<G> groupList, List<List<C>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    protected abstract String groupText(G group);

    protected abstract String childText(C child);

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Missing data yields 0 instead of an exception: a null outer list, an outer list shorter
        // than the group list, or a null entry. For example, 3 groups with 2 child lists give
        // group 2 no children.
        if (childList == null || childList.size() <= groupPosition || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unguarded; the list asks only for indexes below getChildrenCount.
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and hasStableIds is false, so an id holds only until the lists
        // change.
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
            // Groups and children use different built-in layouts, and both carry the text view
            // android.R.id.text1.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groupText(groupList.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(childText(childList.get(groupPosition).get(childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selectable children let the list's child click listener fire.
        return true;
    }
}
