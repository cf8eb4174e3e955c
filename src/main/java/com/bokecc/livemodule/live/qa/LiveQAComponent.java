/*
 * Builds a Q&A page in code: a question list above an input bar. It registers as a room listener
 * in its constructor. Asking sends the text through LiveManager and clears the field, and the
 * question is listed only when the room sends it back through onQuestion. Chat messages and page
 * changes are ignored.
 */
package com.bokecc.livemodule.live.qa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

/**
 * The Q&A page of the live room: a typed question goes to the room; each question the room sends
 * is listed.
 */
public class LiveQAComponent extends LinearLayout implements LiveManager.RoomListener {
    private final LinearLayout questions;

    public LiveQAComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        questions = new LinearLayout(context);
        questions.setOrientation(VERTICAL);
        // Height 0 with weight 1 lets the list take the space above the input bar.
        addView(questions, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(context);
        // Declared final so the click listener below can read it.
        final EditText input = new EditText(context);
        input.setHint("输入您的问题");
        Button ask = new Button(context);
        ask.setText("提问");
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(ask);
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only text is not sent, and the field keeps it.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                LiveManager.getInstance().sendQuestion(text);
                input.setText("");
            }
        });
        LiveManager.getInstance().addRoomListener(this);
    }

    @Override
    public void onQuestion(Question question) {
        TextView line = new TextView(getContext());
        // Every question the room delivers is appended in arrival order. Nothing is removed from
        // the list.
        line.setText(question.getQuestionUserName() + " 问：" + question.getContent());
        questions.addView(line);
    }

    @Override
    public void onChatMessage(ChatMessage msg) {
    }

    @Override
    public void onPageChange(String docName, int pageIndex, int totalPage) {
    }
}
