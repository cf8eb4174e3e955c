/*
 * Adapts a list of items of type T to a RecyclerView with one item layout. onCreateViewHolder
 * inflates that layout into a BaseViewHolder, wires whole-row click and long-click to the
 * adapter's listeners, and gives the holder a reference back to the adapter. onBindViewHolder
 * hands the item at each position to the subclass's convert. The listener fields are read at click
 * time, so they can be set or replaced before or after holders exist. Child-view clicks go through
 * BaseViewHolder.addOnClickListener, which reads the adapter's child-click listener.
 */
package com.caldalia.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so the holder parameters are plain
 * RecyclerView.ViewHolder and are cast to BaseViewHolder where they are used.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; it may be null, which getItemCount reports as zero items.
     */
    private List<T> data;
    private int layoutResId;
    private LinearLayout headerLayout;
    private FrameLayout footerLayout;

    // 点击事件
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener2 onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private final int typeFlagA = 0x00000011;
    private final int typeFlagB = 0x00000012;
    private boolean animateItems = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createBaseViewHolder.
        convertItem((BaseViewHolder) holder, position);
    }

    /**
     * 绑定布局
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    /**
     * 仅有布局，没有数据
     *
     * @param layoutResId
     */
    public BaseAdapter(@Nullable int layoutResId) {
        // data stays null until setNewData is called, so the list shows no rows.
        this.layoutResId = layoutResId;
    }

    /**
     * 有布局有数据
     *
     * @param layoutResId
     * @param data
     */
    public BaseAdapter(@Nullable int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    /**
     * 没有布局，有数据
     *
     * @param data
     */
    public BaseAdapter(List<T> data) {
        // layoutResId keeps its default 0 here, and createBaseViewHolder inflates that field.
        this.data = data;
    }

    /**
     * The list is replaced, not copied, so later edits to the caller's list reach the adapter too
     * and need their own notify call.
     */
    public void setNewData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param layoutResId
     * @return
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The layout is taken from the layoutResId field; attachToRoot is false so RecyclerView
        // adds the view itself, while parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        BaseViewHolder baseViewHolder = BaseViewHolder.createViewHolder(itemView);
        // 注意此处默认为baseViewHolder
        bindClickListeners(itemView, baseViewHolder);
        //设置Adapter
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    /**
     * RecyclerView binds only positions below getItemCount, so data is non-null and position is in
     * range here.
     */
    public void convertItem(BaseViewHolder holder, int position) {
        T item = data.get(position);
        convert(holder, item, position);
    }

    /**
     * Set once per holder; the position is read at click time through getAdapterPosition, so a
     * recycled holder reports its current row, and during a pending layout update RecyclerView's
     * NO_POSITION (-1) is passed on unchanged.
     */
    private void bindClickListeners(View view, BaseViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    return onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so a click can still follow.
                // When a listener is set, its own boolean result decides this.
                return false;
            }
        });
    }

    /**
     * Subclasses fill the holder's views for one item; position is the same index used to read
     * item from data.
     */
    protected abstract void convert(BaseViewHolder helper, T item, int position);

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps convertItem from ever reading it.
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemClickListener) {
        this.onItemLongClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener (OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * The type parameter is independent of the adapter's T, and getOnItemChildClickListener
     * returns the raw type, so calls through it are unchecked.
     */
    public interface OnItemChildClickListener<T> {
        void onItemChildClick(BaseAdapter<T> adapter, View view, int position);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
