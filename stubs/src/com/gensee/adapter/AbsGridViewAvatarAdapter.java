// Stand-in for the Gensee SDK's AbsGridViewAvatarAdapter (not served): a grid of chat expressions. The SDK's
// expression pictures are not part of this stand-in, so the grid holds no items.
package com.gensee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsGridViewAvatarAdapter extends BaseAdapter {
    protected Context context;
    protected SelectAvatarInterface selectAvatar;
    protected int cols;
    protected int viewHeight;
    protected List<Integer> expressions = new ArrayList<>();

    public AbsGridViewAvatarAdapter(Context context, SelectAvatarInterface selectAvatar, int cols, int viewHeight) {
        this.context = context;
        this.selectAvatar = selectAvatar;
        this.cols = cols;
        this.viewHeight = viewHeight;
    }

    protected abstract AbsGridViewHolder getGridViewHolder(View convertView);

    protected abstract int getChatGvItemLyId();

    @Override
    public int getCount() {
        return expressions.size();
    }

    @Override
    public Object getItem(int position) {
        return expressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsGridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getChatGvItemLyId(), null);
            holder = getGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AbsGridViewHolder) convertView.getTag();
        }
        holder.initValue(getItem(position), position);
        return convertView;
    }

    /** One expression cell. */
    public abstract class AbsGridViewHolder extends AbstractViewHolder {

        public AbsGridViewHolder(View convertView) {
            super(convertView);
        }

        protected abstract int getChatExpressionIvId();

        @Override
        public void initValue(Object item, int position) {
            ImageView image = (ImageView) convertView.findViewById(getChatExpressionIvId());
            if (image != null) {
                image.setImageResource((Integer) item);
            }
        }
    }
}
