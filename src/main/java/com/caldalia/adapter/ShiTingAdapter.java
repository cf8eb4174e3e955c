/*
 * Fills TwoLevelTextAdapter with trial lessons: group rows show each exam's name, and child rows
 * show each lesson's name.
 */
package com.caldalia.adapter;

import android.content.Context;

import com.caldalia.been.ZYShiTing;

import java.util.List;

/**
 * 试听课列表：组为考试名，子项为课名。
 */
public class ShiTingAdapter extends TwoLevelTextAdapter<ZYShiTing.ShiTingBean, ZYShiTing.ShiTingLessonBean> {

    public ShiTingAdapter(Context context, List<ZYShiTing.ShiTingBean> groupList, List<List<ZYShiTing.ShiTingLessonBean>> childList) {
        super(context, groupList, childList);
    }

    /**
     * Only replaces the list; the expandable list redraws once notifyDataSetChanged is called on
     * this adapter.
     */
    public void setGroupList(List<ZYShiTing.ShiTingBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * Index i of the new childList must hold the lessons of group i.
     */
    public void setChildList(List<List<ZYShiTing.ShiTingLessonBean>> childList) {
        this.childList = childList;
    }

    @Override
    protected String groupText(ZYShiTing.ShiTingBean group) {
        return group.getExamName();
    }

    @Override
    protected String childText(ZYShiTing.ShiTingLessonBean child) {
        return child.getLessonName();
    }
}
