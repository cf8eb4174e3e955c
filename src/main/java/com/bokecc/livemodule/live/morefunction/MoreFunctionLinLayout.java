/*
 * Holds the barrage switch. A tap flips LiveManager's barrage flag, which notifies the barrage
 * listeners, and then redraws the label from that flag. Because LiveManager keeps the state, the
 * label agrees with other views of it.
 */
package com.bokecc.livemodule.live.morefunction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.LiveManager;

/**
 * The more-functions bar of the live room: the barrage on/off switch.
 */
public class MoreFunctionLinLayout extends LinearLayout {
    private final TextView barrageSwitch;

    public MoreFunctionLinLayout(Context context) {
        this(context, null);
    }

    public MoreFunctionLinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barrageSwitch = new TextView(context);
        addView(barrageSwitch);
        barrageSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveManager manager = LiveManager.getInstance();
                // Reads the current flag and writes its opposite. setBarrageOn also informs every
                // barrage listener.
                manager.setBarrageOn(!manager.isBarrageOn());
                refresh();
            }
        });
        // Run once at construction so the label matches the flag, which may already be off from an
        // earlier toggle.
        refresh();
    }

    /** Shows the functions' current state. */
    public void refresh() {
        // The label names the action a tap will perform, not the current state.
        barrageSwitch.setText(LiveManager.getInstance().isBarrageOn() ? "关闭弹幕" : "打开弹幕");
    }
}
