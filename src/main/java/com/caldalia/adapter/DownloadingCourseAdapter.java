/*
 * Shows unfinished course downloads from a Cursor, reading the current row into a CourseEntity
 * whenever a row is bound or fetched through getItem. newView inflates a row once and caches its
 * views in a ViewHolder tag, and bindView fills the name and state text and wires the checkbox and
 * card. Checked state lives in one list of server ids shared by all rows, so it does not depend on
 * which recycled view shows a course. Checkbox changes edit that list and notify the
 * SelectionChangeListener, and setEditMode empties it.
 */
package com.caldalia.adapter;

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
import com.caldalia.provider.CourseEntity;

import java.util.ArrayList;

/**
 * Rows of unfinished downloads, read from a cursor over the course table: name, state
 * (1 下载中 with percent, 2 已暂停, 3 等待中) and, in edit mode, a checkbox. Selections are kept as
 * server ids.
 */
public class DownloadingCourseAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private boolean editMode;
    /**
     * Holds the checked rows by server id, not by position. bindView looks each row's id up here
     * to set its checkbox.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private SelectionChangeListener selectionChangeListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    public DownloadingCourseAdapter(Context context, Cursor c) {
        super(context, c, 0);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The row at position as a CourseEntity, or null without an open cursor.
     */
    @Override
    public Object getItem(int position) {
        Cursor cursor = getCursor();
        // moveToPosition returns false for a position outside the cursor, so such a position also
        // yields null rather than a stale row.
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return readEntity(cursor);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Switching edit mode drops every selection and rebinds the rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * The live list of selected server ids.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * selected true selects exactly the given ids, false clears the selection.
     */
    public void setSelectedIds(ArrayList<Integer> ids, boolean selected) {
        // Only the list changes here. Rows already on screen keep their checkbox state until they
        // are rebound, and the SelectionChangeListener is not called.
        selectedIds.clear();
        if (selected && ids != null) {
            selectedIds.addAll(ids);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_rlv_downlist, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.name = view.findViewById(R.id.tv_course_name);
        holder.state = view.findViewById(R.id.tv_study_history);
        holder.checkBox = view.findViewById(R.id.check_all);
        holder.card = view.findViewById(R.id.card_course_bg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final CourseEntity entity = readEntity(cursor);
        // The position is captured at bind time and handed to the item click listener later.
        final int position = cursor.getPosition();

        holder.name.setText(entity.name);
        holder.state.setText(stateText(entity));

        // The old listener is removed before setChecked. Otherwise a recycled view's listener from
        // another row would fire and add or remove that other row's server id.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedIds.contains(entity.serverId));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!selectedIds.contains(entity.serverId)) {
                        selectedIds.add(entity.serverId);
                    }
                } else {
                    // The cast selects remove(Object). With a plain int, remove(int) would delete
                    // by index, so serverId 5 would drop the sixth entry instead of the value 5.
                    selectedIds.remove((Integer) entity.serverId);
                }
                if (selectionChangeListener != null) {
                    selectionChangeListener.onSelectionChanged();
                }
            }
        });

        // In edit mode a tap on the row toggles its checkbox; otherwise it is reported as a click.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Toggling the checkbox goes through its listener, so the id list and the
                    // SelectionChangeListener update the same way as a direct tap on the box.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    private static String stateText(CourseEntity entity) {
        switch (entity.downloadStatus) {
            case 1:
                // Multiplying before dividing keeps the precision, and the cast truncates:
                // 3,500,000 of 10,000,000 gives 350,000,000 / 10,000,000 = 35. A total of 0 or
                // less shows 0% rather than dividing by zero.
                int percent = entity.totalSize > 0 ? (int) (entity.downloadSize * 100 / entity.totalSize) : 0;
                return "下载中 " + percent + "%";
            case 2:
                return "已暂停";
            case 3:
                return "等待中";
            // Any other status, including 0, leaves the state text empty.
            default:
                return "";
        }
    }

    private static CourseEntity readEntity(Cursor cursor) {
        CourseEntity entity = new CourseEntity();
        // Each column is looked up by name, so the cursor's query must select every one of these
        // columns.
        entity.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
        entity.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
        entity.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
        entity.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
        entity.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
        entity.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
        entity.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
        entity.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
        // A null local_path becomes "", so readers of localPath get a string without a null check.
        if (entity.localPath == null) {
            entity.localPath = "";
        }
        return entity;
    }

    private static class ViewHolder {
        TextView name;
        TextView state;
        CheckBox checkBox;
        View card;
    }
}
