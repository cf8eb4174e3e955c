package com.caldalia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldalia.R;
import com.caldalia.fragment.StudyMainFragment;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 学习 tab: listen record, trial lessons, a class's lessons (StudyCoursewareActivity). */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    /** The first shown view under root with exactly this text, or null. */
    static View text(View root, String text) {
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
        Jobs.waitFor(() -> (found[0] = text(root, s)) != null);
        return found[0];
    }

    /** Taps the row that shows this text, as a finger would: the nearest clickable view around it. */
    static void tap(Activity a, String s) {
        View v = waitText(a, s);
        while (!v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Jobs.waitFor(() -> true);
    }

    static Intent next(Activity a, Class<?> screen) {
        Jobs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The 学习 tab of the main screen, as the signed-in user opens it. */
    static FragmentActivity studyTab() {
        Jobs.login("13800000001", "study2024");
        // The main screen's tab bar does not build under Robolectric yet (MainActivity.initView),
        // so the 学习 tab's fragment is shown in a bare activity, as the tab host would show it.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StudyMainFragment()).commitNow();
        waitText(main, "公务员");
        return main;
    }

    @Test
    public void listenRecordResumesWhereTheLessonStopped() {
        StubServer server = Jobs.pointAtServer();
        FragmentActivity main = studyTab();
        synchronized (server.store()) {
            Store.User u = server.store().userByMobile("13800000001");
            u.progress.put(5004, new int[]{65000, 3000});
            u.progressDate.put(5004, "2024-05-02 10:00:00");
        }
        main.findViewById(R.id.hearRecordRela).performClick();
        Activity record = Robolectric.buildActivity(StudyListenClassRecordActivity.class,
                next(main, StudyListenClassRecordActivity.class)).setup().get();
        tap(record, "第1讲 工程问题");
        Intent play = next(record, m3u8PlayerDetailsActivity.class);
        assertEquals(65000, play.getIntExtra("currPosition", 0));
        assertEquals(5004, play.getIntExtra("lessonId", 0));
    }

    @Test
    public void trialLessonsListSubjectsThenLessonsAndPlay() {
        FragmentActivity main = studyTab();
        View icon = main.findViewById(R.id.ig_shiting);
        Jobs.waitFor(icon::isShown);
        icon.performClick();
        Activity trial = Robolectric.buildActivity(TrialLessonActivity.class, next(main, TrialLessonActivity.class)).setup().get();
        tap(trial, "行测试听");
        Activity detail = Robolectric.buildActivity(TrialLessonDetailActivity.class,
                next(trial, TrialLessonDetailActivity.class)).setup().get();
        tap(detail, "第1讲 工程问题");
        Intent play = next(detail, m3u8PlayerDetailsActivity.class);
        assertTrue(play.getStringExtra("strVideoPath").endsWith("/media/video/5004/low.m3u8"));
    }

    /** A class's lessons screen, started with the extras it reads (nothing in the app starts it). */
    static Activity courseware() {
        Jobs.login("13800000001", "study2024");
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
        done.put("user", AppPrefs.getUserGroupId());
        done.put("download_status", 4);
        done.put("local_path", "/data/video/5003/output.m3u8");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CourseContract.CONTENT_URI, done);
        tap(courseware, "第3讲 语句表达");
        Intent play = next(courseware, m3u8PlayerDetailsActivity.class);
        assertEquals(1, play.getIntExtra("isLocal", 0));
        assertEquals("/data/video/5003/output.m3u8", play.getStringExtra("strVideoPath"));
    }
}
