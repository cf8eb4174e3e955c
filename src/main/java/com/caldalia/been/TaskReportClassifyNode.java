package com.caldalia.been;

import com.chad.library.adapter.base.c.a.a_2;
import com.chad.library.adapter.base.c.a.b_2;

import java.util.List;

import org.b.a.e_2;

/**
 * 分类
 *      在分类中添加子列表
 */
public class TaskReportClassifyNode extends a_2 {

    private String classifyName;
    private String summary;
    private List<b_2> childNode;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it later show
     * through getChildNode.
     */
    public TaskReportClassifyNode(String classifyName, String summary, List<b_2> childNode) {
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

    @e_2
    @Override
    public List<b_2> getChildNode() {
        return childNode;
    }
}
