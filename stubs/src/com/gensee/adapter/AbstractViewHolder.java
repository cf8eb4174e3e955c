// Stand-in for the Gensee SDK's AbstractViewHolder (not served): the holder a chat list row keeps in its tag.
package com.gensee.adapter;

import android.view.View;

public abstract class AbstractViewHolder {
    protected final View convertView;

    public AbstractViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /** Fills the row for the item at position. */
    public abstract void initValue(Object item, int position);
}
