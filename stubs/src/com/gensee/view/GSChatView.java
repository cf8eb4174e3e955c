// Stand-in for the Gensee SDK's GSChatView (not served): the room's public chat area with its own input bar. The send
// button hands the typed text to the bound Player as a public message; the Player hands it each public chat message,
// which it lists as "sender: text" lines.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;

public class GSChatView extends LinearLayout {

    public GSChatView(Context context) {
        this(context, null);
    }

    public GSChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messages = new LinearLayout(context);
        messages.setOrientation(VERTICAL);
        addView(messages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        input = new ChatEditText(context);
        addView(input);
        send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPublic();
            }
        });
        addView(send);
    }

    private final LinearLayout messages;
    private final ChatEditText input;
    private final Button send;
    private Player player;

    /** Called by Player.setGSChatView. */
    public void bindPlayer(Player player) {
        this.player = player;
    }

    public ChatEditText getInput() {
        return input;
    }

    public Button getSendButton() {
        return send;
    }

    /** The listed messages, one "sender：text" line each. */
    public LinearLayout getMessageList() {
        return messages;
    }

    private void sendPublic() {
        String text = input.getChatText().trim();
        if (player == null || text.isEmpty()) {
            return;
        }
        ChatMsg msg = new ChatMsg(text, input.getRichText(), 0, java.util.UUID.randomUUID().toString());
        UserInfo self = player.getSelfInfo();
        if (self != null) {
            msg.setSender(self.getName());
            msg.setSenderId(self.getUserId());
            msg.setSenderRole(self.getRole());
        }
        if (player.chatToPublic(msg, null)) {
            input.setText("");
        }
    }

    /** Called by the Player for each public chat message. */
    public void onChatWithPublic(final ChatMsg msg) {
        post(new Runnable() {
            @Override
            public void run() {
                TextView line = new TextView(getContext());
                line.setText(msg.getSender() + "：" + msg.getContent());
                messages.addView(line);
            }
        });
    }
}
