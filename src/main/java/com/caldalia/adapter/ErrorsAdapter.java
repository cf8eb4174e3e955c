/*
 * Binds a list of error-question categories to rows, showing each category's name and its number
 * of errors. Both a click and a long click on the row pass the holder's current adapter position
 * to one shared ItemClickListener. The list is kept by reference, so changes the caller makes to
 * it appear once the adapter is notified.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.common.ItemClickListener;
import com.caldalia.holder.ZYErrorsHolder;

import java.util.List;

/**
 * 错题分类列表（ZYErrorsActivity）：每行一个分类的名称和错题数。
 */
public class ErrorsAdapter extends RecyclerView.Adapter<ZYErrorsHolder> {
    private final Context context;
    private final List<ZYErrorsBean.ZYErrorsItem> items;
    private ItemClickListener listener;

    public ErrorsAdapter(Context context, List<ZYErrorsBean.ZYErrorsItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ZYErrorsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZYErrorsHolder(LayoutInflater.from(context).inflate(R.layout.item_zyerrors, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ZYErrorsHolder holder, int position) {
        ZYErrorsBean.ZYErrorsItem item = items.get(position);
        holder.errorsContent.setText(item.getLName());
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a resource id.
        holder.errorNum.setText(String.valueOf(item.getNumber()));
        holder.errorRelat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens rather than at bind time, so it
                    // stays correct after rows are inserted or removed above this one.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.errorRelat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }
}
