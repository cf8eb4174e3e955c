/*
 * Builds the text rows of a list. Each row is a TextView created in code on first use, then reused
 * with only its text reset.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of ListDropdownPopup: one text row per item. In the corner and full-width modes
 * (isMiddle 1, 2, 3) the text is centred; otherwise it starts at the left.
 */
public class TopPopupAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private final int isMiddle;

    public TopPopupAdapter(Context context, List<String> items, int isMiddle) {
        this.context = context;
        this.items = items;
        this.isMiddle = isMiddle;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, so getView and getItem are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any recycled view that is not a TextView is ignored, and a new TextView is built.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            // Padding is 12dp converted to pixels and truncated. For example, density 2.625 gives
            // 31.5, so 31 px on every side.
            int padding = (int) (12 * density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor("#333333"));
            // Styling is set only on new views. Reusing them keeps the right gravity because
            // isMiddle is fixed for the adapter's life.
            textView.setGravity(isMiddle >= 1 && isMiddle <= 3 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(items.get(position));
        return textView;
    }
}
