/*
 * Builds a bar of three text buttons (exit, switch, full screen) over the video and forwards each
 * tap to the single RoomStatusListener; with no listener set, taps are dropped. The constructor
 * also installs LiveManager's kick-out handler, which forwards onKickedOut the same way, so the
 * most recently built layout is the one that hears a kick-out. videoInMain records where the video
 * sits and flips only when the listener confirms a swap. reset() restores it together with the
 * full-screen button.
 */
package com.bokecc.livemodule.live.room;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.LiveManager;

/**
 * The controls over the live video: exit, video/document switch and full screen. Taps go to the
 * RoomStatusListener, as does a kick-out from the room.
 */
public class LiveRoomLayout extends RelativeLayout {

    public interface RoomStatusListener {
        void onStatusChanged(int status);

        /** Return true if the swap was done. */
        boolean onDocFullScreenChanged(boolean isFullScreen);

        void onExitRequested();

        void onLandscapeRequested();

        void onKickedOut();
    }

    /**
     * Holds one listener; setting another replaces it.
     */
    private RoomStatusListener listener;
    private final TextView switchView;
    private final TextView fullView;
    /** true while the video is in the main area and the document in the small window. */
    private boolean videoInMain = true;

    public LiveRoomLayout(Context context) {
        this(context, null);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView exitView = button(context, "退出");
        switchView = button(context, "切换");
        fullView = button(context, "全屏");
        bar.addView(exitView);
        bar.addView(switchView);
        bar.addView(fullView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExitRequested();
                }
            }
        });
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument is !videoInMain: with the video in the main area it passes false,
                // and after a confirmed swap it passes true. If the listener returns false,
                // nothing was swapped and videoInMain stays, so the next tap asks for the same
                // change again.
                if (listener != null && listener.onDocFullScreenChanged(!videoInMain)) {
                    videoInMain = !videoInMain;
                }
            }
        });
        fullView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLandscapeRequested();
                }
            }
        });
        // Replaces any kick-out handler LiveManager held, so only this layout hears a kick-out.
        // The handler reads the listener field at call time, so a listener set later still
        // receives it.
        LiveManager.getInstance().setKickOutListener(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onKickedOut();
                }
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 8 dp in pixels, for example 8 px at density 1 and 24 px at density 3.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setLiveRoomStatusListener(RoomStatusListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the video/document switch button. */
    public void setLiveVideoDocSwitchShow(boolean show) {
        switchView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The full-screen button. */
    public View getFullView() {
        return fullView;
    }

    /** Back to the portrait controls. */
    public void reset() {
        // Shows the full-screen button again and marks the video as being in the main area. The
        // listener is not told, so the caller must have put the video back itself.
        fullView.setVisibility(VISIBLE);
        videoInMain = true;
    }
}
