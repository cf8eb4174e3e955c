/*
 * Turns each cursor row of exams into a list item with a test name and a count, and opens the
 * download detail screen when that item is tapped. newView inflates the row and keeps its three
 * views in a holder on the view tag. bindView reads the holder back from the tag, so it only works
 * on views made by newView. getItem returns the paper record looked up by the row's paper_id, not
 * the row itself.
 */
package com.caldalia.activity.tiku;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.provider.PaperDao;

public class ExamHistoryAdapter2 extends CursorAdapter {
    private Context context;
    private LayoutInflater inflater;
    public ExamHistoryAdapter2(Context context, Cursor c) {
        super(context, c, 0);
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position) {
        // With no cursor, or a closed one, this returns null, so callers must handle a null item.
        // Otherwise the shared cursor is left at the given position.
        Cursor cursor = getCursor();
        if (null == cursor) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        cursor.moveToPosition(position);
        int paperId = cursor.getInt(cursor.getColumnIndex("paper_id"));
        return PaperDao.findPaper(context,paperId);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder2 holder = new ViewHolder2();
        View convertView = inflater.inflate(R.layout.exam_item_history, null);
        holder.province = (TextView) convertView.findViewById(R.id.tv_item_history_province);
        holder.number = (TextView) convertView.findViewById(R.id.tv_item_history_number);
        holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_item_exam_history);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder2 holder = (ViewHolder2) view.getTag();
        // The click listener captures the id, name and first type read here and sends them as the
        // examId, title and typeTitle extras. The detail screen filters its query with them.
        int examId= cursor.getInt(cursor.getColumnIndex("eDirID"));
        String title = cursor.getString(cursor.getColumnIndex("test_name"));
        int firstType = cursor.getInt(cursor.getColumnIndex("ti_ku_first_type"));
        int TitleCount = cursor.getInt(cursor.getColumnIndex("TitleCount"));
        holder.province.setText(title);
        // The count gets the 套 suffix, so 12 is shown as "12套".
        holder.number.setText(TitleCount+"套");
        // Each bind replaces the previous listener, so a recycled row always opens the exam it now
        // shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamHistoryAdapter2.this.context.startActivity(new Intent(ExamHistoryAdapter2.this.context,TiKuDownDetailActivity.class).putExtra("title",title).putExtra("examId",examId).putExtra("typeTitle",firstType));

            }
        });

    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    private static class ViewHolder2 {
        TextView province,number;
        RelativeLayout container;

    }

}
