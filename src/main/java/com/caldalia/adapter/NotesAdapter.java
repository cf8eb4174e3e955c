/*
 * Binds lesson rows showing the lesson name and a watched or unwatched label read from local
 * download records. In edit mode, rows with a checkbox can be checked: checking one adds its
 * lesson id to selectedIds and its close-down value to selectedCloseDowns, then notifies
 * SelectionChangeListener. setEditMode clears every selection, and setSelection replaces them for
 * select-all or select-none. Both rebind all rows.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.NotesBean;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends BaseQuickAdapter<NotesBean, BaseViewHolder> {


    //标记是否处于编辑状态
    private boolean editMode;
    //记录选中状态为true的视频ID
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    //记录选中状态为true的视频是否关播
    private ArrayList<Integer> selectedCloseDowns = new ArrayList<>();
    //额外的选中记录，只在重置时清空
    private ArrayList<Integer> savedIds = new ArrayList<>();


    private Context context;


    /**
     * Told after every change that adds to or removes from the selection lists.
     */
    private SelectionChangeListener selectListener;

    public NotesAdapter(@Nullable List<NotesBean> data, Context context) {
        super(R.layout.notes_rlv_downlist_item, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NotesBean item) {
        helper.setText(R.id.tv_course_name, item.getLessonName());
        try {
            // A stored playTime of -2 marks the lesson as watched. Any exception during the lookup
            // or read falls back to unwatched.
            if (-2 == LocalDao.getDownloadByName(context, item.getClassID(), item.getLessonName()).playTime) {
                helper.setText(R.id.tv_study_history, "已观看");
            } else {
                helper.setText(R.id.tv_study_history, "未观看");
            }
        } catch (Exception e) {
            helper.setText(R.id.tv_study_history, "未观看");
        }

        CheckBox checkBox = helper.getView(R.id.check_all);
        // The checkbox's view id is replaced by the lesson id, and the change listener below reads
        // it back as the id to record.
        checkBox.setId(item.getLessonID());
        checkBox.setVisibility(View.GONE);
             /* 设置复选框是否显示 ,如果是关播状态的话是不显示复选框的*/

        CourseEntity entity = LocalDao.getDownload(getContext(), item.getLessonID());

        // A lesson closed down with "1" never shows a box. Otherwise a box appears only when a
        // local record exists with downloadStatus 0 and edit mode is on; without a record it stays
        // hidden.
        if (item.getCloseDown() != null && TextUtils.equals(item.getCloseDown(), "1")) {
            checkBox.setVisibility(View.GONE);
        } else if (entity != null) {
            /* 有本地下载记录时，按下载状态和编辑状态决定是否显示*/

            if (entity.downloadStatus == 0 && editMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        // The checked state is rebuilt from selectedIds, so selections survive rebinds.
        if (selectedIds.contains(item.getLessonID())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }


        ((CheckBox) (helper.getView(R.id.check_all))).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The early returns keep the two lists free of duplicates and stop a listener
                    // call when nothing changed.
                    if (selectedIds.contains(checkBox.getId())) { /*避免重复添加*/
                        return;
                    }
                    selectedIds.add(checkBox.getId()); // 选中后将选中状态的ID添加集合
                    // A null close-down flag counts as not closed down (0); any other value must be an integer string.
                    selectedCloseDowns.add(item.getCloseDown() == null ? 0 : Integer.parseInt(item.getCloseDown()));
                } else {
                    if (!selectedIds.contains(checkBox.getId())) { /*不在集合中则无需移除*/
                        return;
                    }
                    selectedIds.remove((Integer) checkBox.getId()); // 取消选中后将视频ID从集合移除
                    selectedCloseDowns.remove(Integer.valueOf(item.getCloseDown() == null ? 0 : Integer.parseInt(item.getCloseDown())));
                }

                // Reached only when a lesson id was actually added or removed.
                if (selectListener != null) {
                    selectListener.onSelectionChanged();
                }
            }
        });


        if (isEditMode()) {
            // In edit mode, tapping the card flips the box, which fires the change listener above.
            helper.getView(R.id.card_handout_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
        } else {
            // Outside edit mode, the card's listener is removed and it stops taking taps.
            helper.getView(R.id.card_handout_bg).setOnClickListener(null);
            helper.getView(R.id.card_handout_bg).setClickable(false);
        }
    }
    /**
     * 是否处于编辑状态
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Switching mode either way drops every selection and rebinds all rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        selectedCloseDowns.clear();
        savedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 用来控制页面全选、全不选的情况
     */
    public void setSelection(ArrayList<Integer> ids, ArrayList<Integer> closeDowns, boolean isSelect) {
        // Replaces rather than merges; with isSelect false all lists simply end empty.
        selectedIds.clear();
        selectedCloseDowns.clear();
        savedIds.clear();
        if (isSelect) {
            // ids and closeDowns are copied in as given, so callers should pass them
            // index-matched.
            selectedIds.addAll(ids);
            selectedCloseDowns.addAll(closeDowns);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so a caller's changes alter the adapter's selection.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public ArrayList<Integer> getSelectedCloseDowns() {
        return selectedCloseDowns;
    }

    public void setSelectListener(SelectionChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }
}
