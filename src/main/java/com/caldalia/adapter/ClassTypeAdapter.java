/*
 * Supplies the text for a two-level list of packages and their classes to TwoLevelTextAdapter. The
 * setters replace the base class's lists directly.
 */
package com.caldalia.adapter;

import android.content.Context;

import com.caldalia.been.ZYClass;

import java.util.List;

/**
 * 班级类型列表：组为套餐名，子项为班级名。
 */
public class ClassTypeAdapter extends TwoLevelTextAdapter<ZYClass.PackageBean, ZYClass.ClassBean> {

    public ClassTypeAdapter(Context context, List<ZYClass.PackageBean> groupList, List<List<ZYClass.ClassBean>> childList) {
        super(context, groupList, childList);
    }

    public void setPackages(List<ZYClass.PackageBean> groupList) {
        // Neither setter triggers a redraw itself, so the list must be refreshed separately after
        // calling them.
        this.groupList = groupList;
    }

    public void setClasses(List<List<ZYClass.ClassBean>> childList) {
        this.childList = childList;
    }

    @Override
    protected String groupText(ZYClass.PackageBean group) {
        return group.getCurrentName();
    }

    @Override
    protected String childText(ZYClass.ClassBean child) {
        return child.getClassName();
    }
}
