/*
 * Robolectric tests that drive the offline download screens of the study app against a stub
 * server: queuing lessons from a class page, pausing and resuming them, deleting them, and playing
 * or opening them offline. Each scenario first calls Jobs.pointAtServer, then starts the app's
 * services on a chosen network, and only then opens a class page through CourseJobsTest.classPage.
 * Most scenarios then reach the 缓存下载 screen from the shared CourseJobsTest.main activity, build it
 * by hand from the intent that next() reports, and read lesson rows back with row(). Locking the
 * server's store holds file replies back, so a download can be caught while it is still running.
 */
package com.caldalia.study;

import static com.caldalia.study.CourseJobsTest.classPage;
import static com.caldalia.study.CourseJobsTest.row;
import static com.caldalia.study.CourseJobsTest.tab;
import static com.caldalia.study.StudyJobsTest.next;
import static com.caldalia.study.StudyJobsTest.tap;
import static com.caldalia.study.StudyJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.DownloadDoneCourseListActivity;
import com.caldalia.activity.DownloadManagerActivity;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.fragment.DownloadDoneCourseListFragment;
import com.caldalia.fragment.DownloadDoneHandoutListFragment;
import com.caldalia.fragment.study.CourseBarFrg;
import com.caldalia.fragment.study.NotesBarFrg;
import com.caldalia.provider.ChooseTiKuContract;
import com.caldalia.provider.ClassContract;
import com.caldalia.provider.ClassTypeContract;
import com.caldalia.provider.CourseContract;
import com.caldalia.provider.ExamContract;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectContract;
import com.caldalia.provider.TikuContract;
import com.caldalia.testsupport.Jobs;
import com.caldalia.zytv.danmaku.ijk.media.IjkVideoView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

