/*
 * Binds cursor rows of downloaded papers into list items and forwards the two per-row taps to one
 * listener set from outside. newView inflates a row and caches its four views in a ViewHolder tag.
 * bindView runs for fresh and recycled rows alike: it reads the cursor's current row and attaches
 * new click handlers that capture that row's values. The listener is read only when a tap happens,
 * so it can be set or replaced after rows are already shown.
 */
package com.caldalia.activity.tiku;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.caldalia.R;

/**
 * One row per downloaded paper, read from a choosetiku cursor with paper_id, paper_name, modeTime
 * and local_path columns. Each row offers delete and open-report actions through the listener.
 */
public class PaperMatchAdapter extends CursorAdapter {

    /**
     * Created once in the constructor from the adapter's context and reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * Stays null until setListener is called, and taps are dropped while it is null.
     */
    private PaperMatchListener listener;

    public interface PaperMatchListener {
        void onDeleteClick(int paperId, String localPath);

        void onEnterExam(int paperId, String paperName);
    }

    public PaperMatchAdapter(Context context, Cursor c) {
        // Flags 0 sets neither auto-requery nor content-observer registration, so the adapter does
        // not watch the cursor. Changed data shows only after the owner swaps or changes the
        // cursor.
        super(context, c, 0);
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(PaperMatchListener listener) {
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.tiku_item_paper_match, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.tv_item_paper_match_title);
        holder.time = view.findViewById(R.id.tv_item_paper_match_time);
        holder.delete = view.findViewById(R.id.tv_item_paper_match_delete);
        holder.enter = view.findViewById(R.id.btn_item_paper_match_enter);
        // The holder is stored as the row's tag so bindView can reach the views without calling
        // findViewById again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The cursor must contain these columns. The values are copied into finals because the
        // cursor moves on to other rows, while the click handlers must keep this row's id, name
        // and path.
        final int paperId = cursor.getInt(cursor.getColumnIndex("paper_id"));
        final String paperName = cursor.getString(cursor.getColumnIndex("paper_name"));
        final String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
        holder.title.setText(paperName);
        holder.time.setText(cursor.getString(cursor.getColumnIndex("modeTime")));
        // A recycled row gets new handlers here, which replace those bound to the paper it showed
        // before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(paperId, localPath);
                }
            }
        });
        holder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnterExam(paperId, paperName);
                }
            }
        });
    }

    /**
     * Holds the row's four views, filled once in newView.
     */
    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView delete;
        TextView enter;
    }
}
