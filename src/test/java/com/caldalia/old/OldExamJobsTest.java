/*
 * Robolectric tests for timed exams: choosing a paper from an exam's list, starting it through a
 * dialog, handing it in, and reading past attempts. Handing in is checked by counting completed
 * records in the StubServer store. The helpers waitText, row and next are also used by the other
 * test classes in this package. They find a view by its text, climb to the list row that takes the
 * click, and take the started Intent.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.ZYTiKuExamAvtivity;
import com.caldalia.activity.ZYTiKuKaoShiAvtivity;
import com.caldalia.activity.ZYTiKuKaoShiHistoryActivity;
import com.caldalia.activity.ZYTiKuKaoShiReportAvtivity;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The other-version timed exams: papers of an exam, answer, hand in, report, past attempts. */
@RunWith(RobolectricTestRunner.class)
public class OldExamJobsTest {
    /**
     * JUnit runs this after every test in the class, including a failed one.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * Polls Jobs.text through Jobs.waitFor until the text is found. The one-element array lets the
     * lambda pass the found view back out, because a lambda cannot assign a local variable.
     */
    static View waitText(View root, String s) {
        View[] found = new View[1];
        Jobs.waitFor(() -> (found[0] = Jobs.text(root, s)) != null);
        return found[0];
    }

    /** The list row holding this view (rows take the clicks, not their texts). */
    static View row(View v) {
        // Climbs parents until v is a direct child of a RecyclerView. A view that is not inside
        // any list ends with an exception once the climb leaves the view tree.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * A tap that started nothing fails here with a clear assertion instead of a later null
     * dereference.
     */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void paperStartsTimedExamHandInShowsReport() {
        Jobs.login("13800000002", "exam2024");
        // ExamId and SubjectId are put as int extras.
        Intent in = new Intent().putExtra("ExamId", 1414).putExtra("SubjectId", 11);
        ZYTiKuExamAvtivity exam = Robolectric.buildActivity(ZYTiKuExamAvtivity.class, in).setup().get();
        // The second paper of the list.
        waitText(exam.getWindow().getDecorView(), "2023年国家公务员考试行测真题");
        Jobs.tap(row(Jobs.text(exam.getWindow().getDecorView(), "2022年国家公务员考试行测真题（地市级）")));
        // The tap on the paper row opens a dialog, and the latest dialog is that one.
        Dialog d = ShadowDialog.getLatestDialog();
        Jobs.tap(d.findViewById(R.id.start_exam_button));
        Intent start = next(exam);
        assertEquals(ZYTiKuKaoShiAvtivity.class.getName(), start.getComponent().getClassName());
        assertEquals(7002, start.getIntExtra("paperId", 0));

        // The count is taken before the exam screen opens, so the later check measures only the
        // attempt this hand-in adds.
        int before = attempts(7002);
        ZYTiKuKaoShiAvtivity kaoShi = Robolectric.buildActivity(ZYTiKuKaoShiAvtivity.class, start).setup().get();
        Jobs.waitFor(() -> ((TextView) kaoShi.findViewById(R.id.kaoshi_num)).getText().toString().equals("/5"));
        Jobs.tap(kaoShi.findViewById(R.id.bar_jiaojuan_layout));
        // The hand-in control first asks for confirmation, and btn_pos confirms it in the newest
        // dialog.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Intent report = next(kaoShi);
        assertEquals(ZYTiKuKaoShiReportAvtivity.class.getName(), report.getComponent().getClassName());

        ZYTiKuKaoShiReportAvtivity rep = Robolectric.buildActivity(ZYTiKuKaoShiReportAvtivity.class, report).setup().get();
        // The report activity is built so its flow runs, and the wait lasts until the server holds
        // exactly one more completed attempt.
        Jobs.waitFor(() -> attempts(7002) == before + 1);

        // The history screen takes paperId as an int and the paper's title as a separate extra.
        Intent past = new Intent().putExtra("paperId", 7002).putExtra("paperTypeName", "2022年国家公务员考试行测真题（地市级）");
        ZYTiKuKaoShiHistoryActivity history = Robolectric.buildActivity(ZYTiKuKaoShiHistoryActivity.class, past).setup().get();
        Jobs.shown(waitText(history.getWindow().getDecorView(), "得分0分"));
    }

    @Test
    public void paperDialogShowsThePapersPastAttempts() throws Exception {
        com.caldalia.stubserver.StubServer s = OldQuestionJobsTest.loggedIn();
        OldErrorsJobsTest.handInWrong(s);
        Intent in = new Intent().putExtra("ExamId", 1414).putExtra("SubjectId", 11);
        ZYTiKuExamAvtivity exam = Robolectric.buildActivity(ZYTiKuExamAvtivity.class, in).setup().get();
        Jobs.tap(row(waitText(exam.getWindow().getDecorView(), "2023年国家公务员考试行测真题")));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.search_exam_button));
        Intent past = next(exam);
        assertEquals(ZYTiKuKaoShiHistoryActivity.class.getName(), past.getComponent().getClassName());
        assertEquals(7001, past.getIntExtra("paperId", 0));

        ZYTiKuKaoShiHistoryActivity history = Robolectric.buildActivity(ZYTiKuKaoShiHistoryActivity.class, past).setup().get();
        Jobs.shown(waitText(history.getWindow().getDecorView(), "得分0分"));
        assertNotNull(Jobs.text(history.getWindow().getDecorView(), "2023年国家公务员考试行测真题（副省级）"));
    }

    /** Finished attempts of this paper the server holds for 13800000002. */
    static int attempts(int paperId) {
        // Counts the store records with userId 10002, the given paperId and isCompleted equal to
        // 1. Records with any other isCompleted value, such as saved ones, are left out.
        int n = 0;
        for (com.google.gson.JsonObject r : Jobs.pointAtServer().store().records.values()) {
            if (r.get("userId").getAsInt() == 10002 && r.get("paperId").getAsInt() == paperId && r.get("isCompleted").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }
}
