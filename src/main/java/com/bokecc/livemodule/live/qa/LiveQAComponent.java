package com.bokecc.livemodule.live.qa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Q&A page of the live room: the viewer's questions, each listed once asked.
 */
public class LiveQAComponent extends LinearLayout {

    public LiveQAComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        final LinearLayout questions = new LinearLayout(context);
        questions.setOrientation(VERTICAL);
        addView(questions, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(context);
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
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                TextView line = new TextView(getContext());
                line.setText("问：" + text);
                questions.addView(line);
                input.setText("");
            }
        });
    }
}
