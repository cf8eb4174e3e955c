/*
 * Drives the lesson player end to end under Robolectric. Each test starts on wifi and logged in,
 * with MainActivity already run, then opens m3u8PlayerDetailsActivity with an intent built the way
 * the course list builds it. Playback is checked through the IjkVideoView, the shadowed media
 * players and the stub server's store. media() registers each playlist's summed segment length
 * with ShadowMediaPlayer before the player loads it, so advancing the main looper can run a lesson
 * to its end. The static created list records every ShadowMediaPlayer made, and plays() reads its
 * last entry to tell which stream is loaded.
 */
package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;
import com.caldalia.zytv.danmaku.ijk.media.IjkVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The lesson player: play online or downloaded, quality, speed, audio only, loop, sleep timer,
 * the lesson list, the position kept on the server, casting to a TV.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {
    /**
     * Runs after every test so that whatever Jobs.settle waits on ends inside the test that caused
     * it rather than in the next one.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }

    /**
     * Every ShadowMediaPlayer made during the current test, in creation order; the last one is the
     * player in use. Comparing its size before and after an event shows whether the app built a
     * new player, for example on a loop replay. It is static because the create listener that
     * fills it is a static hook, so setup must clear it.
     */
    private static final List<ShadowMediaPlayer> created = new ArrayList<>();

    @Before
    public void onWifiAndLoggedIn() {
        created.clear();
        // Registered before any activity is built, so each player the app creates, including ones
        // made on a quality change or lesson switch, lands in created.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> created.add(shadow));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi network keeps the player from stopping at its mobile-data warning; the
        // mobile-data test replaces this with a mobile network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // what a device always holds: the sticky battery state
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        // Each test then starts from the state the home screen leaves behind.
        Jobs.login("13800000001", "study2024");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Blocks until MainActivity's startup has stored class-type info in AppPrefs, so no test
        // opens a lesson before that data exists.
        Jobs.waitFor(() -> AppPrefs.getWorClassTypeInfo() != null);
    }

    /** The decoder's part: a playlist lasts as long as its segments say. */
    private static String media(String url) {
        // Total playlist length in milliseconds, summed from the #EXTINF tags. For example, four
        // "#EXTINF:10.0," lines give 4 × 10000 = 40000 ms, which is the "00:40" end time and the
        // cast bar's maximum of 40 asserted below.
        int ms = 0;
        // A string with "://" is fetched over the network from the stub server. A plain path is
        // read as a file, as for the downloaded lesson.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.contains("://") ? new URL(url).openStream()
                : new FileInputStream(url), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    // Offset 8 skips the "#EXTINF:" tag and the comma ends the number. Each
                    // segment is cut to whole milliseconds before it is added. A tag line without
                    // a comma makes indexOf return -1, and substring then throws.
                    ms += (int) (Double.parseDouble(line.substring(8, line.indexOf(','))) * 1000);
                }
            }
        } catch (IOException e) {
            // A playlist that cannot be read fails the test here, before any player could start
            // with an unknown length.
            throw new AssertionError(e);
        }
        // The duration is keyed by the exact string given, so the intent must carry that same
        // string. The second argument is a preparation delay of 0, so preparing finishes at once.
        // Returning url lets callers register a stream inline while they build an intent.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(ms, 0));
        return url;
    }

    private static String site(String path) {
        // Builds the full URL from the protocol and site stored in AppPrefs, so
        // "video/5001/low.m3u8" becomes "<protocol>://<site>/video/5001/low.m3u8".
        return AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + path;
    }

    /** Lesson n of class 501 (video/500n) as the course list opens it. */
    private static ActivityController<m3u8PlayerDetailsActivity> open(int lessonId, String name, int position) {
        String top = "video/" + lessonId;
        // The low stream is the one that starts. selectPosition is the lesson's index in the
        // three-lesson list: 5001 gives 0 and 5002 gives 1. The 1.5x and 2x paths are left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), m3u8PlayerDetailsActivity.class)
                .putExtra("highPath", media(site(top + "/high.m3u8"))).putExtra("midPath", media(site(top + "/mid.m3u8")))
                .putExtra("onePointHalfPath", "").putExtra("twoPath", "")
                .putExtra("currPosition", position).putExtra("isLive", false)
                .putExtra("strVideoPath", media(site(top + "/low.m3u8"))).putExtra("lessonName", name)
                .putExtra("className", "行测言语理解精讲").putExtra("classId", "501").putExtra("classShowType", "1")
                .putExtra("lessonId", lessonId).putExtra("selectPosition", lessonId - 5001).putExtra("isDown", 0);
        // Also registers the low stream of each lesson from 5001 to 5003. A lesson reached by list
        // loop or by a tap in the list then has a known duration too.
        for (int i = 5001; i <= 5003; i++) {
            media(site("video/" + i + "/low.m3u8"));
        }
        // setup() carries the activity through create, start and resume, so playback can begin at
        // once.
        return Robolectric.buildActivity(m3u8PlayerDetailsActivity.class, intent).setup();
    }

    private static IjkVideoView video(m3u8PlayerDetailsActivity player) {
        return player.findViewById(R.id.main_video);
    }

    private static void play(int seconds) {
        // ShadowMediaPlayer works out its position from the simulated clock, so idling the main
        // looper for n seconds advances playback by n × 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(m3u8PlayerDetailsActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** Taps row n of the player's settings grid. */
    private static void pick(m3u8PlayerDetailsActivity player, int n) {
        RecyclerView grid = player.findViewById(R.id.video_center_gridview);
        // Screens.row is given the row index, and the tap lands on that row's label view.
        Jobs.tap(Screens.row(grid, n).findViewById(R.id.video_type_text));
    }

    /** Taps a control of the player; hidden controls come back first with a tap on the picture, as a finger does. */
    private static void tapControl(m3u8PlayerDetailsActivity player, int id) {
        View control = player.findViewById(id);
        // isShown is false when the view or any of its ancestors is hidden, which covers controls
        // that auto-hide with their bar.
        if (!control.isShown()) {
            View picture = player.findViewById(R.id.player_layout);
            long t = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the same point make a short tap rather than a long
            // press. The 500 ms idle that follows lets the controls finish appearing before the
            // tap.
            picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
            picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 300, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Jobs.tap(control);
    }

    private static boolean plays(m3u8PlayerDetailsActivity player, String url) {
        // Needs at least one recorded player, because an empty list makes get(-1) throw.
        ShadowMediaPlayer last = created.get(created.size() - 1);
        // The data source and isPlaying must both match, so a new stream that is still preparing
        // does not count yet.
        return last.getDataSource().equals(DataSource.toDataSource(url)) && video(player).isPlaying();
    }

    @Test
    public void aLessonPlaysAndItsListComesFromTheServer() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        int from = video(player).getCurrentPosition();
        play(12);
        // An exact match holds because the simulated clock is the only source of time: 12 s of
        // idling adds exactly 12000 ms.
        assertEquals(from + 12000, video(player).getCurrentPosition());
        assertEquals("第1讲 逻辑填空", text(player, R.id.app_video_title));
        // 40 s is the sum of low.m3u8's segment durations registered by media().
        assertEquals("00:40", text(player, R.id.app_video_endTime));
        RecyclerView lessons = player.findViewById(R.id.rlv_video_course_list);
        // The lesson list arrives from the server after the screen opens, hence the wait for its
        // three rows.
        Jobs.waitFor(() -> lessons.getAdapter().getItemCount() == 3);
        // The play control toggles playback, so tapping it while playing pauses.
        tapControl(player, R.id.app_video_play);
        assertTrue(!video(player).isPlaying());
    }

    @Test
    public void qualityReloadsTheOtherStreamWhereItWasAndSpeedSetsTheRate() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        play(8);
        int at = video(player).getCurrentPosition();
        tapControl(player, R.id.tv_player_bottom_definition);
        // The label of row 1 is read before the tap, so the check below follows whatever text the
        // grid shows. Row 1 is the one that switches to mid.m3u8.
        String picked = ((TextView) Screens.row(player.findViewById(R.id.video_center_gridview), 1).findViewById(R.id.video_type_text)).getText().toString();
        pick(player, 1);
        Jobs.waitFor(() -> plays(player, site("video/5001/mid.m3u8")));
        // The reloaded stream must resume at the old position, give or take up to 2 s of playback
        // during the reload.
        assertTrue(video(player).getCurrentPosition() >= at && video(player).getCurrentPosition() < at + 2000);
        assertEquals(picked, text(player, R.id.tv_player_bottom_definition));
        tapControl(player, R.id.tv_player_bottom_speed);
        // Row 3 of the speed grid is the 1.5x rate.
        pick(player, 3);
        assertEquals("1.5x", text(player, R.id.tv_player_bottom_speed));
    }

    @Test
    public void standardAfterSuperClearPlaysTheStandardStream() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        tapControl(player, R.id.tv_player_bottom_definition);
        // Row 0 loads the high stream. The checks below then show that row 2 really returns to
        // low.m3u8 and updates the label, instead of keeping the high stream.
        pick(player, 0);
        Jobs.waitFor(() -> plays(player, site("video/5001/high.m3u8")));
        tapControl(player, R.id.tv_player_bottom_definition);
        pick(player, 2);
        Jobs.waitFor(() -> plays(player, site("video/5001/low.m3u8")));
        assertEquals("标清", text(player, R.id.tv_player_bottom_definition));
    }

    /** The phone turned as the system turns it once the screen asked for it. */
    private static void turn(ActivityController<m3u8PlayerDetailsActivity> player, String orientation) {
        // setQualifiers with "+land" or "+port" changes only the orientation. configurationChange
        // then either calls onConfigurationChanged or recreates the activity, depending on the
        // manifest entry, and the idle runs the layout that follows.
        RuntimeEnvironment.setQualifiers(orientation);
        player.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080 x 1920 screen
    public void fullScreenAndBackGivesThePlayerItsPortraitSize() {
        ActivityController<m3u8PlayerDetailsActivity> controller = open(5001, "第1讲 逻辑填空", 0);
        m3u8PlayerDetailsActivity player = controller.get();
        Jobs.waitFor(() -> video(player).isPlaying());
        // Records the player's portrait size before going full screen, so it can be compared after
        // the round trip.
        View view = Jobs.shown(player.findViewById(R.id.view_m3u8_player));
        int width = view.getWidth();
        int height = view.getHeight();
        tapControl(player, R.id.view_jky_player_fullscreen);
        turn(controller, "+land");
        tapControl(player, R.id.app_video_finish);
        turn(controller, "+port");
        Jobs.shown(view);
        // Both sides are joined as "WxH", so a failure shows both dimensions in one message.
        assertEquals(width + "x" + height, view.getWidth() + "x" + view.getHeight());
    }

    @Test
    public void audioOnlyAndBackThenSingleLoopReplaysTheLesson() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        tapControl(player, R.id.video_setting_view);
        // Row 2 of the settings grid switches to audio only, which shows the audio layout while
        // playback goes on.
        pick(player, 2);
        Jobs.waitFor(() -> player.findViewById(R.id.video_yinpin_layout).getVisibility() == View.VISIBLE && video(player).isPlaying());
        tapControl(player, R.id.video_shipin_view);
        Jobs.waitFor(() -> player.findViewById(R.id.video_yinpin_layout).getVisibility() != View.VISIBLE && video(player).isPlaying());
        tapControl(player, R.id.video_setting_view);
        // Row 3 opens the play-mode choices, and row 1 of those is single loop, stored as mode 1.
        pick(player, 3);
        pick(player, 1);
        assertEquals(1, AppPrefs.getPlayMode());
        // Counts the players made so far, so a replay on a new player can be told apart from the
        // old one still playing.
        int players = created.size();
        // 45 s runs past the 40 s lesson, so its end must trigger the loop.
        play(45);
        Jobs.waitFor(() -> created.size() > players && plays(player, site("video/5001/low.m3u8")));
        // A position under 10 s shows the lesson started again rather than staying at its end.
        assertTrue(video(player).getCurrentPosition() < 10000);
    }

    @Test
    public void listLoopGoesOnToTheNextLessonAtTheEnd() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        RecyclerView lessons = player.findViewById(R.id.rlv_video_course_list);
        // Without the loaded list there is no next lesson for list loop to move to.
        Jobs.waitFor(() -> lessons.getAdapter().getItemCount() == 3);
        tapControl(player, R.id.video_setting_view);
        pick(player, 3);
        // Row 0 of the play-mode choices is list loop, stored as mode 0. At the 40 s end, playback
        // moves to lesson 5002's low stream and its title.
        pick(player, 0);
        assertEquals(0, AppPrefs.getPlayMode());
        play(45);
        Jobs.waitFor(() -> plays(player, site("video/5002/low.m3u8")));
        assertEquals("第2讲 片段阅读", text(player, R.id.app_video_title));
    }

    @Test
    public void onMobileDataItAsksFirstAndPlaysOnlyWhenTheUserGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppPrefs.setPlayWifiValue(false); // the user turned off playing on mobile data in Settings
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        // The tip panel appears instead of playback, because the network is mobile and mobile-data
        // play is off.
        Jobs.waitFor(() -> player.findViewById(R.id.view_jky_player_tip_control).getVisibility() == View.VISIBLE);
        assertEquals("当前为非WiFi网络，继续播放将消耗流量", text(player, R.id.view_jky_player_tip_text));
        assertTrue(!video(player).isPlaying());
        assertEquals("继续播放", text(player, R.id.view_jky_player_tv_continue));
        // Only the continue button starts playback; after it, the tip panel is GONE.
        tapControl(player, R.id.view_jky_player_tv_continue);
        Jobs.waitFor(() -> video(player).isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.view_jky_player_tip_control).getVisibility());
    }

    @Test
    public void aDownloadedLessonPlaysFromItsFileWithoutNetwork() throws Exception {
        // Only the playlist is copied from the stub server into the app's files directory; its
        // segments are not fetched.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "5001/low.m3u8");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(site("video/5001/low.m3u8")).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all, so the lesson can only play from the local file.
        shadowOf(cm).setActiveNetworkInfo(null);
        LessonInfo lesson = new LessonInfo();
        lesson.setLessonId(5001);
        lesson.setLessonName("第1讲 逻辑填空");
        lesson.setTsTopUrl(file.getPath());
        ArrayList<LessonInfo> list = new ArrayList<>();
        list.add(lesson);
        // isLocal and isDown are 1, and the lesson list comes as parcelables instead of from the
        // server. The file path has no "://", so media() reads it from disk to register its
        // length.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), m3u8PlayerDetailsActivity.class)
                .putExtra("isLocal", 1).putExtra("currPosition", 0).putExtra("isLive", false)
                .putExtra("strVideoPath", media(file.getPath())).putExtra("lessonName", "第1讲 逻辑填空")
                .putExtra("lessonId", 5001).putExtra("className", "行测言语理解精讲").putExtra("selectPosition", 0)
                .putExtra("isDown", 1).putParcelableArrayListExtra("LessonList", list);
        m3u8PlayerDetailsActivity player = Robolectric.buildActivity(m3u8PlayerDetailsActivity.class, intent).setup().get();
        Jobs.waitFor(() -> plays(player, file.getPath()));
        // The quality control is hidden for a downloaded lesson, since only the one local stream
        // exists.
        assertEquals(View.GONE, player.findViewById(R.id.tv_player_bottom_definition).getVisibility());
        assertEquals("第1讲 逻辑填空", text(player, R.id.app_video_title));
    }

    @Test
    public void sleepTimerClosesThePlayerWhenTheLessonEnds() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        tapControl(player, R.id.video_setting_view);
        pick(player, 0);
        // Row 0 of the settings grid opens the sleep timer, and its row 1 sets it to close at the
        // lesson's end.
        pick(player, 1);
        play(20);
        assertTrue(!player.isFinishing());
        // 20 + 25 = 45 s passes the 40 s end, and only then does the activity finish.
        play(25);
        assertTrue(player.isFinishing());
    }

    @Test
    public void anotherLessonPickedInTheListResumesWhereTheServerHasIt() {
        // Progress saved by the player is read straight from the stub server's store for this
        // user. The map's key is the lesson id and element 0 of its value is the position.
        Store.User user = Jobs.pointAtServer().store().userByMobile("13800000001");
        ActivityController<m3u8PlayerDetailsActivity> first = open(5002, "第2讲 片段阅读", 0);
        Jobs.waitFor(() -> video(first.get()).isPlaying());
        play(15);
        // The position on the server should be exactly this value.
        int at = video(first.get()).getCurrentPosition();
        first.pause();
        // the player also saves every 30 s (first after 5 s): the save on pause comes last
        Jobs.waitFor(() -> user.progress.containsKey(5002) && user.progress.get(5002)[0] == at);
        // The first player is torn down fully, so only the second one talks to the server from
        // here on.
        first.stop().destroy();

        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        RecyclerView lessons = player.findViewById(R.id.rlv_course_details_bar);
        Jobs.waitFor(() -> lessons.getAdapter().getItemCount() == 3);
        play(6);
        int left = video(player).getCurrentPosition();
        // Row 1 of the course bar is lesson 5002. Leaving 5001 first saves its position within 1 s
        // of where it stood.
        Jobs.tap(Screens.row(lessons, 1).findViewById(R.id.rl_body));
        Jobs.waitFor(() -> user.progress.containsKey(5001) && user.progress.get(5001)[0] >= left
                && user.progress.get(5001)[0] < left + 1000);
        // The switch counts as done when the newest player holds 5002's low stream at or beyond
        // the position saved before, meaning it resumed from the server's value.
        Jobs.waitFor(() -> created.get(created.size() - 1).getDataSource().equals(DataSource.toDataSource(site("video/5002/low.m3u8")))
                && video(player).getCurrentPosition() >= at);
        assertEquals("第2讲 片段阅读", text(player, R.id.app_video_title));
    }

    @Test
    public void castsToAFoundTvAndControlsIt() {
        m3u8PlayerDetailsActivity player = open(5001, "第1讲 逻辑填空", 0).get();
        Jobs.waitFor(() -> video(player).isPlaying());
        tapControl(player, R.id.iv_player_screen);
        // Opening the cast panel pauses local playback.
        assertTrue(!video(player).isPlaying());
        RecyclerView tvs = player.findViewById(R.id.rvList);
        // Device discovery fills the list asynchronously; exactly one device is expected.
        Jobs.waitFor(() -> tvs.getAdapter().getItemCount() == 1);
        assertEquals("Lelink@127.0.0.1", ((TextView) Screens.row(tvs, 0).findViewById(R.id.tvForScreenName)).getText().toString());
        Jobs.tap(Screens.row(tvs, 0).findViewById(R.id.tvForScreenName));
        Jobs.waitFor(() -> "连接成功".equals(text(player, R.id.tvEquipmentState)));
        SeekBar onTv = player.findViewById(R.id.seekVideo);
        // passTime lets time run until the TV reports playback, so the bar has moved off zero.
        Jobs.passTime(() -> onTv.getProgress() > 0);
        assertEquals(40, onTv.getMax()); // the lesson's playlist: 4 segments of 10 s
        play(5);
        // The bar counts seconds, so 5 s of play moves it to at least 4.
        assertTrue(onTv.getProgress() >= 4);
        tapControl(player, R.id.ivPlayOrPause);
        // One second lets the pause take effect before the position is read.
        play(1);
        int paused = onTv.getProgress();
        play(3);
        assertEquals(paused, onTv.getProgress());
        // The time text is the paused bar value as seconds, so a value of 7 shows "00:07".
        assertEquals(String.format("00:%02d", paused), text(player, R.id.tvCurrentTime));
        tapControl(player, R.id.ivPlayOrPause);
        play(3);
        assertTrue(onTv.getProgress() > paused);
        tapControl(player, R.id.tvCloseForScreen);
        // Closing casting hides the panel, and local playback resumes.
        assertEquals(View.GONE, player.findViewById(R.id.forScreenView).getVisibility());
        Jobs.waitFor(() -> video(player).isPlaying());
    }
}
