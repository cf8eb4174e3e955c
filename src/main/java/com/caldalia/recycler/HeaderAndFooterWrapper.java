/*
 * Lays out three consecutive position ranges: header views, then the inner adapter's rows, then
 * footer views. View types encode which fixed view a position holds, and onCreateViewHolder
 * decodes them back into that list index. For example, with 2 headers, 5 inner rows and 1 footer
 * the count is 8: positions 0–1 are headers, 2–6 are inner rows 0–4, and 7 is footer 0.
 */
package com.caldalia.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows fixed views above (headers) and below (footers) its rows. Positions
 * seen by the list, and by the holders' getAdapterPosition, count the headers first; the wrapped
 * adapter is bound with its own positions.
 */
public class HeaderAndFooterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type 100000 + i and footer i gets 200000 + i; inner view types must stay
     * outside these ranges or they are taken for fixed views.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final T innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderAndFooterWrapper(T adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    private int innerCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int inner = position - headerViews.size();
        if (inner < innerCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - innerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are tested first because footer types also pass the viewType >= TYPE_HEADER
        // test.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < footerViews.size()) {
            // The index is the offset from the base, so type 200001 is the second footer.
            return new FixedViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headerViews.size()) {
            return new FixedViewHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * A fixed view may still hang on the parent it was inflated against or on an older holder.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only inner rows are bound; header and footer views are shown exactly as added.
        int inner = position - headerViews.size();
        if (position >= headerViews.size() && inner < innerCount()) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 2 + 5 + 1 = 8 positions.
        return headerViews.size() + innerCount() + footerViews.size();
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
