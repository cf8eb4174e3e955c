/*
 * Robolectric tests for the old course screens: trial lessons, drilling down through class types
 * to a course, the course type popup, downloading a lesson, and the watch history after playback.
 * The test server and login come from Jobs and OldQuestionJobsTest.loggedIn, and waitText from
 * OldExamJobsTest waits for a text to appear in a view tree. List taps go through tapRow, which
 * works on flat positions. In an ExpandableListView with group 0 expanded, position 0 is the group
 * header and 1 is its first child. The toCourse helper walks two class type levels and returns the
 * intent that opens the course screen, which two tests reuse.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ExpandableListView;

import android.widget.ListView;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.ZYClassTypeActivity;
import com.caldalia.activity.ZYCourseAvtivity;
import com.caldalia.activity.ZYHistoryActivity;
import com.caldalia.activity.ZYShiTingActivity;
import com.caldalia.activity.ZYm3u8PlayerDetailsActivity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The other-version course screens: class types to lessons (one played, one downloaded), the course type popup, trial lessons, the watch history, the m3u8 player. */
@RunWith(RobolectricTestRunner.class)
public class OldCourseJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** Taps the list's row at this flat position as a user would: the row is shown, the list takes the click. */
    static void tapRow(android.widget.AbsListView list, int position) {
        Jobs.shown(list);
        // ListView children are only the rows laid out, so the child index is the position minus
        // the first visible position; for example, position 2 with the first row at 0 is child 2.
        // The id passed is 0.
        list.performItemClick(Jobs.shown(list.getChildAt(position - list.getFirstVisiblePosition())), position, 0);
    }

    @Test
    public void trialLessonsByExamPlayOne() {
        Jobs.login("13800000001", "study2024");
        ZYShiTingActivity shiTing = Robolectric.buildActivity(ZYShiTingActivity.class).setup().get();
        OldExamJobsTest.waitText(shiTing.getWindow().getDecorView(), "公务员");
        ExpandableListView list = shiTing.findViewById(android.R.id.list);
        list.expandGroup(0);
        // The group's second lesson.
        tapRow(list, 2);
        Intent play = shadowOf(shiTing).getNextStartedActivity();
        assertEquals(ZYm3u8PlayerDetailsActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("strVideoPath"), play.getStringExtra("strVideoPath").endsWith("/video/5004/low.m3u8"));
        assertEquals(5004, play.getIntExtra("lessonId", 0));
    }

    /** The intent the class types open the course screen with: 国考, then its first 行测系统班 kind. */
    static Intent toCourse() {
        ZYClassTypeActivity top = Robolectric.buildActivity(ZYClassTypeActivity.class,
                new Intent().putExtra("examId", 1414).putExtra("currentLevel", 2)).setup().get();
        OldExamJobsTest.waitText(top.getWindow().getDecorView(), "国考");
        ExpandableListView levels = top.findViewById(android.R.id.list);
        levels.expandGroup(0);
        tapRow(levels, 1);
        Intent deeper = shadowOf(top).getNextStartedActivity();
        assertEquals(ZYClassTypeActivity.class.getName(), deeper.getComponent().getClassName());
        assertEquals(3, deeper.getIntExtra("currentLevel", 0));

        ZYClassTypeActivity types = Robolectric.buildActivity(ZYClassTypeActivity.class, deeper).setup().get();
        OldExamJobsTest.waitText(types.getWindow().getDecorView(), "行测系统班");
        ExpandableListView kinds = types.findViewById(android.R.id.list);
        kinds.expandGroup(0);
        tapRow(kinds, 1);
        Intent toCourse = shadowOf(types).getNextStartedActivity();
        assertEquals(ZYCourseAvtivity.class.getName(), toCourse.getComponent().getClassName());
        return toCourse;
    }

    @Test
    public void courseTypePopupPicksAnotherCourse() {
        OldQuestionJobsTest.loggedIn();
        ZYCourseAvtivity course = Robolectric.buildActivity(ZYCourseAvtivity.class, toCourse()).setup().get();
        ListView lessons = course.findViewById(R.id.avtivity_course_list);
        // The course screen waits for its three lessons before the class type header is tapped.
        Jobs.waitFor(() -> lessons.getAdapter().getCount() == 3);
        Jobs.tap(course.findViewById(R.id.course_classtype_layout));
        // The popup is found through the application shadow, as the latest PopupWindow shown.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.popup_lv);
        tapRow(types, 1);
        String picked = types.getAdapter().getItem(1).toString();
        // After a row is picked, the header shows that row's item text and the popup closes.
        assertEquals(picked, ((TextView) Jobs.shown(course.findViewById(R.id.course_classtype_text))).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void classTypesDrillDownToLessonsPlayOneAndDownloadAnother() throws Exception {
        OldQuestionJobsTest.loggedIn();
        Intent toCourse = toCourse();

        // What the system does: the download service the screen binds answers, and Wi-Fi is up
        // (DownloadService transfers only on Wi-Fi; on the emulated default network a lesson stays queued).
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadService.class);
        // Binding gets the binder of a real DownloadService created here, so the course screen
        // talks to a working service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is sticky, so a receiver registered after this line still receives the
        // Wi-Fi state.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ZYCourseAvtivity course = Robolectric.buildActivity(ZYCourseAvtivity.class, toCourse).setup().get();
        ListView lessons = course.findViewById(R.id.avtivity_course_list);
        // The test also waits until the local store has a row for lesson 5002, which the status
        // check after the tap reads.
        Jobs.waitFor(() -> lessons.getAdapter().getCount() == 3 && LocalDao.getDownload(course, 5002) != null);
        assertEquals("行测言语理解精讲", ((TextView) course.findViewById(R.id.course_classtype_text)).getText().toString());
        tapRow(lessons, 0);
        Intent play = shadowOf(course).getNextStartedActivity();
        assertEquals(ZYm3u8PlayerDetailsActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("strVideoPath").endsWith("/video/5001/low.m3u8"));

        // The device's storage card is mounted. The second lesson downloads to the end: its playlist and every segment it names.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Jobs.tap(lessons.getChildAt(1).findViewById(R.id.course_lesson_download));
        // Jobs.passTime moves the clock forward until the lesson's stored status reaches 4.
        Jobs.passTime(() -> LocalDao.getDownload(course, 5002).downloadStatus == 4);
        File list = new File(LocalDao.getDownload(course, 5002).localPath);
        // Segment names are taken from the playlist lines that end in .ts, and each one is looked
        // up in the playlist's own folder, where it must be a non-empty file.
        List<String> segments = Files.readAllLines(list.toPath()).stream().filter(l -> l.endsWith(".ts")).collect(Collectors.toList());
        assertFalse(segments.isEmpty());
        for (String segment : segments) {
            assertTrue(segment, new File(list.getParentFile(), segment).length() > 0);
        }
        // Once the download finishes, the row's download label reads "已下载".
        Jobs.waitFor(() -> "已下载".equals(((TextView) Jobs.shown(lessons).getChildAt(1).findViewById(R.id.course_lesson_download)).getText().toString()));
    }

    @Test
    public void playingUploadsTheProgressAndTheHistoryReplaysIt() {
        StubServer s = OldQuestionJobsTest.loggedIn();
        Intent in = new Intent().putExtra("lessonId", 5002).putExtra("lessonName", "第2讲 片段阅读")
                .putExtra("strVideoPath", s.baseUrl() + "media/video/5002/low.m3u8").putExtra("isLive", false);
        // The player reads the battery level from the sticky broadcast every device keeps.
        org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        // The player is built and then paused; the wait that follows expects the server to hold
        // progress for lesson 5002 after the pause.
        Robolectric.buildActivity(ZYm3u8PlayerDetailsActivity.class, in).setup().pause();
        Jobs.waitFor(() -> s.store().userByMobile("13800000001").progress.containsKey(5002));

        ZYHistoryActivity history = Robolectric.buildActivity(ZYHistoryActivity.class,
                new Intent().putExtra("examId", 1414).putExtra("examName", "公务员")).setup().get();
        OldExamJobsTest.waitText(history.getWindow().getDecorView(), "公务员");
        ExpandableListView list = history.findViewById(android.R.id.list);
        list.expandGroup(0);
        // waitText returns the row view holding the lesson name, and getPositionForView turns that
        // view into the flat position tapRow needs.
        android.view.View row = OldExamJobsTest.waitText(list, "第2讲 片段阅读");
        tapRow(list, list.getPositionForView(row));
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals(ZYm3u8PlayerDetailsActivity.class.getName(), replay.getComponent().getClassName());
        // Replaying from the history opens the player on lesson 5002's video path.
        assertTrue(replay.getStringExtra("strVideoPath").endsWith("/video/5002/low.m3u8"));
    }
}
