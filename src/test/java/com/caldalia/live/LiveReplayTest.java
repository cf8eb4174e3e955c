/*
 * Drives the live replay screen under Robolectric. replay() takes the intent the replay catalogue
 * builds for one lesson, checks where it points and which user name it carries, starts the
 * activity, and waits until the seek bar has a maximum, which marks the replay as loaded. Tests
 * then idle the main looper so playback time passes, and read the position text, the seek bar and
 * the play/pause icon.
 */
package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.live.ZYGeesenRePlayActivity;
import com.caldalia.testsupport.Jobs;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Gensee replay: play, pause and resume, seek, replay at the end. */
@RunWith(RobolectricTestRunner.class)
public class LiveReplayTest {
    /**
     * Runs after every test so that whatever Jobs.settle waits on ends inside the test that caused
     * it.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    private static void idle(int seconds) {
        // Advances the simulated clock by whole seconds, which is how playback time passes here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lesson 5011 (申论直播第1次) opened by its tap in the 回放 catalogue. */
    private ZYGeesenRePlayActivity replay() {
        // Screens.replayLesson finds the lesson by its name in the catalogue and returns the
        // intent its tap would start.
        Intent intent = Screens.replayLesson("申论直播第1次");
        assertEquals(ZYGeesenRePlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("小明同学", intent.getStringExtra("UserName"));
        ZYGeesenRePlayActivity replay = Robolectric.buildActivity(ZYGeesenRePlayActivity.class, intent).setup().get();
        SeekBar bar = replay.findViewById(R.id.seekbarpalyviedo);
        // The bar's maximum is 0 until the replay reports its length, so a positive maximum means
        // it is ready.
        Jobs.waitFor(() -> bar.getMax() > 0);
        return replay;
    }

    private static int icon(ZYGeesenRePlayActivity replay) {
        // Reads the resource id the button's current drawable was created from, which tells the
        // play icon from the pause icon.
        return shadowOf(((ImageView) replay.findViewById(R.id.pauseresumeplay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void replayPlaysPausesAndResumes() {
        ZYGeesenRePlayActivity replay = replay();
        TextView now = replay.findViewById(R.id.palynowtime);
        // the controls hide 3 s after the start: pause and resume within them
        idle(2);
        String at = now.getText().toString();
        // The text has fixed-width hours, minutes and seconds, so comparing strings orders times
        // correctly; after 2 s it must show at least 1 s.
        assertTrue(at.compareTo("00:00:01") >= 0);
        Jobs.tap(replay.findViewById(R.id.pauseresumeplay));
        // 900 ms keeps the whole check within the 3 s before the controls hide, since 2 + 0.9 < 3,
        // while giving time for the text to change if the pause had failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(at, now.getText().toString());
        assertEquals(R.drawable.ic_player_play, icon(replay));
        Jobs.tap(replay.findViewById(R.id.pauseresumeplay));
        idle(3);
        // After the resume, 3 s of play must move the text past the paused time, and the icon goes
        // back to the stop image.
        assertTrue(now.getText().toString().compareTo(at) > 0);
        assertEquals(R.drawable.ic_player_stop, icon(replay));
    }

    @Test
    public void seekingWithTheBarMovesThePositionAndTheEndOffersAReplay() {
        ZYGeesenRePlayActivity replay = replay();
        SeekBar bar = replay.findViewById(R.id.seekbarpalyviedo);
        int end = bar.getMax();
        // The activity's own drag callbacks are called around setProgress, as a finger drag would
        // call them. The target is 5000 on the bar's scale, counted back from the end.
        replay.onStartTrackingTouch(bar);
        bar.setProgress(end - 5000);
        replay.onStopTrackingTouch(bar);
        idle(1);
        assertTrue(bar.getProgress() >= end - 5000);
        // Six more seconds pass the end, which brings up the replay panel.
        idle(6);
        View repeat = replay.findViewById(R.id.view_jky_player_repeat_control);
        assertEquals(View.VISIBLE, repeat.getVisibility());
        Jobs.tap(replay.findViewById(R.id.view_jky_player_repeat_img));
        Jobs.waitFor(() -> bar.getMax() > 0);
        idle(2);
        assertEquals(View.GONE, repeat.getVisibility());
        // After the restart and 2 s of play, the bar must sit between 0 and 5000, near the start
        // rather than at the old end.
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 5000);
    }
}
