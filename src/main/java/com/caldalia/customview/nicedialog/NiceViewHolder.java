/*
 * Wraps one root view and caches findViewById results by id, so a view that was found once is not
 * searched for again. Every setter goes through that cache.
 */
package com.caldalia.customview.nicedialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Finds and caches the child views of a dialog's (or any) root view by id, and sets text,
 * visibility and listeners on them.
 */
public class NiceViewHolder {
    /**
     * The cache is keyed by view id. A missing id stores null, so that id is searched for again on
     * the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private NiceViewHolder(View view) {
        convertView = view;
    }

    public static NiceViewHolder create(View view) {
        return new NiceViewHolder(view);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException at the
     * caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Same as getView; ForScreenView uses this name. */
    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        // The id must name a TextView under the root; any other view type throws
        // ClassCastException, and a missing id throws NullPointerException.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setOnCheckedChangeListener(int viewId, RadioGroup.OnCheckedChangeListener listener) {
        // The id must name a RadioGroup under the root, for the same reason as setText.
        RadioGroup group = getView(viewId);
        group.setOnCheckedChangeListener(listener);
    }

    public void setVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
    }

    public void setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
    }
}
