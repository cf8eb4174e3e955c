/*
 * Builds a chat page in code: a scrolling message list above an input bar. It registers itself as
 * a room listener in its constructor and reacts only to chat messages; questions and page changes
 * are ignored. Sending does not add the line locally, because the message appears when the room
 * sends it back through onChatMessage. When a barrage layout is set, each incoming message is also
 * passed to it.
 */
package com.bokecc.livemodule.live.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.livemodule.live.chat.barrage.BarrageLayout;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

/**
 * The chat page of the live room: the room's messages and an input line. A typed message goes to
 * the room; each message the room sends is listed and, when a barrage is set, also flies over the
 * video.
 */
public class LiveChatComponent extends LinearLayout implements LiveManager.RoomListener {
    private final LinearLayout messageList;
    private final EditText input;
    private BarrageLayout barrageLayout;

    public LiveChatComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroll.addView(messageList);
        // Height 0 with weight 1 lets the scroll area take all the space the input bar leaves.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("说点什么吧");
        Button send = new Button(context);
        send.setText("发送");
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(send);
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only input sends nothing and leaves the field as it is.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                LiveManager.getInstance().sendChat(text);
                // The field is cleared after sending; the list gets the line only when the room
                // echoes it.
                input.setText("");
            }
        });
        LiveManager.getInstance().addRoomListener(this);
    }

    @Override
    public void onChatMessage(ChatMessage msg) {
        TextView line = new TextView(getContext());
        line.setText(msg.getUserName() + "：" + msg.getMessage());
        messageList.addView(line);
        // The barrage gets only the message text, without the user name that the list shows. With
        // no barrage set, messages are only listed.
        if (barrageLayout != null) {
            barrageLayout.addBarrage(msg.getMessage());
        }
    }

    @Override
    public void onQuestion(Question question) {
    }

    @Override
    public void onPageChange(String docName, int pageIndex, int totalPage) {
    }

    public void setBarrageLayout(BarrageLayout barrageLayout) {
        this.barrageLayout = barrageLayout;
    }

    /** Back first closes the keyboard of the input; true if it did. */
    public boolean handleBackPressed() {
        // Focus is cleared as well as the keyboard, so the next back press finds no focus and
        // returns false for the caller to handle. A missing input service still counts as handled.
        if (input.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
            input.clearFocus();
            return true;
        }
        return false;
    }
}
