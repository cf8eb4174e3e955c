/*
 * A tree-style adapter for the paper report that mixes classification nodes with subject items in
 * one list.
 */
package com.caldalia.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.caldalia.been.TaskReportClassifyNode;
import com.caldalia.been.TaskSubjectInfo;

import java.util.List;

/**
 * 作业试卷报告
 */
public class TaskReportAdapter extends BaseNodeAdapter {
    // 可使用多个Provider 结合不同节点多种布局展示
    public TaskReportAdapter() {
        // Starts with no data. The classification provider is registered as full-span, so in a
        // grid those rows take the whole width.
        super(null);
        addFullSpanNodeProvider(new TaskReportClassifyProvider());
        addNodeProvider(new TaskReportOptionProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // Classification nodes give type 0 and subjects give type 1. Any other node type gives -1.
        BaseNode node = data.get(position);
        if (node instanceof TaskReportClassifyNode) {
            return 0;
        } else if (node instanceof TaskSubjectInfo) {
            return 1;
        }
        return -1;
    }
}
