package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.caldalia.activity.ZYShiTingActivity;
import com.caldalia.activity.ZYm3u8PlayerDetailsActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other-version course screens: trial lessons grouped by exam, played in the m3u8 player. */
@RunWith(RobolectricTestRunner.class)
public class OldCourseJobsTest {

    @Test
    public void trialLessonsByExamPlayOne() {
        Jobs.login("13800000001", "study2024");
        ZYShiTingActivity shiTing = Robolectric.buildActivity(ZYShiTingActivity.class).setup().get();
        OldExamJobsTest.waitText(shiTing.getWindow().getDecorView(), "公务员");
        ExpandableListView list = shiTing.findViewById(android.R.id.list);
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        Intent play = shadowOf(shiTing).getNextStartedActivity();
        assertEquals(ZYm3u8PlayerDetailsActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("strVideoPath"), play.getStringExtra("strVideoPath").endsWith("/video/5001/low.m3u8"));
        assertEquals(5001, play.getIntExtra("lessonId", 0));
    }
}
