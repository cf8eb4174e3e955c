package com.bokecc.livemodule.cclive;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bokecc.livemodule.replay.ReplayManager;

/**
 * 回放: the CC replay screen, opened after a replay login. It shows the recording logged into.
 */
public class ZYCCReplayLiveActivity extends ZYCCLiveBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        hideActionBar();
        TextView content = new TextView(this);
        content.setBackgroundColor(Color.BLACK);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        String recordId = ReplayManager.getInstance().getRecordId();
        content.setText(recordId == null ? "回放数据异常，请联系班主任" : "回放：" + recordId);
        setContentView(content);
    }
}
