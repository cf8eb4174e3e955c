/*
 * Follows the 学习 tab's course path. It covers the label tree on the main screen, the class catalog
 * and a class page with its lessons and handouts tabs. From the class page it reaches the video
 * player, the PDF preview and the download manager. The navigation helpers keep the main screen
 * and the last catalog in static fields, so studyLabels or classPage must run before a test reads
 * them. Tests that change the shared stub server's store do so under the store's lock and undo the
 * change in a finally block. Download tests first bind the app's DownloadService and put the
 * device on a network, then wait for rows in the local store.
 */
package com.caldalia.study;

import static com.caldalia.study.StudyJobsTest.next;
import static com.caldalia.study.StudyJobsTest.tap;
import static com.caldalia.study.StudyJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.CourseBarActivity;
import com.caldalia.activity.DownloadManagerActivity;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.PDFActivity;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.activity.study.StudyCatalogActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.fragment.study.CourseBarFrg;
import com.caldalia.fragment.study.NotesBarFrg;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.stubserver.Store;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.zytv.danmaku.ijk.media.IjkVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The 学习 tab's course pages: label tree, class catalog, a class's lessons and handouts. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The main screen and the catalog the last classPage went through. */
    static MainActivity main;
    /**
     * Both are set by studyLabels and classPage; before either call they are null or hold screens
     * from an earlier call.
     */
    static Activity catalog;

    /** The class page as the user reaches it: 学习 tab, 公务员 / 国考 / 行测系统班, then the class. */
    static Activity classPage(String className) {
        // The default path to a class, for tests that only name the class.
        return classPage("国考", "行测系统班", className);
    }

    /** The class page reached through 公务员 / second / third label, then the class. */
    static Activity classPage(String second, String third, String className) {
        // Each label tap opens the next level, so the three taps must go from top to bottom; the
        // third one starts the catalog.
        View labels = studyLabels();
        tapIn(main, labels, "公务员");
        tapIn(main, labels, second);
        tapIn(main, labels, third);
        Intent i = next(main, StudyCatalogActivity.class);
        // The catalog is built from the intent the main screen started, so extras such as LableId
        // reach it.
        catalog = Robolectric.buildActivity(StudyCatalogActivity.class, i).setup().get();
        tap(catalog, className);
        // Tapping a class starts CourseBarActivity, which is built here with that same intent.
        return Robolectric.buildActivity(CourseBarActivity.class, next(catalog, CourseBarActivity.class)).setup().get();
    }

    /** The seeded user logs in and opens the 学习 tab of the main screen; its label list. */
    static View studyLabels() {
        // Each call logs in and replaces main with a fresh main screen.
        main = StudyJobsTest.studyTab();
        return main.findViewById(R.id.rlv_study);
    }

    /** Taps the shown view with this text under root, as tap does for the whole screen. */
    static void tapIn(Activity a, View root, String s) {
        // Labels come from a reply, so the text is awaited before the tap.
        Jobs.waitFor(() -> StudyJobsTest.text(root, s) != null);
        Jobs.tapAround(StudyJobsTest.text(root, s));
        // 100 ms of main-looper time lets work posted by the tap run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void anExamTypePickedInThePopupSwitchesTheLabelTree() {
        Jobs.pointAtServer();
        View labels = studyLabels();
        Jobs.waitFor(() -> StudyJobsTest.text(labels, "公务员") != null);
        TextView type = main.findViewById(R.id.tv_public_class_type);
        Jobs.tap(type);
        // The exam-type picker is a PopupWindow, found through the application's shadow rather
        // than as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tapIn(main, popup.getContentView(), "事业单位");
        // The seeded user owns no class of that exam: the tree gives way to the empty view.
        View empty = main.findViewById(R.id.ll_empty_view);
        Jobs.waitFor(empty::isShown);
        // The old tree's labels are gone, not just covered by the empty view.
        assertNull(StudyJobsTest.text(labels, "公务员"));
        assertEquals("事业单位", type.getText().toString());
        // The pick is kept in preferences under that exam's id.
        assertEquals(1515, AppPrefs.getWorClassTypeInfo().getExamId());
    }

    @Test
    public void twoLabelsEachSentTwiceAreMergedEachIntoItself() {
        Store st = Jobs.pointAtServer().store();
        com.google.gson.JsonArray seeded = st.arr("labels");
        // A deep copy keeps the seeded labels to put back afterwards.
        com.google.gson.JsonArray kept = seeded.deepCopy();
        // The array is changed in place under the store's lock, the same lock the other edits to
        // the store here take.
        synchronized (st) {
            while (seeded.size() > 0) {
                seeded.remove(0);
            }
            // Four rows, one per class label. Each top label (1, 3) and second label (11, 31)
            // comes twice, and the third-level ids 111 and 121 appear under both tops. Repeats
            // must be merged into one node each while the two branches are kept apart.
            String[][] rows = {{"1", "公务员", "11", "国考", "111", "行测系统班"}, {"1", "公务员", "11", "国考", "121", "国考补充班"},
                    {"3", "其他", "31", "其他考试", "111", "其他一班"}, {"3", "其他", "31", "其他考试", "121", "其他二班"}};
            for (String[] r : rows) {
                // Gson parses leniently by default, so the single-quoted fields are accepted; r
                // fills the six %s in order: top id and name, second id and name, third id and
                // name.
                seeded.add(new com.google.gson.Gson().fromJson(String.format("{id:'%s',name:'%s',twochildren:"
                        + "[{id:'%s',name:'%s',threechildren:[{id:'%s',name:'%s'}]}]}", (Object[]) r), com.google.gson.JsonObject.class));
            }
        }
        try {
            View labels = studyLabels();
            tapIn(main, labels, "其他");
            tapIn(main, labels, "其他考试");
            // Both classes of the 其他 branch must show under its single 其他考试 node.
            Jobs.waitFor(() -> StudyJobsTest.text(labels, "其他一班") != null);
            assertNotNull(StudyJobsTest.text(labels, "其他二班"));
        } finally { // other tests share the server
            synchronized (st) {
                while (seeded.size() > 0) {
                    seeded.remove(0);
                }
                // The seeded labels go back in their original order.
                seeded.addAll(kept);
            }
        }
    }

    @Test
    public void labelTreeOpensCatalogThenClassLessonsWithWatchedShareAndPlaysOne() {
        StubServer server = Jobs.pointAtServer();
        synchronized (server.store()) {
            Store.User u = server.store().userByMobile("13800000001");
            // Each lesson's progress is a pair; 65000 comes back below as the player's
            // currPosition.
            u.progress.put(5004, new int[]{65000, 3000});
            u.progressDate.put(5004, "2024-05-02 10:00:00");
        }
        Activity bar = classPage("行测数量关系精讲");
        // The catalog is opened with the third label's id as a string.
        assertEquals("111", ((StudyCatalogActivity) catalog).getIntent().getStringExtra("LableId"));
        assertNotNull(waitText(bar, "第2讲 行程问题"));
        // 65000 ms is 65 s of the 3000 s lesson, about 2%, shown as 观看2%; a lesson with no
        // progress shows 未观看.
        assertNotNull(waitText(bar, "观看2%"));
        assertNotNull(waitText(bar, "未观看"));
        tap(bar, "第1讲 工程问题");
        Intent play = next(bar, m3u8PlayerDetailsActivity.class);
        // With no local copy, the player gets the server's playlist path.
        assertTrue(play.getStringExtra("strVideoPath").endsWith("/media/video/5004/low.m3u8"));
        assertEquals(65000, play.getIntExtra("currPosition", 0));
    }

    @Test
    public void theCatalogPulledUpStaysTappableAndAPullDownShowsAClassAddedOnTheServer() {
        StubServer server = Jobs.pointAtServer();
        View labels = studyLabels();
        tapIn(main, labels, "公务员");
        tapIn(main, labels, "国考");
        tapIn(main, labels, "行测系统班");
        catalog = Robolectric.buildActivity(StudyCatalogActivity.class, next(main, StudyCatalogActivity.class)).setup().get();
        View list = catalog.findViewById(R.id.rlv_public);
        waitText(catalog, "行测数量关系精讲");
        // A pull up (1) checks that the list still takes taps after a load-more gesture.
        Jobs.pull(list, 1);
        tap(catalog, "行测数量关系精讲");
        assertEquals("502", next(catalog, CourseBarActivity.class).getStringExtra("ClassId"));
        // The new class copies class 502 with a new id and name; it is added to both the class map
        // and the user's ids so the list reply includes it.
        com.google.gson.JsonObject added = server.store().classes.get(502).deepCopy();
        added.addProperty("classId", 509);
        added.addProperty("className", "行测判断推理精讲");
        Store.User u = server.store().userByMobile("13800000001");
        synchronized (server.store()) {
            server.store().classes.put(509, added);
            u.classIds.add(509);
        }
        try {
            // A pull down (-1) reloads from the server, and the new class must show without
            // reopening the catalog.
            Jobs.pull(list, -1);
            assertNotNull(StudyJobsTest.text(Jobs.shown(list), "行测判断推理精讲"));
        } finally {
            // Both removals happen under the lock so other tests see the seeded store again.
            synchronized (server.store()) {
                u.classIds.remove(Integer.valueOf(509));
                server.store().classes.remove(509);
            }
        }
    }

    @Test
    public void theClassLessonsPulledDownShowWhatWasWatchedSince() {
        StubServer server = Jobs.pointAtServer();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        Store.User u = server.store().userByMobile("13800000001");
        synchronized (server.store()) {
            u.progress.put(5003, new int[]{1050000, 2100}); // half of it watched on another device meanwhile
            u.progressDate.put(5003, "2024-05-03 10:00:00");
        }
        try {
            // The pull goes to the lessons tab's own list, found through its fragment.
            Jobs.pull(tab(bar, CourseBarFrg.class).findViewById(R.id.rlv_list), -1);
            // 1050000 ms is 1050 s of the 2100 s lesson, i.e. 50%; the reply arrives over
            // simulated time, hence passTime.
            Jobs.passTime(() -> StudyJobsTest.text(bar.getWindow().getDecorView(), "观看50%") != null);
        } finally {
            synchronized (server.store()) {
                u.progress.remove(5003);
                u.progressDate.remove(5003);
            }
        }
    }

    /**
     * What the system does for the app under test: a bound download service answers with its
     * binder (the app's DownloadService, FileDownloader's service), and Wi-Fi is up.
     */
    static void servicesOnWifi() {
        services(ConnectivityManager.TYPE_WIFI);
    }

    static void services(int network) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created for real so that its onBind returns the binder the app would get.
        Service service = Robolectric.buildService(DownloadService.class).create().get();
        // Registers that binder for bindService calls with this intent, so binding completes
        // inside the test.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(new Intent(app, DownloadService.class)));
        Jobs.downloadService();
        network(network);
    }

    /** The device's network changes to this type, with the system's sticky broadcast. */
    static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set as connected and available, with subtype 0, before the
        // broadcast so receivers read the new state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // Sent sticky so receivers registered later still get the current connectivity.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The view of the class page's tab shown by this fragment class. */
    static View tab(Activity bar, Class<? extends Fragment> type) {
        // The first fragment of that class is used; its getView is null if the fragment has no
        // view yet.
        for (Fragment f : ((FragmentActivity) bar).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static CourseEntity row(Context c, int serverId) {
        // Null until the class page has stored its lessons, which is why tests wait for row !=
        // null first.
        return LocalDao.getDownload(c, serverId);
    }

    /** The saved playlist names the downloaded key file on disk. */
    static void assertLocalKey(CourseEntity e) throws Exception {
        // A downloaded lesson's localPath names the saved playlist, read as UTF-8 text.
        String list = new String(Files.readAllBytes(new File(e.localPath).toPath()), StandardCharsets.UTF_8);
        // The first URI="..." attribute in the playlist gives the key's path on disk.
        Matcher m = Pattern.compile("URI=\"([^\"]+)\"").matcher(list);
        assertTrue(list, m.find());
        // The key file must be 16 bytes, the size of an AES-128 key as HLS uses it.
        assertEquals(16, Files.readAllBytes(new File(m.group(1)).toPath()).length);
    }

    @Test
    public void cacheModeTicksLessonsDownloadsThemWithTheKeyThenPlaysFromDisk() throws Exception {
        Jobs.pointAtServer();
        servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        // Lessons must be in the local store before cache mode can tick them.
        Jobs.waitFor(() -> row(bar, 5003) != null);
        View lessons = tab(bar, CourseBarFrg.class);
        TextView title = bar.findViewById(R.id.public_right_text);
        assertEquals("课件缓存", title.getText().toString());
        Jobs.tap(title);
        // Cache mode turns the title button into 取消.
        assertEquals("取消", title.getText().toString());
        TextView space = lessons.findViewById(R.id.iv_course_bar_space);
        // The space line shows only in cache mode and gives both used and free space.
        assertTrue(space.isShown() && space.getText().toString().matches("已用空间.+，可用空间.+"));
        // In cache mode, tapping a lesson ticks it rather than playing it.
        tap(bar, "第1讲 逻辑填空");
        tap(bar, "第2讲 片段阅读");
        Jobs.tap(lessons.findViewById(R.id.tv_courser_bar_download));
        Jobs.waitFor(() -> "已添加至缓存列表".equals(Jobs.toast()));
        // Adding to the list leaves cache mode, so the title reads 课件缓存 again.
        assertEquals("课件缓存", title.getText().toString());
        // Downloads run over simulated time; both ticked lessons reach status 4, while the
        // unticked 5003 stays at 0.
        Jobs.passTime(() -> row(bar, 5001).downloadStatus == 4 && row(bar, 5002).downloadStatus == 4);
        assertEquals(0, row(bar, 5003).downloadStatus);
        assertLocalKey(row(bar, 5001));
        assertLocalKey(row(bar, 5002));
        // Out of cache mode the same tap plays, now from disk: isLocal is 1 and the path is the
        // row's localPath.
        tap(bar, "第2讲 片段阅读");
        Intent play = next(bar, m3u8PlayerDetailsActivity.class);
        assertEquals(1, play.getIntExtra("isLocal", 0));
        assertEquals(row(bar, 5002).localPath, play.getStringExtra("strVideoPath"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080 x 1920 screen
    public void theLessonPlayersDownloadAddsThePlayingLessonUnderItsClassAndTheListStaysPickable() {
        Jobs.pointAtServer();
        servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第2讲 片段阅读");
        Jobs.waitFor(() -> row(bar, 5002) != null);
        tap(bar, "第2讲 片段阅读");
        // What a device has: its sticky battery state and free space.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        // 1 << 20 blocks in all, with 1 << 19 free and available: half the data directory is free.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Activity player = Robolectric.buildActivity(m3u8PlayerDetailsActivity.class, next(bar, m3u8PlayerDetailsActivity.class)).setup().get();
        // This is the player's own download button, not the class page's cache mode.
        Jobs.tap(StudyJobsTest.waitText(player, "下载"));
        Jobs.waitFor(() -> player.findViewById(R.id.llRemind).isShown());
        // The wait on llRemind comes first, then the status wait runs until 5002 reaches 4.
        Jobs.passTime(() -> row(bar, 5002).downloadStatus == 4);
        // Only the playing lesson is downloaded, so 5001 stays at 0.
        assertEquals(0, row(bar, 5001).downloadStatus);
        // The player's own lesson list switches lessons, which changes the title without leaving
        // the player.
        Jobs.tapAround(Jobs.shown(waitText(player, "第1讲 逻辑填空")));
        assertEquals("第1讲 逻辑填空", ((TextView) player.findViewById(R.id.app_video_title)).getText().toString());
        Jobs.tap(main.findViewById(R.id.cacheDownloadRela));
        // The entry is named by the third label and the class name joined with a dash.
        waitText(Robolectric.buildActivity(DownloadManagerActivity.class, next(main, DownloadManagerActivity.class)).setup().get(),
                "行测系统班-行测言语理解精讲");
    }

    @Test
    public void aLessonWatchedOnTheClassPageReopensWhereItWasLeftRoundAfterRound() {
        Store.User user = Jobs.pointAtServer().store().userByMobile("13800000001");
        servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第1讲 逻辑填空");
        Jobs.waitFor(() -> row(bar, 5001) != null);
        // what a device always holds: the sticky battery state
        bar.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        // The position the previous round stopped at, 0 before the first round.
        int at = 0;
        for (int round = 1; round <= 3; round++) {
            tap(bar, "第1讲 逻辑填空");
            Intent play = next(bar, m3u8PlayerDetailsActivity.class);
            // The video's duration of 2400000 ms is registered for the exact path the intent
            // carries, so the shadow player can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("strVideoPath")),
                    new ShadowMediaPlayer.MediaInfo(2400000, 0));
            ActivityController<m3u8PlayerDetailsActivity> player = Robolectric.buildActivity(m3u8PlayerDetailsActivity.class, play).setup();
            IjkVideoView video = player.get().findViewById(R.id.main_video);
            Jobs.waitFor(video::isPlaying);
            // Each round must reopen at or past where the last one stopped, e.g. round 2 must
            // start at or after round 1's saved position.
            assertTrue("reopened at " + video.getCurrentPosition() + " ms, left at " + at, video.getCurrentPosition() >= at);
            // Ten seconds of looper time lets playback move on before the player is closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            int left = video.getCurrentPosition();
            player.pause().stop().destroy(); // back: the position is saved as the player closes
            // The server copy must reach left before the local row is checked.
            Jobs.waitFor(() -> user.progress.containsKey(5001) && user.progress.get(5001)[0] >= left);
            Jobs.repliesIn();
            // The local row must keep at least left as well.
            assertTrue("saved " + row(bar, 5001).playTime + " ms, left at " + left, row(bar, 5001).playTime >= left);
            at = left;
        }
    }

    @Test
    public void handoutsPreviewAPdfOfferThePcForAZipAndDownload() throws Exception {
        Jobs.pointAtServer();
        servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第1讲 逻辑填空");
        Jobs.waitFor(() -> row(bar, 5001) != null);
        tap(bar, "讲义");
        tap(bar, "片段阅读讲义");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A zip handout cannot be previewed and gets this notice instead of a preview.
        assertNotNull(StudyJobsTest.text(dialog.getWindow().getDecorView(), "该讲义为压缩包APP暂不支持预览，请到PC端会员中心下载查看"));
        // The notice is dismissed before the next handout is tapped.
        tapIn(bar, dialog.getWindow().getDecorView(), "我知道了");
        tap(bar, "逻辑填空讲义");
        Intent preview = next(bar, PDFActivity.class);
        // A PDF handout opens PDFActivity with the remote file's url.
        assertTrue(preview.getStringExtra("url").endsWith("/media/notes/5001.pdf"));
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, preview).setup().get();
        ViewGroup pages = pdf.findViewById(R.id.remote_pdf_root);
        // The toast count is taken now so a toast shown while loading is noticed.
        int toasts = ShadowToast.shownToastCount();
        // The layout's progress bar holds the root until the pages replace it.
        Jobs.waitFor(() -> pages.getChildAt(0) instanceof ViewPager || ShadowDialog.getLatestDialog() != dialog || ShadowToast.shownToastCount() > toasts);
        // The wait can also end on a new toast or dialog; these two asserts make sure it ended
        // because the pages appeared.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // The served handout has one page.
        assertEquals(1, ((ViewPager) pages.getChildAt(0)).getAdapter().getCount());

        Jobs.waitFor(() -> row(bar, 6001) != null);
        TextView title = bar.findViewById(R.id.public_right_text);
        assertEquals("讲义缓存", title.getText().toString());
        Jobs.tap(title);
        View handouts = tab(bar, NotesBarFrg.class);
        // The handout's item is found by its server id, 6001, used as the view id.
        Jobs.tap(handouts.findViewById(6001));
        Jobs.tap(handouts.findViewById(R.id.tv_courser_bar_download));
        Jobs.waitFor(() -> "已添加至缓存列表".equals(Jobs.toast()));
        // Status 4 is awaited before the saved file is read.
        Jobs.passTime(() -> row(bar, 6001).downloadStatus == 4);
        byte[] file = Files.readAllBytes(new File(row(bar, 6001).localPath).toPath());
        // %PDF is the header every PDF file starts with.
        assertTrue(new String(file, StandardCharsets.UTF_8).startsWith("%PDF"));
    }

}
