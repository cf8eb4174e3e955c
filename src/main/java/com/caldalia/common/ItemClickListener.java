package com.caldalia.common;

/**
 * Row taps of the old-version list adapters (errors, wrong items, practice records, collections);
 * position is the adapter position of the tapped row.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
