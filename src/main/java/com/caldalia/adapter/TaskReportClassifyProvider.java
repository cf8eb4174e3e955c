package com.caldalia.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskReportClassifyNode;

public class TaskReportClassifyProvider extends com.chad.library.adapter.base.g.b_2 {

    @Override
    public int c() {
        return 0;
    }

    @Override
    public int d() {
        return R.layout.task_item_report_calssify;
    }

    @Override
    public void a(@org.b.a.d_2 BaseViewHolder helper, @org.b.a.e_2 com.chad.library.adapter.base.c.a.b_2 item) {
        // The item must be a TaskReportClassifyNode; any other node type makes this cast throw.
        TaskReportClassifyNode node = (TaskReportClassifyNode) item;
        helper.setText(R.id.tv_task_classify_name, node.getClassifyName());
        helper.setText(R.id.tv_task_classify_summary, node.getSummary());

        bindExpandIcon(helper, item);
    }

    @Override
    public void a(@org.b.a.d_2 BaseViewHolder helper, @org.b.a.d_2 View view,
            com.chad.library.adapter.base.c.a.b_2 data, int position) {
        // toggle expand/collapse of the clicked classify node
        g().c(position, true, true);
    }

    private void bindExpandIcon(BaseViewHolder helper, com.chad.library.adapter.base.c.a.b_2 item) {
        TaskReportClassifyNode node = (TaskReportClassifyNode) item;
        ImageView ivClassifyOpen = (ImageView) helper.getView(R.id.iv_task_classify_open);
        // Both branches set the rotation because views are recycled; setting only one would leave
        // another item's angle behind. Expanded means 180°, collapsed 0°.
        if (node.isExpanded()){
            ivClassifyOpen.setRotation(180f);
        } else {
            ivClassifyOpen.setRotation(0f);
        }
    }
}
