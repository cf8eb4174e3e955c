/*
 * Feeds an ExpandableListView with past exam paper groups from parallel lists: groupList holds the
 * sections, and childList at the same index holds that section's papers. Rows use the platform's
 * simple list layouts, with group rows showing the section name and paper count and child rows
 * showing the paper name. The setters only swap the lists, so the caller notifies the list to
 * redraw.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldalia.been.ZYPastExamPapersLineTestBean;

import java.util.List;

/**
 * 历年真题列表：组为栏目名和套数，子项为试卷名。组 i 的试卷在 childList 的第 i 项。
 */
public class PastExamPapersAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<ZYPastExamPapersLineTestBean.ListGItem> groupList;
    private List<List<ZYPastExamPapersLineTestBean.PaperLists>> childList;

    public PastExamPapersAdapter(Context context, List<ZYPastExamPapersLineTestBean.ListGItem> groupList,
                          List<List<ZYPastExamPapersLineTestBean.PaperLists>> childList,
                          List<ZYPastExamPapersLineTestBean.ZYGuoKaoItem> data) {
        // data (the whole reply) is not shown itself; the screens pick one type's groups from it.
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    public void setGroupData(List<ZYPastExamPapersLineTestBean.ListGItem> groupList) {
        this.groupList = groupList;
    }

    public void setChildData(List<List<ZYPastExamPapersLineTestBean.PaperLists>> childList) {
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        // A null group list shows no groups.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing or null child list, or a group index past the end of childList, counts as zero
        // papers. The two lists may therefore differ in length.
        if (childList == null || childList.size() <= groupPosition || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Reached only for positions counted by getGroupCount; the list is indexed directly.
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not track rows
        // by id across data changes.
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
        // An old row view passed in is reused and only its text is reset. The group text is the
        // type, then the count in full-width brackets with 套, so type T with 12 papers shows
        // "T（12套）".
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groupList.get(groupPosition).getTypes() + "（" + groupList.get(groupPosition).getPaperCount() + "套）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse a passed-in view the same way, showing only the paper name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(childList.get(groupPosition).get(childPosition).getPaperName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child click listener to fire.
        return true;
    }
}
