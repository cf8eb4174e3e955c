/*
 * Shows one row per cursor row, with the paper name and a download-state label. In edit mode each
 * row also shows a check box, and the checked paper ids are kept in a list this adapter owns.
 * setEditMode and updateSelection replace that list and redraw the rows. Check-box taps edit the
 * list in place and notify the selection listener. getSelectedIds returns the live list itself, so
 * callers see later changes.
 */
package com.caldalia.activity.tiku;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.adapter.CourseBarAdapter;
import com.caldalia.provider.ChooseTiKuContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded papers of one set, one row per choosetiku row: the paper name and its download
 * state. In edit mode each row shows a check box; the checked paper ids are kept here.
 */
public class PaperHistoryAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    /**
     * The check handler adds an id only when it is absent. updateSelection adds the given ids as
     * they come.
     */
    private final ArrayList<Integer> selectedIds = new ArrayList<>();
    private boolean editMode;
    private CourseBarAdapter.SelectionListener selectionListener;

    public PaperHistoryAdapter(Context context, Cursor c) {
        super(context, c, 0);
        inflater = LayoutInflater.from(context);
    }

    public void setSelectionListener(CourseBarAdapter.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Changing edit mode clears the selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing checked. Unlike
        // updateSelection, this does not notify the selection listener.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Checks all the given ids (select all) or unchecks everything.
     */
    public void updateSelection(List<Integer> ids, boolean selected) {
        // The selection is replaced, not merged. If selected is false or ids is null, the list
        // stays empty.
        selectedIds.clear();
        if (selected && ids != null) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.tiku_item_paper_history, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = view.findViewById(R.id.tv_item_paper_history_name);
        TextView state = view.findViewById(R.id.tv_item_paper_history_state);
        CheckBox checkBox = view.findViewById(R.id.cb_item_paper_history);
        // The id is final so the listener created in this bind works on this row's paper, even
        // when the view is later recycled for another row.
        final int paperId = cursor.getInt(cursor.getColumnIndex(ChooseTiKuContract.ChooseTiKuColumns.PAPER_ID));
        name.setText(cursor.getString(cursor.getColumnIndex(ChooseTiKuContract.ChooseTiKuColumns.PAPER_NAME)));
        state.setText(stateText(cursor.getInt(cursor.getColumnIndex(ChooseTiKuContract.ChooseTiKuColumns.DOWN_TYPE))));

        // The old listener is detached first. Otherwise setChecked on a recycled view would fire
        // the previous row's listener and add or remove that row's id.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state is taken from selectedIds, so a row scrolled back into view shows its
        // selection again. This is set even while the box is hidden.
        checkBox.setChecked(selectedIds.contains(paperId));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !selectedIds.contains(paperId)) {
                    selectedIds.add(paperId);
                } else if (!isChecked) {
                    // The cast selects remove(Object), which removes the id value. remove(int)
                    // would remove by index instead: with id 7, it would drop the eighth entry or
                    // throw.
                    selectedIds.remove((Integer) paperId);
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * down_type: 1 downloading, 2 paused, 3 waiting, 4 done.
     */
    private static String stateText(int downType) {
        // Any down_type outside 1–4, for example 0, falls through to the default label.
        switch (downType) {
            case 1:
                return "下载中";
            case 2:
                return "已暂停";
            case 3:
                return "等待中";
            case 4:
                return "已下载";
            default:
                return "未下载";
        }
    }
}
