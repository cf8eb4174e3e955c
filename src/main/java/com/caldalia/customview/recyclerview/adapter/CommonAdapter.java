package com.caldalia.customview.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.customview.recyclerview.ViewHolder;

import java.util.ArrayList;

/**
 * A RecyclerView adapter for one row layout: subclasses fill each row in convert. The rows are
 * the list in data (callers may replace it, then notify); a row tap goes to the
 * OnItemClickListener2.
 * Subclasses use two names for the context and the list given to the constructor: context /
 * mContext and data / mDatas.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    protected Context mContext;
    public ArrayList<T> data;
    protected ArrayList<T> mDatas;
    protected int layoutId;
    private OnItemClickListener2 onItemClickListener;

    public CommonAdapter(Context context, ArrayList<T> data, int layoutId) {
        this.context = context;
        this.mContext = context;
        this.data = data;
        this.mDatas = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        mDatas = data;
        final T item = data.get(position);
        convert(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(data.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
