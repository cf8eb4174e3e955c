package com.caldalia.customview.recyclerview.adapter;

/**
 * Row click of a CommonAdapter: the row's item and its position.
 */
public interface OnItemClickListener2 {
    void onItemClick(Object item, int position);
}
