package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldalia.been.ZYShiTing;

import java.util.List;

/**
 * 试听课列表：组为考试名，子项为课名。组 i 的课在 childList 的第 i 项。
 */
public class ShiTingAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<ZYShiTing.ShiTingBean> groupList;
    private List<List<ZYShiTing.ShiTingLessonBean>> childList;

    public ShiTingAdapter(Context context, List<ZYShiTing.ShiTingBean> groupList,
                          List<List<ZYShiTing.ShiTingLessonBean>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    public void setGroupList(List<ZYShiTing.ShiTingBean> groupList) {
        this.groupList = groupList;
    }

    public void setChildList(List<List<ZYShiTing.ShiTingLessonBean>> childList) {
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groupList.get(groupPosition).getExamName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(childList.get(groupPosition).get(childPosition).getLessonName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
