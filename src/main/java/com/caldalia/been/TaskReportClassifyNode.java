/*
 * Makes a category into an expandable group node for a tree list adapter: it holds a category
 * name, a summary and a list of child nodes given at construction. The adapter asks getChildNode
 * for the children to show under this group.
 */
package com.caldalia.been;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 分类
 *      在分类中添加子列表
 */
public class TaskReportClassifyNode extends BaseExpandNode {

    private String classifyName;
    private String summary;
    /**
     * Stored as the same list reference that was passed in, with no copy and no null check.
     */
    private List<BaseNode> childNode;

    public TaskReportClassifyNode(String classifyName, String summary, List<BaseNode> childNode) {
        this.classifyName = classifyName;
        this.summary = summary;
        this.childNode = childNode;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the list given to the constructor, so adding to that list later changes which
     * children the group shows.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
