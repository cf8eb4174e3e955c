/*
 * Lists the papers of one exam group with an action button styled by status, a completion icon
 * driven by the local PaperDao record, and, in edit mode, a checkbox for papers whose record has
 * downType 0. Ticking a checkbox adds the paper id to selectedIds and notifies the registered
 * listener, which is a CourseBarAdapter.SelectionListener. setEditMode and restoreSelection clear
 * selectedIds and rebind all rows.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.ExamProvinceInfo;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;

import java.util.ArrayList;
import java.util.List;

public class ExamHistorySecondAdapter extends BaseQuickAdapter<ExamProvinceInfo, BaseViewHolder> {

    private final ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private boolean editMode;
    private CourseBarAdapter.SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public ExamHistorySecondAdapter(@Nullable List<ExamProvinceInfo> data) {
        super(R.layout.exam_item_history_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamProvinceInfo item) {
        Button btnReAnswer = helper.getView(R.id.btn_item_history_second);
        helper.setText(R.id.tv_item_history_second_title, item.getPaperName());
        final ImageView imageView = helper.getView(R.id.ivComplete);

        // Status 0 gets a filled blue button, while 1 and 2 get an outlined one with different
        // text; any other status leaves the button untouched.
        switch (item.getStatus()) {
            case 0: // 未开始
                btnReAnswer.setText("开始");
                btnReAnswer.setTextColor(getContext().getResources().getColor(R.color.white));
                btnReAnswer.setBackgroundResource(R.drawable.btn_bg_blue_25);
                break;
            case 1: // 已完成
                btnReAnswer.setText("重做");
                btnReAnswer.setTextColor(getContext().getResources().getColor(R.color.text_blue));
                btnReAnswer.setBackgroundResource(R.drawable.shape_line_blue_25);
                break;
            case 2: // 未完成
                btnReAnswer.setText("继续");
                btnReAnswer.setTextColor(getContext().getResources().getColor(R.color.text_blue));
                btnReAnswer.setBackgroundResource(R.drawable.shape_line_blue_25);
                break;
            default:
        }

        final CheckBox checkBox = (CheckBox) helper.getView(R.id.check_all);
        final int paperId = item.getPaperID();
        // The checkbox's view id is the paper id, which the listener uses to update selectedIds.
        checkBox.setId(paperId);
        checkBox.setVisibility(View.GONE);
        // One PaperDao lookup per bind decides both the checkbox and the icon; with no record the
        // checkbox stays gone and the icon invisible.
        PaperRecord record = PaperDao.findPaper(getContext(),paperId);
        if (record != null) {
            if (record.downType == 0 && editMode) {
                checkBox.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
        // The icon shows only for an existing record with nonzero downType; INVISIBLE rather than
        // GONE keeps its space in the row.
        if (record != null && record.downType != 0) {
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.INVISIBLE);
        }
        if (selectedIds.contains(paperId)) { //还原选中的选项
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking an id that is already selected, or unchecking one that is absent,
                    // returns early, so the listener fires only when selectedIds actually changes.
                    if (selectedIds.contains(checkBox.getId())) {
                        return;
                    }
                    selectedIds.add(checkBox.getId());
                } else {
                    if (!selectedIds.contains(checkBox.getId())) {
                        return;
                    }
                    selectedIds.remove((Integer) checkBox.getId());
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * The ids are copied in only when inEditMode is true; for example, restoring [4, 9] outside
     * edit mode leaves nothing selected.
     */
    public void restoreSelection(ArrayList<Integer> ids, boolean inEditMode) {
        selectedIds.clear();
        if (inEditMode) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Any mode change drops all selections before rebinding.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setSelectionListener(CourseBarAdapter.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
