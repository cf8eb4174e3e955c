package com.caldalia.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.caldalia.been.TaskReportClassifyNode;
import com.caldalia.been.TaskSubjectInfo;

import java.util.List;

/**
 * 作业试卷报告
 */
public class TaskReportAdapter extends BaseNodeAdapter {
    // 可使用多个Provider 结合不同节点多种布局展示
    public TaskReportAdapter() {
        b(new TaskReportClassifyProvider());
        a(new TaskReportOptionProvider());
    }

    @Override
    protected int a(@NonNull List<? extends com.chad.library.adapter.base.c.a.b_2> data, int position) {
        com.chad.library.adapter.base.c.a.b_2 node = data.get(position);
        if (node instanceof TaskReportClassifyNode) {
            return 0;
        } else if (node instanceof TaskSubjectInfo) {
            return 1;
        }
        return -1;
    }
}
