/*
 * Shows the id of the room DWLive is in, read once when the view is built.
 */
package com.bokecc.livemodule.live.intro;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.RoomInfo;

/**
 * The intro page of the live room: which room this is.
 */
public class LiveIntroComponent extends LinearLayout {

    public LiveIntroComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView text = new TextView(context);
        // Room info is read only at construction. With none, the text stays empty and later logins
        // do not update it.
        RoomInfo room = DWLive.getInstance().getRoomInfo();
        text.setText(room == null ? "" : "直播间：" + room.getRoomId());
        addView(text);
    }
}
