/*
 * Plays the replay recording that was logged into through ReplayManager, using the DWLiveReplay
 * singleton for play state, position and duration. onCreate wires the play button and seek bar,
 * starts playback and calls show(), which redraws the position text, seek bar and play icon from
 * the player. While the screen is resumed, the progress runnable reposts itself every second so
 * the display follows playback. onPause removes it and onDestroy pauses the player.
 */
package com.bokecc.livemodule.cclive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.replay.ReplayManager;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

import java.util.Locale;

/**
 * 回放: the CC replay screen, opened after a replay login. It plays the recording logged into:
 * play/pause, the position and a seek bar.
 */
public class ZYCCReplayLiveActivity extends ZYCCLiveBaseActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplay replay;
    private ImageView playView;
    private TextView nowTime;
    private SeekBar seekBar;

    /** Shows the position once a second while the screen is open. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            show();
            // Reposting itself makes a one-second loop, and this same runnable instance is what
            // onPause removes with removeCallbacks.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen from dimming while this window shows, so a long replay is not
        // interrupted by the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_cclive_replay);
        replay = DWLiveReplay.getInstance();
        playView = findViewById(R.id.replay_play);
        nowTime = findViewById(R.id.replay_now_time);
        seekBar = findViewById(R.id.replay_seek);
        // A null record id means no replay was logged into. The state line then shows an error
        // text, and the controls are left unwired and playback is not started.
        String recordId = ReplayManager.getInstance().getRecordId();
        ((TextView) findViewById(R.id.replay_state)).setText(recordId == null ? "回放数据异常，请联系班主任" : "回放：" + recordId);
        if (recordId == null) {
            return;
        }
        // The seek bar counts in the same units as getCurrentPosition and seekTo, so a progress
        // value maps one to one onto a player position. The duration is narrowed to int.
        seekBar.setMax((int) replay.getDuration());
        ((TextView) findViewById(R.id.replay_all_time)).setText(time(replay.getDuration()));
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replay.isPlaying()) {
                    replay.pause();
                } else {
                    replay.start();
                }
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only user drags seek. setProgress in show() also fires this callback with
                // fromUser false, and seeking then would just send the player back to where it
                // already is.
                if (fromUser) {
                    replay.seekTo(value);
                    show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        replay.start();
        show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first tick comes a second after resume, since show() already ran once in onCreate.
        handler.postDelayed(progress, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(progress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (replay != null) {
            replay.pause();
        }
    }

    private void show() {
        long position = replay.getCurrentPosition();
        nowTime.setText(time(position));
        seekBar.setProgress((int) position);
        playView.setImageResource(replay.isPlaying() ? R.drawable.ic_player_stop : R.drawable.ic_player_play);
    }

    /**
     * For example 3725000 ms gives 3725 s and "01:02:05". Hours are not wrapped, so 100 hours
     * prints as "100:00:00".
     */
    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
