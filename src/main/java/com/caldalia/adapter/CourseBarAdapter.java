/*
 * Lists the lessons of a course with a watch-progress label and, in edit mode, a checkbox for
 * lessons that have a local download record with status 0 and whose closeDown is not "1". Ticking
 * a checkbox, directly or by tapping the card, adds the lesson id to selectedLessonIds and its
 * closeDown value to selectedCloseDowns, then notifies the SelectionListener. setEditMode and
 * restoreSelection both clear the selection lists before rebinding every row.
 */
package com.caldalia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.LessonInfo;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.ArrayList;
import java.util.List;

public class CourseBarAdapter extends BaseQuickAdapter<LessonInfo, BaseViewHolder> {

    private ArrayList<Integer> selectedLessonIds = new ArrayList<Integer>();
    private ArrayList<Integer> selectedCloseDowns = new ArrayList<Integer>();
    private ArrayList<Integer> unusedSelectedIds = new ArrayList<Integer>();
    private boolean editMode;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Switching mode either way drops every selection and rebinds all rows, so checkbox visibility
     * follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedLessonIds.clear();
        selectedCloseDowns.clear();
        unusedSelectedIds.clear();
        notifyDataSetChanged();
    }

    public CourseBarAdapter(@Nullable List<LessonInfo> data) {
        super(R.layout.item_rlv_downlist, data);
    }

    /**
     * The selections are refilled only when inEditMode is true; for example, restoring ids [3, 7]
     * with false leaves nothing selected.
     */
    public void restoreSelection(ArrayList<Integer> ids, ArrayList<Integer> closedIds, boolean inEditMode) {
        selectedLessonIds.clear();
        selectedCloseDowns.clear();
        unusedSelectedIds.clear();
        if (inEditMode) {
            selectedLessonIds.addAll(ids);
            selectedCloseDowns.addAll(closedIds);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so later taps change what the caller holds.
     */
    public ArrayList<Integer> getSelectedLessonIds() {
        return selectedLessonIds;
    }

    public ArrayList<Integer> getSelectedCloseDowns() {
        return selectedCloseDowns;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonInfo item) {
        helper.setText(R.id.tv_course_name, item.getLessonName());
        // 学习状态
        if (item.getPlayPosition() == 0) {
            helper.setText(R.id.tv_study_history, "未观看");
        } else {
            // Any nonzero playPosition shows getGuanKanRate as a percentage, e.g. a rate of 40
            // gives 观看40%.
            helper.setText(R.id.tv_study_history, "观看" + item.getGuanKanRate() + "%");
        }
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.check_all);
        // The checkbox id is set to the lesson id, so the listener below reads which lesson it
        // belongs to from the view rather than from the bound position.
        checkBox.setId(item.getLessonId());
        // Hidden by default; it becomes visible only when closeDown is not "1", a download record
        // exists with downloadStatus 0 and edit mode is on.
        checkBox.setVisibility(View.GONE);
        CourseEntity down = LocalDao.getDownload(getContext(), item.getLessonId());
        if (item.getCloseDown() != null && TextUtils.equals(item.getCloseDown(), "1")) {
            checkBox.setVisibility(View.GONE);
        } else if (down != null) {
            if (down.downloadStatus == 0 && editMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
        if (selectedLessonIds.contains(item.getLessonId())) { //还原选中的选项
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        ((CheckBox) helper.getView(R.id.check_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking an id that is already selected returns early, so no duplicate entry
                    // is added and the listener is not called.
                    if (selectedLessonIds.contains(checkBox.getId())) {
                        return;
                    }
                    selectedLessonIds.add(checkBox.getId());
                    // A null closeDown counts as 0, so this list stays index-aligned with
                    // selectedLessonIds. Other closeDown text must be numeric here, because
                    // parseInt throws on non-numeric input.
                    selectedCloseDowns.add(item.getCloseDown() == null ? 0 : Integer.parseInt(item.getCloseDown()));
                } else {
                    // Unchecking an id that was never selected is ignored the same way.
                    if (!selectedLessonIds.contains(checkBox.getId())) {
                        return;
                    }
                    selectedLessonIds.remove((Integer) checkBox.getId());
                    // List.remove(Object) drops the first entry equal to this closeDown value.
                    selectedCloseDowns.remove(Integer.valueOf(item.getCloseDown() == null ? 0 : Integer.parseInt(item.getCloseDown())));
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
        if (editMode) {
            helper.getView(R.id.card_course_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling through setChecked runs the checkbox listener, so card taps update
                    // the selection the same way direct ticks do.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
        } else {
            // Outside edit mode a tap goes back to the child-click listener (play the lesson).
            helper.getView(R.id.card_course_bg).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition() - getHeaderLayoutCount()));
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
