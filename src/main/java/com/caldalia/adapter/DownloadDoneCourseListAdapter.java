/*
 * Lists downloaded lessons with a watch-status label, a badge for lessons whose classId is in the
 * list read from AppPrefs.getIndexList, and, in edit mode, a checkbox on every row. Ticking a
 * checkbox, or tapping the card in edit mode, adds the lesson's serverId to selectedIds and
 * notifies the SelectionListener. setEditMode and restoreSelection clear selectedIds and rebind
 * all rows.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseEntity;
import com.caldalia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadDoneCourseListAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private List<Integer> expiredIds;
    private boolean editMode;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public DownloadDoneCourseListAdapter(@Nullable List<CourseEntity> data) {
        super(R.layout.item_rlv_downlist, data);
        // The list is read once here, so later AppPrefs changes show only in a newly built
        // adapter; a null result becomes an empty list.
        if (AppPrefs.getIndexList() != null) {
            expiredIds = AppPrefs.getIndexList();
        } else {
            expiredIds = new ArrayList<>();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseEntity item) {
        helper.setText(R.id.tv_course_name, item.name);
        // playTime is cast to int and read as a code: -1 and 0 show the not-watched label and -2
        // the watched label. Any other value goes to TimeUtils.getPercent with extraData, so a
        // result of 35 shows 35%.
        if ((int) item.playTime == -1) {
            helper.setText(R.id.tv_study_history, "未观看");
        } else if ((int) item.playTime == 0) {
            helper.setText(R.id.tv_study_history, "未观看");
        } else if ((int) item.playTime == -2) {
            helper.setText(R.id.tv_study_history, "已观看");
        } else {
            helper.setText(R.id.tv_study_history, TimeUtils.getPercent(item.playTime, item.extraData) + "%");
        }
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.check_all);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // serverId identifies the row in selectedIds and becomes the checkbox's view id, which the
        // listener reads back.
        final int id = item.serverId;
        if (expiredIds != null && expiredIds.contains(item.classId)) {
            helper.setVisible(R.id.ig_guoqi,true);
        } else {
            helper.setVisible(R.id.ig_guoqi,false);
        }
        checkBox.setId(id);
        if (selectedIds != null && selectedIds.contains(id)) { //还原选中的选项
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (selectedIds != null && selectedIds.contains(buttonView.getId())) {
                        return;
                    }
                    selectedIds.add(buttonView.getId());
                } else {
                    // Unchecking removes the id without a guard; an absent id leaves the list
                    // unchanged, but the listener is still notified.
                    selectedIds.remove((Integer) buttonView.getId());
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
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
        } else {
            // setOnClickListener marks a view clickable even when given null, so
            // setClickable(false) must come after it; clearing both stops a recycled row from
            // keeping the edit-mode toggle.
            helper.getView(R.id.card_course_bg).setOnClickListener(null);
            helper.getView(R.id.card_course_bg).setClickable(false);
        }
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Selections are restored only in edit mode; otherwise the list stays empty after the clear.
     */
    public void restoreSelection(ArrayList<Integer> ids, boolean inEditMode) {
        selectedIds.clear();
        if (inEditMode) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
