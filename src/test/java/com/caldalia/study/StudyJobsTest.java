package com.caldalia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.CourseBarActivity;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.study.StudyCatalogActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 学习 tab: labels, a label's classes, a class's lessons and handouts. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    /** The first view under root showing exactly this text, or null. */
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
        Jobs.waitFor(() -> text(root, s) != null);
        return text(root, s);
    }

    static Intent nextIntent(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void studyTabShowsLabelTreeAndLabelOpensCatalogThenClassPage() {
        Jobs.login("13800000001", "study2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        main.findViewById(android.R.id.tabs);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitText(main, "公务员").performClick();
        waitText(main, "国考");
        View label = waitText(main, "行测系统班");
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) label.getParent().getParent();
        list.performItemClick(label, list.getPositionForView(label), 0);
        Intent catalog = nextIntent(main);
        assertEquals(StudyCatalogActivity.class.getName(), catalog.getComponent().getClassName());

        Activity cat = Robolectric.buildActivity(StudyCatalogActivity.class, catalog).setup().get();
        waitText(cat, "行测数量关系精讲");
        waitText(cat, "行测言语理解精讲").performClick();
        Intent bar = nextIntent(cat);
        assertEquals(CourseBarActivity.class.getName(), bar.getComponent().getClassName());
        assertEquals("501", bar.getStringExtra("ClassId"));
    }
}
