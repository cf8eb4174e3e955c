/*
 * Shows one row per ClassEntity with its name in the title view, and separately stores a list of
 * groups and a list of CourseEntity lists given through two setters.
 */
package com.caldalia.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadDoneAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {

    private ArrayList<ClassEntity> groups = new ArrayList<>();
    private ArrayList<ArrayList<CourseEntity>> courses = new ArrayList<>();

    public DownloadDoneAdapter(@Nullable List<ClassEntity> data) {
        super(R.layout.item_download_done, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassEntity item) {
        helper.setText(R.id.tv_item_error_title, item.name);
    }

    /**
     * Null or empty input is replaced by a new empty list, so the field is never null; a non-empty
     * list is kept by reference, not copied.
     */
    public void setGroups(ArrayList<ClassEntity> groups) {
        if (groups == null || groups.isEmpty()){
            this.groups = new ArrayList<>();
        }else {
            this.groups = groups;
        }
    }

    /**
     * Same null-or-empty rule as setGroups.
     */
    public void setCourses(ArrayList<ArrayList<CourseEntity>> courses) {
        if (courses == null || courses.isEmpty()){
            this.courses = new ArrayList<>();
        }else {
            this.courses = courses;
        }
    }
}
