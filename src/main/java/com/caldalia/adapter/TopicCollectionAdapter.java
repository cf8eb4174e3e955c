/*
 * Binds collected items into item_topic_collection rows held by ZYTopicCollectionLineTestHolder,
 * setting the name and time texts. A tap on a row's container is reported to the optional
 * ItemClickListener by adapter position.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.been.ZYTopicCollectionBean;
import com.caldalia.common.ItemClickListener;
import com.caldalia.holder.ZYTopicCollectionLineTestHolder;

import java.util.List;

/**
 * 收藏列表（行测、申论两个页签共用）：每行题目名称和收藏时间。
 */
public class TopicCollectionAdapter extends RecyclerView.Adapter<ZYTopicCollectionLineTestHolder> {
    private final Context context;
    private final List<ZYTopicCollectionBean.XCShouCang> items;
    private ItemClickListener listener;

    public TopicCollectionAdapter(Context context, List<ZYTopicCollectionBean.XCShouCang> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ZYTopicCollectionLineTestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZYTopicCollectionLineTestHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ZYTopicCollectionLineTestHolder holder, int position) {
        ZYTopicCollectionBean.XCShouCang item = items.get(position);
        holder.topiccllectionContent.setText(item.getSbjName());
        holder.topiccllectionTime.setText(item.getTime());
        // A new click listener is set on every bind, replacing the one from the row's previous
        // item.
        holder.topiccllectionLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after items move. It can be RecyclerView.NO_POSITION (-1) when the
                    // row has left the adapter.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }
}
