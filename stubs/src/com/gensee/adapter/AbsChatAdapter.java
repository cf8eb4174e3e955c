// Stand-in for the Gensee SDK's AbsChatAdapter (not served): a list adapter of chat messages. A subclass gives the row
// layout and, through AbsChatViewHolder, the ids of the row's views and of the label resources.
package com.gensee.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsChatAdapter extends BaseAdapter {
    protected Context context;
    protected List<ChatMsg> messages = new ArrayList<>();

    public AbsChatAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createView(Context context);

    protected abstract AbstractViewHolder createViewHolder(View convertView);

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractViewHolder holder;
        if (convertView == null) {
            convertView = createView(context);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AbstractViewHolder) convertView.getTag();
        }
        holder.initValue(getItem(position), position);
        return convertView;
    }

    /** A chat row: sender, time and content. */
    public abstract class AbsChatViewHolder extends AbstractViewHolder {

        public AbsChatViewHolder(View convertView) {
            super(convertView);
        }

        protected abstract int getChatContentTvId();

        protected abstract int getChatNameEdtid();

        protected abstract int getChatSysDelIvId();

        protected abstract int getChatSysTvId();

        protected abstract int getChatTimeTvid();

        protected abstract int getChatmeTipStrId();

        protected abstract int getChatsayStrId();

        protected abstract int getChattoStrId();

        protected abstract int getSysMsgColorId();

        protected abstract int getSysMsgTipId();

        @Override
        public void initValue(Object item, int position) {
            ChatMsg msg = (ChatMsg) item;
            TextView name = (TextView) convertView.findViewById(getChatNameEdtid());
            TextView content = (TextView) convertView.findViewById(getChatContentTvId());
            TextView time = (TextView) convertView.findViewById(getChatTimeTvid());
            if (name != null) {
                name.setText(msg.getSender() + context.getString(getChatsayStrId()));
            }
            if (content != null) {
                content.setText(msg.getContent());
            }
            if (time != null) {
                time.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
            }
        }
    }
}
