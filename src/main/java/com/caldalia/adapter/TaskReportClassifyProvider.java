/*
 * Binds a category header row in a node-tree list, showing its name and summary and rotating an
 * arrow to match its expanded state. Tapping the row asks the owning adapter to expand or collapse
 * that node, and the next bind redraws the arrow from the new state.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.TaskReportClassifyNode;

public class TaskReportClassifyProvider extends BaseNodeProvider {

    /**
     * View type 0 must stay distinct from the option rows' type 1 so each row type is paired with
     * its own layout and binding.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_item_report_calssify;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @Nullable BaseNode item) {
        // The item is assumed to be a non-null TaskReportClassifyNode; any other node type would
        // fail this cast.
        TaskReportClassifyNode node = (TaskReportClassifyNode) item;
        helper.setText(R.id.tv_task_classify_name, node.getClassifyName());
        helper.setText(R.id.tv_task_classify_summary, node.getSummary());

        bindExpandIcon(helper, item);
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view,
            BaseNode data, int position) {
        // toggle expand/collapse of the clicked classify node
        getAdapter().expandOrCollapse(position, true, true);
    }

    private void bindExpandIcon(BaseViewHolder helper, BaseNode item) {
        TaskReportClassifyNode node = (TaskReportClassifyNode) item;
        ImageView ivClassifyOpen = (ImageView) helper.getView(R.id.iv_task_classify_open);
        // Both branches set the rotation because holders are recycled, and a row could otherwise
        // keep another node's arrow angle: 180 degrees flips it when expanded and 0 restores it.
        if (node.isExpanded()){
            ivClassifyOpen.setRotation(180f);
        } else {
            ivClassifyOpen.setRotation(0f);
        }
    }
}
