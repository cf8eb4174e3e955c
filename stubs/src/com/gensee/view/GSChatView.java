// Stand-in for the Gensee SDK's GSChatView (not served): the room's public chat area. The Player hands it each public
// chat message, which it lists as "sender: text" lines.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;

public class GSChatView extends LinearLayout {

    public GSChatView(Context context) {
        this(context, null);
    }

    public GSChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Called by the Player for each public chat message. */
    public void onChatWithPublic(final ChatMsg msg) {
        post(new Runnable() {
            @Override
            public void run() {
                TextView line = new TextView(getContext());
                line.setText(msg.getSender() + "：" + msg.getContent());
                addView(line);
            }
        });
    }
}
