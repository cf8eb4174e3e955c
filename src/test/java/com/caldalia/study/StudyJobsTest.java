/*
 * Robolectric tests drive the main screen's third tab and the screens it opens, against the stub
 * server that Jobs starts. Each test logs in, opens a screen, taps or pulls rows, and asserts on
 * the Intent that the tapped row starts. Local helpers find a shown TextView by exact text, wait
 * for it by running the main looper, tap its clickable ancestor or list row, and then draw frames
 * so that animated views settle. Tests that add lessons to the shared Store, or empty its trial
 * lessons, restore them in finally blocks, because the same static server answers later tests.
 */
package com.caldalia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.m3u8PlayerDetailsActivity;
import com.caldalia.activity.study.StudyCoursewareActivity;
import com.caldalia.activity.study.StudyListenClassRecordActivity;
import com.caldalia.activity.study.TrialLessonActivity;
import com.caldalia.activity.study.TrialLessonDetailActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseContract;
import com.caldalia.stubserver.Store;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 学习 tab: listen record, trial lessons, a class's lessons (StudyCoursewareActivity). */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    @After
    public void waitForLastReply() {
        // Waits until the server has been quiet for 300 ms, then pauses, stops and destroys the
        // screens still open, newest first, so that no reply or timer reaches the next test.
        Jobs.settle();
    }


    /** The first shown view under root with exactly this text, or null. */
    static View text(View root, String text) {
        // This is an exact match, unlike Jobs.text, which matches on contains. The search is
        // depth-first in child order, so the first hit in pre-order wins, and views hidden by any
        // ancestor are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = text(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View waitText(Activity a, String s) {
        View root = a.getWindow().getDecorView();
        View[] found = new View[1];
        // A one-slot array carries the found view out of the lambda, because a lambda cannot
        // assign a local variable. waitFor fails after 15 s if the text never shows.
        Jobs.waitFor(() -> (found[0] = text(root, s)) != null);
        return found[0];
    }

    /** Taps the row that shows this text, as a finger would: the nearest clickable view around it, shown to the user. */
    static void tap(Activity a, String s) {
        View v = waitText(a, s);
        // Climbs from the text to the nearest clickable ancestor. It stops early at a direct child
        // of an AdapterView, whose rows are clicked through the list rather than through their own
        // listener.
        while (!v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            // shown lays the screen out at 1080 x 1920 and scrolls the row into view, failing if
            // the row is not seen. The position comes from the list itself.
            list.performItemClick(Jobs.shown(v), list.getPositionForView(v), 0);
        } else {
            Jobs.tap(v);
        }
        // Runs the looper clock and draws after the click, then idles once more so that work
        // posted by the click has run before the caller checks for a started screen.
        frames(a);
        Jobs.waitFor(() -> true);
    }

    /** The screen's frames for 0.6 s, as a device draws them: a pager slides to the page a tab picked. */
    static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // The bitmap matches the phone size that Jobs lays screens out at.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // Twelve steps of 50 ms give 600 ms of looper time. Drawing after each step lets
        // draw-driven scrolling advance, as it does on a device.
        for (int i = 0; i < 12; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    static Intent next(Activity a, Class<?> screen) {
        // Waits until a start has been recorded, then consumes it, so that a second call looks at
        // the following start.
        Jobs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The 学习 tab of the main screen, as the signed-in user opens it. */
    static MainActivity studyTab() {
        // Uses the default account that the stub store already holds. Every login here uses the
        // same password.
        return studyTab("13800000001");
    }

    static MainActivity studyTab(String phone) {
        Jobs.login(phone, "study2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the third tab, the study tab.
        Jobs.tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2));
        // The row text in rlv_study shows that the tab's list has loaded before the test goes on.
        Jobs.waitFor(() -> text(main.findViewById(R.id.rlv_study), "公务员") != null);
        return main;
    }

    @Test
    public void theLabelTreePulledDownAsksTheServerAgain() {
        Store st = Jobs.pointAtServer().store();
        Store.User u;
        synchronized (st) {
            // A fresh user with class 501, so that only this test sees the class removed at the
            // next step.
            u = st.newUser("13600180001", "study2024");
            u.classIds.add(501);
        }
        MainActivity main = studyTab("13600180001");
        // The tab's last reply (the VIP info) in first: its finishRefresh() would cancel a pull it meets half done.
        Jobs.repliesIn();
        synchronized (st) {
            u.classIds.clear(); // the class is no longer the user's on the server
        }
        // Pulls down (-1) for a fresh list. With no class left, the empty view must appear.
        // passTime lets delayed layout messages come due.
        Jobs.pull(main.findViewById(R.id.rlv_study), -1);
        Jobs.passTime(main.findViewById(R.id.ll_empty_view)::isShown);
    }

    @Test
    public void listenRecordShowsAndResumesWhereTheLessonStopped() {
        StubServer server = Jobs.pointAtServer();
        MainActivity main = studyTab();
        synchronized (server.store()) {
            Store.User u = server.store().userByMobile("13800000001");
            // The first value is the position in milliseconds: 18000 ms is displayed as 00:00:18
            // below and passed on as currPosition.
            u.progress.put(5004, new int[]{18000, 3000}); // stopped at 18 s; the player saves milliseconds
            u.progressDate.put(5004, "2024-05-02 10:00:00");
        }
        Jobs.tap(main.findViewById(R.id.hearRecordRela));
        Activity record = Robolectric.buildActivity(StudyListenClassRecordActivity.class,
                next(main, StudyListenClassRecordActivity.class)).setup().get();
        Jobs.passTime(() -> Jobs.text(record.getWindow().getDecorView(), "上次听到：00:00:18") != null);
        tap(record, "第1讲 工程问题");
        Intent play = next(record, m3u8PlayerDetailsActivity.class);
        assertEquals(18000, play.getIntExtra("currPosition", 0));
        assertEquals(5004, play.getIntExtra("lessonId", 0));
    }

    @Test
    public void listenRecordPulledUpShowsTheNextPageStaysTappableAndAPullDownShowsANewRecord() {
        Store st = Jobs.pointAtServer().store();
        Store.User u;
        synchronized (st) {
            u = st.newUser("13600180002", "study2024");
            u.classIds.add(501);
            // Copies lesson 5004 twelve times as ids 5901 to 5912. Only the first 11 get progress,
            // which makes a full page of 10 plus one more row; 5912 gets its progress later to
            // test the pull-down.
            for (int i = 1; i <= 12; i++) { // 11 lessons heard, a page of 10 and one
                com.google.gson.JsonObject l = st.lessons.get(5004).deepCopy();
                l.addProperty("lessonId", 5900 + i);
                l.addProperty("lessonName", "复习第" + i + "讲");
                st.lessons.put(5900 + i, l);
                if (i <= 11) {
                    u.progress.put(5900 + i, new int[]{1000, 3000});
                    u.progressDate.put(5900 + i, String.format("2024-05-%02d 10:00:00", i));
                }
            }
        }
        try {
            MainActivity main = studyTab("13600180002");
            Jobs.tap(main.findViewById(R.id.hearRecordRela));
            Activity record = Robolectric.buildActivity(StudyListenClassRecordActivity.class,
                    next(main, StudyListenClassRecordActivity.class)).setup().get();
            androidx.recyclerview.widget.RecyclerView list = record.findViewById(R.id.rlv_public);
            Jobs.passTime(() -> Jobs.text(record.getWindow().getDecorView(), "复习第11讲") != null);
            // Pulls up (1) to load the next page. The assertion then expects all 11 rows, 10 + 1.
            Jobs.pull(list, 1);
            assertEquals(11, list.getAdapter().getItemCount());
            // Jobs.text matches on contains, but "复习第11讲" does not contain "复习第1讲", so this finds
            // the row for 5901.
            Jobs.tapAround(Jobs.text(Jobs.shown(list), "复习第1讲"));
            assertEquals(5901, next(record, m3u8PlayerDetailsActivity.class).getIntExtra("lessonId", 0));

            synchronized (st) {
                u.progress.put(5912, new int[]{1000, 3000});
                u.progressDate.put(5912, "2024-05-20 10:00:00");
            }
            // The progress added above must appear after a fresh pull-down, found here by exact
            // text.
            Jobs.pull(list, -1);
            assertNotNull(text(Jobs.shown(list), "复习第12讲"));
        } finally {
            synchronized (st) {
                // Only the lessons are removed. The new user stays in the store, which is why each
                // such test uses its own phone number.
                for (int i = 1; i <= 12; i++) {
                    st.lessons.remove(5900 + i);
                }
            }
        }
    }

    @Test
    public void trialLessonsListSubjectsThenLessonsAndPlay() {
        MainActivity main = studyTab();
        View icon = main.findViewById(R.id.ig_shiting);
        // shown fails on a view that is not yet visible, so the test waits for the icon first.
        Jobs.waitFor(icon::isShown);
        Jobs.tap(icon);
        Activity trial = Robolectric.buildActivity(TrialLessonActivity.class, next(main, TrialLessonActivity.class)).setup().get();
        tap(trial, "行测试听");
        Activity detail = Robolectric.buildActivity(TrialLessonDetailActivity.class,
                next(trial, TrialLessonDetailActivity.class)).setup().get();
        tap(detail, "第1讲 工程问题");
        Intent play = next(detail, m3u8PlayerDetailsActivity.class);
        // The player gets the streamed path of lesson 5004.
        assertTrue(play.getStringExtra("strVideoPath").endsWith("/media/video/5004/low.m3u8"));
    }

    @Test
    public void trialLessonsPulledDownToNoneLeaveNoStaleRow() {
        MainActivity main = studyTab();
        View icon = main.findViewById(R.id.ig_shiting);
        Jobs.waitFor(icon::isShown);
        Jobs.tap(icon);
        Activity trial = Robolectric.buildActivity(TrialLessonActivity.class, next(main, TrialLessonActivity.class)).setup().get();
        // The row must be on screen before the store is emptied, so that the pull-down has a stale
        // row to remove.
        waitText(trial, "行测试听");
        Store st = Jobs.pointAtServer().store();
        com.google.gson.JsonArray all;
        synchronized (st) {
            // A deep copy is kept for the restore. The live array is emptied in place, because the
            // store keeps serving that same instance.
            all = st.arr("trialLessons").deepCopy();
            while (st.arr("trialLessons").size() > 0) {
                st.arr("trialLessons").remove(0);
            }
        }
        try {
            Jobs.pull(trial.findViewById(R.id.rlv_public), -1);
            // Passes only once the old row has left the screen after the refresh.
            Jobs.waitFor(() -> text(trial.getWindow().getDecorView(), "行测试听") == null);
        } finally {
            synchronized (st) {
                st.arr("trialLessons").addAll(all);
            }
        }
    }

    /** A class's lessons screen, started with the extras it reads (nothing in the app starts it). */
    static Activity courseware() {
        Jobs.login("13800000001", "study2024");
        // All the extras are strings, including the ids.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StudyCoursewareActivity.class)
                .putExtra("ExamId", "1414").putExtra("ClassId", "501").putExtra("ClassShowType", "1")
                .putExtra("ClassName", "行测言语理解精讲");
        return Robolectric.buildActivity(StudyCoursewareActivity.class, i).setup().get();
    }

    @Test
    public void coursewareListsAClassLessonsAndPlaysTheTappedOne() {
        Activity courseware = courseware();
        waitText(courseware, "第1讲 逻辑填空");
        tap(courseware, "第2讲 片段阅读");
        Intent play = next(courseware, m3u8PlayerDetailsActivity.class);
        assertTrue(play.getStringExtra("strVideoPath").endsWith("/media/video/5002/low.m3u8"));
        assertEquals(5002, play.getIntExtra("lessonId", 0));
        assertEquals("501", play.getStringExtra("classId")); // the player lists the class's lessons with it
    }

    @Test
    public void coursewarePlaysADownloadedLessonFromDisk() {
        Activity courseware = courseware();
        ContentValues done = new ContentValues(); // the row a finished download leaves
        done.put("server_id", 5003);
        // The row is keyed to the signed-in user's group id, so the screen counts it as that
        // user's download.
        done.put("user", AppPrefs.getUserGroupId());
        done.put("download_status", 4);
        done.put("local_path", "/data/video/5003/output.m3u8");
        // Inserted before the tap, so that the screen finds the row when it decides how to play
        // lesson 5003.
        RuntimeEnvironment.getApplication().getContentResolver().insert(CourseContract.CONTENT_URI, done);
        tap(courseware, "第3讲 语句表达");
        Intent play = next(courseware, m3u8PlayerDetailsActivity.class);
        // The player is told to play locally, with the path from local_path instead of a server
        // URL.
        assertEquals(1, play.getIntExtra("isLocal", 0));
        assertEquals("/data/video/5003/output.m3u8", play.getStringExtra("strVideoPath"));
    }
}
