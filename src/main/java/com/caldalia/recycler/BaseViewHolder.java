/*
 * Wraps one inflated row view and caches child-view lookups by id, so repeated binds of a recycled
 * row skip findViewById. setText and setImageResource fetch through that cache and return the
 * holder for chaining. addOnClickListener routes a child's click to the child-click listener of
 * the adapter given by setAdapter.
 */
package com.caldalia.recycler;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to its child view; filled only by getView.
     */
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;
    private BaseAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public <T extends View> T getView(int vid) {
        // SparseArray.get returns null both for an unknown id and for a stored null, so an id that
        // findViewById did not find is searched again on every call.
        View view = views.get(vid);
        if (view == null) {
            view = convertView.findViewById(vid);
            views.put(vid, view);
        }
        // Unchecked cast: a wrong target type surfaces as ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public BaseViewHolder setText(int vid, String txt) {
        TextView textView = getView(vid);
        textView.setText(txt);
        return this;
    }

    public BaseViewHolder setImageResource(int vid, int resId) {
        ImageView imageView = getView(vid);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseViewHolder addOnClickListener(int vid) {
        getView(vid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setAdapter to have run, otherwise this throws NullPointerException.
                // If no child-click listener is set on the adapter, the click is ignored.
                if (adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getAdapterPosition());
                }
            }
        });
        return this;
    }

    public BaseViewHolder addOnTouchListener( int viewId ) {
        View view = getView(viewId);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the view's normal click and
                // scroll handling still runs.
                return false;
            }
        });
        return this;
    }

    public BaseViewHolder addOnLongClickListener( int viewId){
        View view = getView(viewId);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so a click on the same view
                // can still follow.
                return false;
            }
        });
        return this;
    }

    public static BaseViewHolder createViewHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * BaseAdapter.createBaseViewHolder calls this for each holder it creates, before any click can
     * arrive.
     */
    public<T> void setAdapter( BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
