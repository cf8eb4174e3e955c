/*
 * Plugs this app's chat row layout and resource ids into the AbsChatAdapter base class from the
 * chat library. The constructor keeps a LayoutInflater for the given context. createView inflates
 * the row layout, and createViewHolder wraps the inflated row in ChatViewHolder. That holder's
 * overrides tell the base class which views hold the message text, sender name, time and
 * system-message text or delete button, and which strings and colour to use for the me, say, to
 * and system-message labels.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gensee.adapter.AbsChatAdapter;
import com.gensee.adapter.AbstractViewHolder;
import com.caldalia.R;

public class ChatAdapter extends AbsChatAdapter{
    
    private LayoutInflater inflater;

    public ChatAdapter(Context c) {
        super(c);
        inflater = LayoutInflater.from(c);
    }

    @Override
    protected View createView(Context context) {
        // No parent is passed, so the row comes back detached, and its root's layout params are
        // not resolved against any parent.
        return inflater.inflate(R.layout.chat_listitem_layout, null);
    }

    @Override
    protected AbstractViewHolder createViewHolder(View convertView) {
        return new ChatViewHolder(convertView);
    }

    private class ChatViewHolder extends AbsChatViewHolder {
        
        public ChatViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        protected int getChatContentTvId() {
            return R.id.chatcontexttextview;
        }

        @Override
        protected int getChatNameEdtid() {
            return R.id.chatnametext;
        }

        @Override
        protected int getChatSysDelIvId() {
            return R.id.chat_listview_bnt_delete_context;
        }

        @Override
        protected int getChatSysTvId() {
            return R.id.chat_listview_tex_context;
        }

        @Override
        protected int getChatTimeTvid() {
            return R.id.chattimetext;
        }

        @Override
        protected int getChatmeTipStrId() {
            return R.string.chat_me;
        }

        @Override
        protected int getChatsayStrId() {
            return R.string.chat_say;
        }

        @Override
        protected int getChattoStrId() {
            return R.string.chat_to;
        }

        @Override
        protected int getSysMsgColorId() {
            return R.color.colorPrimaryDark;
        }
        
        @Override
        protected int getSysMsgTipId() {
        	return R.string.chat_system_msg_colon;
        }
    }
}
