package com.caldalia.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.caldalia.R;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.Store;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.zytv.danmaku.ijk.media.IjkVideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The lesson player: play online, upload the position and resume from it. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {

    /** The device plays what the server's playlist holds: its length is the sum of its segments. */
    @Before
    public void deviceOnWifiPlaysHls() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(playlistLength(ds), 0));
    }

    private static int playlistLength(DataSource ds) {
        double seconds = 0;
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String url = (String) field.get(ds);
            BufferedReader r = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                }
            }
            r.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return (int) (seconds * 1000);
    }

    /** Lesson 5001 of class 501 as the course catalogue opens it. */
    private static ActivityController<m3u8PlayerDetailsActivity> player(int position) {
        String site = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/";
        Intent intent = new Intent().putExtra("strVideoPath", site + "video/5001/low.m3u8")
                .putExtra("highPath", site + "video/5001/high.m3u8").putExtra("midPath", site + "video/5001/mid.m3u8")
                .putExtra("onePointHalfPath", "").putExtra("twoPath", "")
                .putExtra("currPosition", position).putExtra("isLive", false).putExtra("lessonName", "第1讲 逻辑填空")
                .putExtra("className", "行测言语理解精讲").putExtra("classId", "501").putExtra("classShowType", "1")
                .putExtra("lessonId", 5001).putExtra("selectPosition", 0).putExtra("isDown", 0);
        return Robolectric.buildActivity(m3u8PlayerDetailsActivity.class, intent).setup();
    }

    @Test
    public void aLessonPlaysOnlineItsPositionGoesToTheServerAndPlayResumesThere() {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        ActivityController<m3u8PlayerDetailsActivity> first = player(0);
        IjkVideoView video = first.get().findViewById(R.id.main_video);
        Jobs.waitFor(video::isPlaying);
        assertTrue(video.getDuration() == 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        first.pause();
        Store.User user = server.store().users.get(10001);
        Jobs.waitFor(() -> user.progress.containsKey(5001) && user.progress.get(5001)[0] >= 10000);
        int saved = user.progress.get(5001)[0];
        first.stop().destroy();

        ActivityController<m3u8PlayerDetailsActivity> again = player(saved);
        IjkVideoView video2 = again.get().findViewById(R.id.main_video);
        Jobs.waitFor(video2::isPlaying);
        assertTrue(video2.getCurrentPosition() >= saved);
    }

    private static void choose(m3u8PlayerDetailsActivity player, int index) {
        androidx.recyclerview.widget.RecyclerView grid = player.findViewById(R.id.video_center_gridview);
        LiveTabTest.row(grid, index).findViewById(R.id.video_type_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.widget.TextView text(m3u8PlayerDetailsActivity player, int id) {
        return player.findViewById(id);
    }

    @Test
    public void speedQualityAudioOnlyLoopAndCloseAfterTheLessonAreChosenFromThePlayer() {
        Jobs.login("13800000001", "study2024");
        m3u8PlayerDetailsActivity player = player(0).get();
        IjkVideoView video = player.findViewById(R.id.main_video);
        Jobs.waitFor(video::isPlaying);

        player.findViewById(R.id.tv_player_bottom_speed).performClick();
        choose(player, 3);
        org.junit.Assert.assertEquals("1.5x", text(player, R.id.tv_player_bottom_speed).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.findViewById(R.id.tv_player_bottom_definition).performClick();
        choose(player, 1);
        org.junit.Assert.assertEquals("高清", text(player, R.id.tv_player_bottom_definition).getText().toString());
        Jobs.waitFor(video::isPlaying);
        assertTrue(video.getCurrentPosition() >= 4000);

        player.findViewById(R.id.video_setting_view).performClick();
        choose(player, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        org.junit.Assert.assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.video_yinpin_layout).getVisibility());
        player.findViewById(R.id.video_shipin_view).performClick();
        Jobs.waitFor(video::isPlaying);

        player.findViewById(R.id.video_setting_view).performClick();
        choose(player, 3);
        choose(player, 1);
        video.seekTo(video.getDuration() - 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Jobs.waitFor(() -> video.isPlaying() && video.getCurrentPosition() < 5000);

        player.findViewById(R.id.video_setting_view).performClick();
        choose(player, 0);
        choose(player, 1);
        video.seekTo(video.getDuration() - 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aLessonIsCastToAFoundDeviceAndControlledThere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        Jobs.login("13800000001", "study2024");
        m3u8PlayerDetailsActivity player = player(0).get();
        IjkVideoView video = player.findViewById(R.id.main_video);
        Jobs.waitFor(video::isPlaying);

        player.findViewById(R.id.iv_player_screen).performClick();
        androidx.recyclerview.widget.RecyclerView devices = player.findViewById(R.id.rvList);
        Jobs.waitFor(() -> devices.getAdapter().getItemCount() > 0);
        LiveTabTest.row(devices, 0).findViewById(R.id.tvForScreenName).performClick();
        android.widget.SeekBar tv = player.findViewById(R.id.seekVideo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!video.isPlaying() && tv.getProgress() >= 2);

        player.findViewById(R.id.ivPlayOrPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int paused = tv.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        org.junit.Assert.assertEquals(paused, tv.getProgress());
        player.findViewById(R.id.ivPlayOrPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(tv.getProgress() > paused);
    }

    @Test
    public void pickingAnotherLessonInTheListPlaysIt() {
        Jobs.login("13800000001", "study2024");
        m3u8PlayerDetailsActivity player = player(0).get();
        IjkVideoView video = player.findViewById(R.id.main_video);
        Jobs.waitFor(video::isPlaying);
        androidx.recyclerview.widget.RecyclerView lessons = player.findViewById(R.id.rlv_course_details_bar);
        Jobs.waitFor(() -> lessons.getAdapter().getItemCount() >= 2);
        LiveTabTest.row(lessons, 1).findViewById(R.id.rl_body).performClick();
        Jobs.waitFor(video::isPlaying);
        org.junit.Assert.assertEquals("第2讲 片段阅读", text(player, R.id.app_video_title).getText().toString());
    }
}
