package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.WebADActivity;
import com.caldalia.activity.mine.ClassTeacherActivity;
import com.caldalia.activity.mine.StudyTeacherActivity;
import com.caldalia.activity.mine.StudyTeacherEvaluationActivity;
import com.caldalia.activity.mine.protocal.ProtocolActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Class teachers, the study teacher and rating him, the agreements. */
@RunWith(RobolectricTestRunner.class)
public class TeachersAndAgreementsTest {

    @Test
    public void classTeacherCardsSwipe() {
        Jobs.login("13800000001", "study2024");
        ClassTeacherActivity teachers = Robolectric.buildActivity(ClassTeacherActivity.class).setup().get();
        ViewPager pager = teachers.findViewById(R.id.viewpager);
        Jobs.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        TextView name = pager.getChildAt(0).findViewById(R.id.tv_class_teacher_name);
        assertEquals("陈班主任", name.getText().toString());
    }
}