/** 缓存下载: lessons waiting and downloading, deleting them, finished classes played offline; the local tables. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Runs after every test, so work a test left pending through Jobs is settled before the next
     * test begins.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    @Test
    public void downloadingListsQueuedLessonsDeletesSelectedAndWifiMovesTheRestToDownloaded() {
        Jobs.pointAtServer();
        // Starting on mobile data keeps the queued lessons from downloading: below they reach
        // status 3 and stay there until the network switches to wifi.
        CourseJobsTest.services(ConnectivityManager.TYPE_MOBILE);
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        // Lesson 5003 is the last of the three, so once its row can be read, all the lesson rows
        // that row() looks up exist before any tap relies on them.
        Jobs.waitFor(() -> row(bar, 5003) != null);
        // This header button puts the class page into selection mode, so the two taps that follow
        // select lessons instead of opening them.
        Jobs.tap(bar.findViewById(R.id.public_right_text));
        tap(bar, "第1讲 逻辑填空");
        tap(bar, "第2讲 片段阅读");
        Jobs.tap(tab(bar, CourseBarFrg.class).findViewById(R.id.tv_courser_bar_download));
        Jobs.waitFor(() -> row(bar, 5001).downloadStatus == 3 && row(bar, 5002).downloadStatus == 3);
        // The folder is taken from 5002's saved path while that lesson is still queued, so the
        // check after the delete can show that the folder went with the row.
        File dir = new File(row(bar, 5002).localPath).getParentFile();
        assertTrue(dir.exists());

        Jobs.tap(CourseJobsTest.main.findViewById(R.id.cacheDownloadRela));
        // The tap only records the started intent; the test builds the screen from that intent
        // itself and runs its lifecycle with setup().
        Activity manager = Robolectric.buildActivity(DownloadManagerActivity.class,
                next(CourseJobsTest.main, DownloadManagerActivity.class)).setup().get();
        tap(manager, "下载中");
        waitText(manager, "第1讲 逻辑填空");
        // 等待中 is the label for a lesson that is queued but not fetching.
        waitText(manager, "等待中");
        TextView edit = manager.findViewById(R.id.public_right_text);
        assertEquals("编辑", edit.getText().toString());
        Jobs.tap(edit);
        tap(manager, "第2讲 片段阅读");
        Jobs.tap(manager.findViewById(R.id.tv_delete));
        View root = manager.getWindow().getDecorView();
        // Waits for the deleted lesson's text to leave the whole window, since the list refreshes
        // after the delete and not at the moment of the tap.
        Jobs.waitFor(() -> StudyJobsTest.text(root, "第2讲 片段阅读") == null);
        // A deleted lesson's row is kept with status 0, not removed, so later lookups of 5002
        // still work.
        assertEquals(0, row(bar, 5002).downloadStatus);
        assertFalse(dir.exists());
        // The header label going back to 编辑 shows that the delete also ended the edit mode.
        assertEquals("编辑", edit.getText().toString());

        CourseJobsTest.network(ConnectivityManager.TYPE_WIFI);
        // Only the lesson that was not deleted is left to finish once wifi is back.
        Jobs.passTime(() -> row(bar, 5001).downloadStatus == 4);
        // A finished lesson leaves the 下载中 list before it shows under 已下载.
        Jobs.waitFor(() -> StudyJobsTest.text(root, "第1讲 逻辑填空") == null);
        tap(manager, "已下载");
        tap(manager, "行测系统班-行测言语理解精讲");
        Activity done = Robolectric.buildActivity(DownloadDoneCourseListActivity.class,
                next(manager, DownloadDoneCourseListActivity.class)).setup().get();
        tap(done, "第1讲 逻辑填空");
        Intent play = next(done, m3u8PlayerDetailsActivity.class);
        // isLocal 1 and a path equal to the row's localPath are what send the player to the saved
        // file instead of the network.
        assertEquals(1, play.getIntExtra("isLocal", 0));
        assertEquals(row(bar, 5001).localPath, play.getStringExtra("strVideoPath"));
        // Writing the intent into a Parcel throws if any extra cannot be parcelled, which is what
        // would happen when the player is really started.
        Parcel parcel = Parcel.obtain();
        play.writeToParcel(parcel, 0);
        parcel.recycle();

        // Read before the delete, while the row still points at the lesson's folder.
        File videoDir = new File(row(bar, 5001).localPath).getParentFile();
        TextView editDone = done.findViewById(R.id.public_right_text);
        Jobs.tap(editDone);
        // In edit mode the same header button reads 取消, which shows that the tap switched modes.
        assertEquals("取消", editDone.getText().toString());
        tap(done, "第1讲 逻辑填空");
        Jobs.tap(tab(done, DownloadDoneCourseListFragment.class).findViewById(R.id.tv_delete));
        // Asserted with no wait, so the delete must update the row before the tap returns.
        assertEquals(0, row(bar, 5001).downloadStatus);
        assertFalse(videoDir.exists());
    }

    @Test
    public void aRunningDownloadIsPausedAndResumedByATapInDownloading() {
        com.caldalia.stubserver.Store store = Jobs.pointAtServer().store();
        CourseJobsTest.servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        Jobs.waitFor(() -> row(bar, 5003) != null);
        Jobs.tap(CourseJobsTest.main.findViewById(R.id.cacheDownloadRela));
        Activity manager = Robolectric.buildActivity(DownloadManagerActivity.class,
                next(CourseJobsTest.main, DownloadManagerActivity.class)).setup().get();
        synchronized (store) { // the server answers no file until the lock is let go: the download stays running
            Jobs.tap(bar.findViewById(R.id.public_right_text));
            tap(bar, "第3讲 语句表达");
            Jobs.tap(tab(bar, CourseBarFrg.class).findViewById(R.id.tv_courser_bar_download));
            // While the lock is held the download is stuck at status 1, so the tap in 下载中 below
            // always finds it running.
            Jobs.waitFor(() -> row(bar, 5003).downloadStatus == 1);
            tap(manager, "下载中");
            tap(manager, "第3讲 语句表达");
            // Checked straight after the tap: the pause writes status 2 at once, and the 已暂停 label
            // follows when the list redraws.
            assertEquals(2, row(bar, 5003).downloadStatus);
            waitText(manager, "已暂停");
        }
        // Outside the lock the same tap resumes the lesson, and the held replies now let it run to
        // 4.
        tap(manager, "第3讲 语句表达");
        Jobs.passTime(() -> row(bar, 5003).downloadStatus == 4);
    }

    @Test
    public void aDownloadStoppedByASwitchToMobileDataGoesOnWhenWifiIsBack() {
        com.caldalia.stubserver.Store store = Jobs.pointAtServer().store();
        CourseJobsTest.servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        Jobs.waitFor(() -> row(bar, 5003) != null);
        synchronized (store) { // the server answers no file until the lock is let go: the download stays running
            Jobs.tap(bar.findViewById(R.id.public_right_text));
            tap(bar, "第3讲 语句表达");
            Jobs.tap(tab(bar, CourseBarFrg.class).findViewById(R.id.tv_courser_bar_download));
            Jobs.waitFor(() -> row(bar, 5003).downloadStatus == 1);
            // Losing wifi mid-download moves the lesson to 3, the same status mobile-queued
            // lessons get in the first test.
            CourseJobsTest.network(ConnectivityManager.TYPE_MOBILE);
            Jobs.waitFor(() -> row(bar, 5003).downloadStatus == 3);
            // Wifi returns before the lock is let go, so the held file replies reach the resumed
            // download and not the stopped one.
            CourseJobsTest.network(ConnectivityManager.TYPE_WIFI);
        }
        Jobs.passTime(() -> row(bar, 5003).downloadStatus == 4);
    }

    @Test
    public void aLessonWhosePlaylistWasLeftHalfSavedIsDownloadedWhole() throws Exception {
        Jobs.pointAtServer();
        CourseJobsTest.servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        Jobs.waitFor(() -> row(bar, 5003) != null);
        // what a download cut off while the playlist came in leaves in the lesson's folder
        File dir = com.caldalia.utils.NetworkUtils.getDownloadDir(bar, row(bar, 5003).localPath, "5003");
        // A playlist holding only its two header lines and no segments; the test passes only if
        // the lesson still reaches 4, meaning a partial playlist is not taken as a finished
        // download.
        java.nio.file.Files.write(new File(dir, "output1.m3u8").toPath(),
                "#EXTM3U\n#EXT-X-VERSION:3\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Jobs.tap(bar.findViewById(R.id.public_right_text));
        tap(bar, "第3讲 语句表达");
        Jobs.tap(tab(bar, CourseBarFrg.class).findViewById(R.id.tv_courser_bar_download));
        Jobs.passTime(() -> row(bar, 5003).downloadStatus == 4);
    }

    @Test
    public void aLessonWhosePlaylistTheServerLacksLeavesTheServerQuietBetweenTries() {
        com.caldalia.stubserver.StubServer server = Jobs.pointAtServer();
        CourseJobsTest.servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第3讲 语句表达");
        Jobs.waitFor(() -> row(bar, 5003) != null);
        synchronized (server.store()) { // the lesson's files leave the server: its playlist is not found
            // Changed under the store's lock so the server thread never reads the lesson while its
            // URL is being replaced; the new path has no files behind it.
            server.store().lessons.get(5003).addProperty("tsTopUrl", "video/gone");
        }
        Jobs.tap(CourseJobsTest.main.findViewById(R.id.cacheDownloadRela));
        Activity manager = Robolectric.buildActivity(DownloadManagerActivity.class,
                next(CourseJobsTest.main, DownloadManagerActivity.class)).setup().get();
        Jobs.tap(bar.findViewById(R.id.public_right_text));
        tap(bar, "第3讲 语句表达");
        Jobs.tap(tab(bar, CourseBarFrg.class).findViewById(R.id.tv_courser_bar_download));
        // A missing playlist does not fail the lesson: it still reaches status 1, as a download in
        // progress.
        Jobs.waitFor(() -> row(bar, 5003).downloadStatus == 1);
        Jobs.repliesIn(); // the playlist is asked for again only after a while
        tap(manager, "下载中");
        // Because the lesson stays a running download between tries, a tap in 下载中 can pause it
        // just like a live one.
        tap(manager, "第3讲 语句表达");
        assertEquals(2, row(bar, 5003).downloadStatus);
    }

    @Test
    public void eachLocalTableKeepsWhatIsSavedThroughItsProvider() {
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        // Each of these six tables takes server_id and user columns, so one set of values
        // exercises all of them; the URI is the assertion message, which names the table that
        // failed.
        for (Uri uri : new Uri[]{ExamContract.CONTENT_URI, SubjectContract.CONTENT_URI, TikuContract.CONTENT_URI,
                ClassContract.CONTENT_URI, ClassTypeContract.CONTENT_URI, CourseContract.CONTENT_URI}) {
            ContentValues v = new ContentValues();
            v.put("server_id", 77);
            v.put("user", "9");
            assertNotNull(uri.toString(), r.insert(uri, v));
            v.put("user", "10");
            // The update selects by server_id and the query by the new user value, so a count of 1
            // proves the update changed the single inserted row.
            assertEquals(uri.toString(), 1, r.update(uri, v, "server_id=77", null));
            try (Cursor c = r.query(uri, null, "user='10'", null, null)) {
                assertEquals(uri.toString(), 1, c.getCount());
            }
            // Deleting the row ends each pass with the table as it was, so repeated inserts of
            // server_id 77 never meet an earlier row.
            assertEquals(uri.toString(), 1, r.delete(uri, "server_id=77", null));
        }
        ContentValues v = new ContentValues();
        // This table has no server_id or user column, so it gets only an insert and a query on its
        // own column.
        v.put("ti_ku_base_type", 4);
        assertNotNull(r.insert(ChooseTiKuContract.CONTENT_URI, v));
        try (Cursor c = r.query(ChooseTiKuContract.CONTENT_URI, null, "ti_ku_base_type=4", null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aDownloadedLessonOfAnExpiredClassIsNotPlayedOffline() {
        // The supplier opens the expired class by walking 省考, then 省考全程班, then the class with its
        // (已过期) label.
        Activity manager = managerWithLesson(5021, "省考导学", () -> classPage("省考", "省考全程班", "省考全程班（已过期）"));
        Jobs.waitFor(() -> AppPrefs.getIndexList().contains(504));
        tap(manager, "省考全程班-省考全程班（已过期）");
        Activity done = Robolectric.buildActivity(DownloadDoneCourseListActivity.class,
                next(manager, DownloadDoneCourseListActivity.class)).setup().get();
        tap(done, "省考导学");
        assertEquals("服务到期，课件无法查看", Jobs.toast());
        // Drains every intent the screen started; none may target the player, because the expired
        // class must only show the toast.
        for (Intent i = Jobs.nextIntent(done); i != null; i = Jobs.nextIntent(done)) {
            assertFalse(m3u8PlayerDetailsActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** Lesson 1 of 行测言语理解精讲 downloaded from its class page; the 缓存下载 screen then opened. */
    private static Activity managerWithLessonOne() {
        return managerWithLesson(5001, "第1讲 逻辑填空", () -> classPage("行测言语理解精讲"));
    }

    /** This lesson downloaded from the class page opened; the 缓存下载 screen then opened. */
    private static Activity managerWithLesson(int lessonId, String lesson, java.util.function.Supplier<Activity> classPage) {
        Jobs.pointAtServer();
        CourseJobsTest.servicesOnWifi();
        Activity bar = classPage.get();
        waitText(bar, lesson);
        Jobs.waitFor(() -> row(bar, lessonId) != null);
        Jobs.tap(bar.findViewById(R.id.public_right_text));
        tap(bar, lesson);
        Jobs.tap(tab(bar, CourseBarFrg.class).findViewById(R.id.tv_courser_bar_download));
        // Waiting for status 4 before opening 缓存下载 means the lesson is already listed under 已下载
        // when the caller looks.
        Jobs.passTime(() -> row(bar, lessonId).downloadStatus == 4);
        Jobs.tap(CourseJobsTest.main.findViewById(R.id.cacheDownloadRela));
        return Robolectric.buildActivity(DownloadManagerActivity.class,
                next(CourseJobsTest.main, DownloadManagerActivity.class)).setup().get();
    }

    /** The class's downloaded lessons, opened by a tap on it in 已下载. */
    private static Activity downloadedClass(Activity manager) {
        // Classes under 已下载 are labelled with the class type and the class name joined by a
        // hyphen.
        tap(manager, "行测系统班-行测言语理解精讲");
        return Robolectric.buildActivity(DownloadDoneCourseListActivity.class,
                next(manager, DownloadDoneCourseListActivity.class)).setup().get();
    }

    @Test
    public void deletingEveryLessonOfAClassLeavesNoRowAndTakesTheClassOffDownloaded() {
        Activity manager = managerWithLessonOne();
        Activity done = downloadedClass(manager);
        Jobs.tap(done.findViewById(R.id.public_right_text));
        tap(done, "第1讲 逻辑填空");
        View lessons = tab(done, DownloadDoneCourseListFragment.class);
        Jobs.tap(lessons.findViewById(R.id.tv_delete));
        // With the only lesson deleted, the list shows its empty view in place of rows.
        Jobs.shown(lessons.findViewById(R.id.ll_empty_view));
        assertNull(StudyJobsTest.text(lessons, "第1讲 逻辑填空"));
        // Going back to 缓存下载 must find the class gone, since no downloaded lesson of it remains.
        Jobs.tap(done.findViewById(R.id.public_left_text));
        assertNull(StudyJobsTest.text(manager.getWindow().getDecorView(), "行测系统班-行测言语理解精讲"));
    }

    @Test
    public void aPositionWatchedOfflineIsWhereTheLessonReopensInTheSameList() {
        Activity done = downloadedClass(managerWithLessonOne());
        tap(done, "第1讲 逻辑填空");
        Intent play = next(done, m3u8PlayerDetailsActivity.class);
        // The shadow player needs media info for the path it will open; this gives the saved file
        // a 60000 ms length with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("strVideoPath")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ConnectivityManager cm = (ConnectivityManager) done.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the player has only the local file to work with.
        shadowOf(cm).setActiveNetworkInfo(null);
        // what a device always holds: the sticky battery state
        done.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        ActivityController<m3u8PlayerDetailsActivity> player = Robolectric.buildActivity(m3u8PlayerDetailsActivity.class, play).setup();
        IjkVideoView video = player.get().findViewById(R.id.main_video);
        Jobs.waitFor(video::isPlaying);
        // Moves the main looper's clock 10 s ahead, so the position read next is over 9000 ms, as
        // asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int at = video.getCurrentPosition();
        // Running the player through pause, stop and destroy is what gives it the chance to store
        // the position checked at the end.
        player.pause().stop().destroy();

        tap(done, "第1讲 逻辑填空");
        ActivityController<m3u8PlayerDetailsActivity> reopened = Robolectric.buildActivity(m3u8PlayerDetailsActivity.class,
                next(done, m3u8PlayerDetailsActivity.class)).setup();
        IjkVideoView resumed = reopened.get().findViewById(R.id.main_video);
        Jobs.waitFor(resumed::isPlaying);
        assertTrue(at > 9000);
        // Reopened from the same list, the player must start at or after the stored position, not
        // from zero.
        assertTrue("reopened at " + resumed.getCurrentPosition() + " ms", resumed.getCurrentPosition() >= at);
        reopened.pause().stop().destroy();
        assertTrue("saved " + row(done, 5001).playTime + " ms", row(done, 5001).playTime >= at);
    }

    @Test
    public void theDownloadedListShowsTheShareOfTheLessonWatched() {
        Activity manager = managerWithLessonOne();
        // 30 s of the 40-minute lesson, as the player keeps it: in milliseconds
        LocalDao.setPlayInfo(manager, 5001, "60000", 30000);
        waitText(downloadedClass(manager), "1%");
    }

    /** A PDF reader app installed on the device, as the package manager lists it. */
    static void pdfReaderInstalled(String label) throws Exception {
        // A fake reader activity that is exported, with a nonLocalizedLabel, so a chooser can list
        // it under the given label.
        ActivityInfo reader = new ActivityInfo();
        reader.packageName = "com.example.reader";
        reader.name = "com.example.reader.View";
        reader.nonLocalizedLabel = label;
        reader.exported = true;
        reader.applicationInfo = new ApplicationInfo();
        reader.applicationInfo.packageName = reader.packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateActivity(reader);
        // The filter matches ACTION_VIEW with the default category on content URIs of type
        // application/pdf, which is the intent the handout test expects the app to send.
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataScheme("content");
        pdf.addDataType("application/pdf");
        pm.addIntentFilterForActivity(new ComponentName(reader.packageName, reader.name), pdf);
    }

    /** These handouts of 行测言语理解精讲 downloaded from its class page; the class then opened in 已下载, on 讲义. */
    private static Activity downloadedHandouts(int... ids) {
        Jobs.pointAtServer();
        CourseJobsTest.servicesOnWifi();
        Activity bar = classPage("行测言语理解精讲");
        waitText(bar, "第1讲 逻辑填空");
        tap(bar, "讲义");
        // Handout ids are given in order, so waiting for the last id's row means the handouts that
        // come before it are loaded too.
        Jobs.waitFor(() -> row(bar, ids[ids.length - 1]) != null);
        Jobs.tap(bar.findViewById(R.id.public_right_text));
        View handouts = tab(bar, NotesBarFrg.class);
        for (int id : ids) {
            // In the handout list each handout's view carries the handout id as its view id, which
            // is how a row is selected here.
            Jobs.tap(handouts.findViewById(id));
        }
        Jobs.tap(handouts.findViewById(R.id.tv_courser_bar_download));
        // Returns only after every handout has reached status 4, so 已下载 lists them all.
        Jobs.passTime(() -> java.util.Arrays.stream(ids).allMatch(id -> row(bar, id).downloadStatus == 4));

        Jobs.tap(CourseJobsTest.main.findViewById(R.id.cacheDownloadRela));
        Activity done = downloadedClass(Robolectric.buildActivity(DownloadManagerActivity.class,
                next(CourseJobsTest.main, DownloadManagerActivity.class)).setup().get());
        tap(done, "讲义");
        return done;
    }

    @Test
    public void deletingBothHandoutsOfAClassLeavesNoRowAndATapWhereOneWasDoesNothing() {
        Activity done = downloadedHandouts(6001, 6002);
        View handouts = tab(done, DownloadDoneHandoutListFragment.class);
        View list = handouts.findViewById(R.id.rlv_list);
        Jobs.tap(done.findViewById(R.id.public_right_text));
        // 全选 selects every handout, and 删除 then removes both in one action.
        tap(done, "全选");
        tap(done, "删除");
        Jobs.shown(handouts.findViewById(R.id.ll_empty_view));
        assertNull(StudyJobsTest.text(handouts, "逻辑填空讲义"));
        assertNull(StudyJobsTest.text(handouts, "片段阅读讲义"));
        // a finger on the list where the first row was
        Jobs.shown(list);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form a tap at (540, 20) where the first
        // row used to be.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 540, 20, 0));
        // Letting 500 ms pass runs any click the tap posted; the test passes as long as none of it
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aDownloadedHandoutOpensOfflineInTheReaderPickedFromTheChooser() throws Exception {
        pdfReaderInstalled("PDF阅读器");
        Activity done = downloadedHandouts(6001);
        tap(done, "逻辑填空讲义");
        // TBS's own chooser (no X5 core): the installed reader, QQ浏览器, 总是 / 仅此一次
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View reader = StudyJobsTest.text(chooser, "PDF阅读器");
        // The label text view is not clickable itself, so the loop climbs to the first clickable
        // parent, the row that takes the tap.
        while (!reader.isClickable()) {
            reader = (View) reader.getParent();
        }
        Jobs.tap(reader);
        Jobs.tap(StudyJobsTest.text(chooser, "仅此一次"));
        // Other activities may have been started before the viewer, so intents are skipped until
        // an ACTION_VIEW one turns up.
        Intent view = shadowOf(done).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(done).getNextStartedActivity();
        }
        assertEquals("application/pdf", view.getType());
        assertEquals("com.example.reader", view.getPackage());
        // The PDF is handed over through the app's own content provider, not as a raw file path.
        assertTrue(view.getData().toString().startsWith("content://com.caldalia.provider/"));
        assertTrue(view.getData().toString().endsWith("/notes/5001.pdf"));
    }
}
