package com.caldalia.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldalia.been.ZYTiKuHomeTest;

import java.util.List;

/**
 * The chapter list of the old 行测 home: big chapters as groups ("name done/total"), their small
 * chapters as children.
 */
public class TikuExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<ZYTiKuHomeTest.ZYTiKuTestItem> groupList;
    private List<List<ZYTiKuHomeTest.ZYSmallZhangJieList>> childList;

    public TikuExpandableAdapter(Context context, List<ZYTiKuHomeTest.ZYTiKuTestItem> groupList,
                                 List<List<ZYTiKuHomeTest.ZYSmallZhangJieList>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    public void setGroupList(List<ZYTiKuHomeTest.ZYTiKuTestItem> groupList) {
        this.groupList = groupList;
    }

    public void setChildList(List<List<ZYTiKuHomeTest.ZYSmallZhangJieList>> childList) {
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (childList == null || groupPosition >= childList.size() || childList.get(groupPosition) == null) {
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
        TextView view = row(convertView, 16);
        ZYTiKuHomeTest.ZYTiKuTestItem item = groupList.get(groupPosition);
        view.setText(item.getBigZhangJieName() + "  " + item.getBigYiZuoCount() + "/" + item.getBigZongCount());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = row(convertView, 32);
        ZYTiKuHomeTest.ZYSmallZhangJieList item = childList.get(groupPosition).get(childPosition);
        view.setText(item.getSmallZhangJieName() + "  " + item.getSmallYiZuoCount() + "/" + item.getSmallZongCount());
        return view;
    }

    private TextView row(View convertView, int startPaddingDp) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        view.setPadding((int) (startPaddingDp * density), pad, pad, pad);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
