/*
 * Feeds the two-level text list of lesson history: TwoLevelTextAdapter lays out the rows, and this
 * class supplies the group text (exam name) and child text (lesson name).
 */
package com.caldalia.adapter;

import android.content.Context;

import com.caldalia.been.ZYHistory;

import java.util.List;

/**
 * 听课记录列表：组为考试名，子项为课名。
 */
public class HistoryListAdapter extends TwoLevelTextAdapter<ZYHistory.HistoryBean, ZYHistory.HistoryLessonBean> {

    public HistoryListAdapter(Context context, List<ZYHistory.HistoryBean> groupList, List<List<ZYHistory.HistoryLessonBean>> childList) {
        super(context, groupList, childList);
    }

    public void setGroupData(List<ZYHistory.HistoryBean> groupList) {
        // The group and child lists are only replaced here; the caller must notify the list for
        // the new data to show.
        this.groupList = groupList;
    }

    public void setChildData(List<List<ZYHistory.HistoryLessonBean>> childList) {
        this.childList = childList;
    }

    @Override
    protected String groupText(ZYHistory.HistoryBean group) {
        return group.getExamName();
    }

    @Override
    protected String childText(ZYHistory.HistoryLessonBean child) {
        return child.getLessonName();
    }
}
