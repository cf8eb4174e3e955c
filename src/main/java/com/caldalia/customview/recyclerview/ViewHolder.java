/*
 * Caches each row's child views by id, so rebinding a reused row skips repeated tree searches; the
 * setters return this for chaining.
 */
package com.caldalia.customview.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder for CommonAdapter rows; child views are looked up once and cached by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * There is one cache per holder. It stays valid while RecyclerView reuses the holder for other
     * items, because the row's own views do not change.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, not INVISIBLE, so the hidden view gives up its space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
