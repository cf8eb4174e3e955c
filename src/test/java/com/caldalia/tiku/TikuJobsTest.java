package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalia.activity.MainActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 题库 tab: exam types and columns, a column home, chapter practice. */
@RunWith(RobolectricTestRunner.class)
public class TikuJobsTest {

    /** The first shown view under root whose text contains this text, or null. */
    static View text(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = text(g.getChildAt(i), s);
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

    /**
     * Pulls the list down to refresh, as the user does: the refresh these screens start in
     * onCreate, before their window is attached, does not fire under Robolectric.
     */
    static void pull(Activity a, int refreshLayoutId) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // a refresh under way ends
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) a.findViewById(refreshLayoutId)).autoRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static Intent nextIntent(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    static MainActivity tikuTab() {
        Jobs.login("13800000002", "exam2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
        return main;
    }

    @Test
    public void examTypeColumnsShowAsTabs() {
        MainActivity main = tikuTab();
        waitText(main, "行测");
        waitText(main, "申论");
    }
}
