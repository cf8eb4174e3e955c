/*
 * Lists the error questions of one category, showing each row's title, end time and error count.
 * The row view forwards clicks and long clicks, by current adapter position, to a shared
 * ItemClickListener. setData swaps in a new list and redraws all rows.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.common.ItemClickListener;
import com.caldalia.holder.ZYErrorsNumHolder;

import java.util.List;

/**
 * 一个分类下的错题（ZYErrorsNumActivity）：每行题目名称、时间和错误次数。
 */
public class ErrorsNumAdapter extends RecyclerView.Adapter<ZYErrorsNumHolder> {
    private final Context context;
    private List<ZYErrorsItemListBean.ZYErrorsItemListItemBean> items;
    private ItemClickListener listener;

    public ErrorsNumAdapter(Context context, List<ZYErrorsItemListBean.ZYErrorsItemListItemBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the rows with this list (kept by reference).
     */
    public void setData(List<ZYErrorsItemListBean.ZYErrorsItemListItemBean> items) {
        // The list is stored by reference, and a null list is allowed: getItemCount then reports
        // zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ZYErrorsNumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZYErrorsNumHolder(LayoutInflater.from(context).inflate(R.layout.item_zyerrors_num, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ZYErrorsNumHolder holder, int position) {
        ZYErrorsItemListBean.ZYErrorsItemListItemBean item = items.get(position);
        holder.errorsNumContent.setText(item.getTitleName());
        holder.errorsNumTime.setText(item.getEndtime());
        holder.errorsNum.setText(item.getNumbers());
        holder.errorsNumRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is taken at click time so that it matches the row's current
                    // place after earlier rows have changed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.errorsNumRela.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true marks the long press as handled, so no plain click is delivered
                // after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setData, yields no rows.
        return items == null ? 0 : items.size();
    }
}
