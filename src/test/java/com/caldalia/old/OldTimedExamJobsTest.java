/*
 * Exercises the timed-paper screen from opening to hand-in, and the screens reached from it: the
 * answer card, the report, the reviews and a past attempt's history. Papers are opened with the
 * same extras the paper list sends. open waits until the counter and the local question store are
 * both ready, and settle drives the pager's scroll to a page before the next option is tapped.
 * Hand-in always goes through the confirm dialog's positive button. The report that follows is
 * built from the started intent, and scores are then checked on the screen and in the stub
 * server's records. Time left and page index are kept per paper id in AppPrefs, which the timeout
 * and resume tests set or read back.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.ZYTiKuKaoShiAvtivity;
import com.caldalia.activity.ZYTiKuKaoShiDaTiKaAvtivity;
import com.caldalia.activity.ZYTiKuKaoShiHistoryActivity;
import com.caldalia.activity.ZYTiKuKaoShiHistoryReportAvtivity;
import com.caldalia.activity.ZYTiKuKaoShiRecordAvtivity;
import com.caldalia.activity.ZYTiKuKaoShiReportAvtivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.provider.LocalDao;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The other-version timed paper: answer card, hand-in from the card, time-out, save and resume, reviews,
 * a past attempt's report and its analysis. */
@RunWith(RobolectricTestRunner.class)
public class OldTimedExamJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The intent the paper list (ZYTiKuExamAvtivity) starts a paper with. */
    static Intent paper(int paperId, int count) {
        // paperId and rId both carry the paper's id; time is 120, which the resume test bounds as
        // 120 * 60 seconds.
        return new Intent(RuntimeEnvironment.getApplication(), ZYTiKuKaoShiAvtivity.class)
                .putExtra("paperName", "真题" + paperId).putExtra("paperId", paperId).putExtra("rId", paperId)
                .putExtra("paperType", "真题" + paperId).putExtra("allNum", count).putExtra("time", 120)
                .putExtra("score", "100").putExtra("pass", 60);
    }

    /** Logs in, opens the paper and waits until it is shown and its questions are kept locally. */
    static ZYTiKuKaoShiAvtivity open(Intent in, int count, int lastSbjId) {
        ZYTiKuKaoShiAvtivity k = Robolectric.buildActivity(ZYTiKuKaoShiAvtivity.class, in).setup().get();
        // Opening counts as done only when the counter shows "/count" and the paper's last
        // question is in the local store, e.g. 6009 for paper 7002; later taps on options rely on
        // both.
        Jobs.waitFor(() -> ((TextView) k.findViewById(R.id.kaoshi_num)).getText().toString().equals("/" + count)
                && LocalDao.getQuestion(k, lastSbjId).serverId == lastSbjId);
        return k;
    }

    /** Waits until the pager has moved to this page and, with frames drawn as the device draws them, scrolled it into view. */
    static void settle(ViewPager pages, int page) {
        // A canvas the size of a 1080 x 1920 screen; drawing into it runs ViewPager's
        // computeScroll, which is what advances its smooth scroll between frames.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        Jobs.passTime(() -> {
            Jobs.shown(pages).getRootView().draw(frame);
            // Both must match, since the current item changes before the scroll ends: page 2 on a
            // 1080 px wide pager needs getScrollX() == 2160.
            return pages.getCurrentItem() == page && pages.getScrollX() == page * pages.getWidth();
        });
    }

    static void login() {
        OldQuestionJobsTest.loggedIn();
    }

    @Test
    public void answerCardJumpsToAQuestionAndHandsIn() {
        login();
        // Paper 7002 has five questions, and 6009 is its last.
        ZYTiKuKaoShiAvtivity k = open(paper(7002, 5), 5, 6009);
        Jobs.tap(k.findViewById(R.id.bar_answers_layout));
        Intent toCard = shadowOf(k).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiDaTiKaAvtivity.class.getName(), toCard.getComponent().getClassName());

        ZYTiKuKaoShiDaTiKaAvtivity card = Robolectric.buildActivity(ZYTiKuKaoShiDaTiKaAvtivity.class, toCard).setup().get();
        // The 判断题 group below the 单选题 one: its question (6008) is the paper's fourth.
        android.view.View group = OldExamJobsTest.row(OldExamJobsTest.waitText(card.findViewById(R.id.kaoshi_datika_list), "判断题"));
        GridView grid = Jobs.shown(group.findViewById(R.id.datika_gridview));
        grid.performItemClick(Jobs.shown(grid.getChildAt(0)), 0, 0);
        // The card closes itself with result code 2 and the picked question in the result intent.
        assertEquals(2, shadowOf(card).getResultCode());
        Intent picked = shadowOf(card).getResultIntent();
        // The card counts from 1 and the pager from 0, so 4 on the card lands on page 3.
        assertEquals(4, picked.getIntExtra("currentIndex", 0));
        // Robolectric only records the card's start, so the card's result is handed back to the
        // paper by hand.
        shadowOf(k).receiveResult(toCard, 2, picked);
        assertEquals(3, ((ViewPager) k.findViewById(R.id.kaoshi_viewpage)).getCurrentItem());

        // A second card is built from the same intent to hand in from the card itself.
        ZYTiKuKaoShiDaTiKaAvtivity again = Robolectric.buildActivity(ZYTiKuKaoShiDaTiKaAvtivity.class, toCard).setup().get();
        Jobs.tap(again.findViewById(R.id.kaoshi_datika_commit));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Intent report = shadowOf(again).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiReportAvtivity.class.getName(), report.getComponent().getClassName());
        // The report receives the answered paper as a serializable extra.
        assertNotNull(report.getSerializableExtra("kaoshi_data"));
    }

    @Test
    public void whenTimeRunsOutThePaperIsHandedInWithItsAnswers() {
        login();
        // A saved attempt with three seconds left.
        AppPrefs.setTimeValue(7003, 3);
        ZYTiKuKaoShiAvtivity k = open(paper(7003, 5), 5, 6007);
        // The paper finishes itself when time is up, so the test waits for that instead of
        // asserting at once.
        Jobs.waitFor(k::isFinishing);
        Intent report = shadowOf(k).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiReportAvtivity.class.getName(), report.getComponent().getClassName());
        assertNotNull(report.getSerializableExtra("kaoshi_data"));
        // The clock stops at zero, not below.
        assertEquals("00:00:00", ((TextView) k.findViewById(R.id.kaoshi_time)).getText().toString());
    }

    @Test
    public void answersPickedPageByPageAreHandedInAndScored() {
        login();
        ZYTiKuKaoShiAvtivity k = open(paper(7002, 5), 5, 6009);
        ViewPager pages = k.findViewById(R.id.kaoshi_viewpage);
        // A single choice moves on to the next page: 6002 (B 防患未然), then 6005 (B 200).
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(pages, "防患未然")));
        // The next option can only be tapped once the pager has settled on the new page.
        settle(pages, 1);
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(pages, "200")));
        settle(pages, 2);
        Jobs.tap(k.findViewById(R.id.bar_jiaojuan_layout));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        ZYTiKuKaoShiReportAvtivity rep = Robolectric.buildActivity(ZYTiKuKaoShiReportAvtivity.class,
                shadowOf(k).getNextStartedActivity()).setup().get();
        Jobs.waitFor(() -> ((TextView) rep.findViewById(R.id.kaoshi_report_defen)).getText().length() > 0);
        // 2 right out of 5 questions gives 40.00%; the three unanswered ones count as not right.
        assertEquals("40.00%", ((TextView) rep.findViewById(R.id.kaosh_accuracy_text)).getText().toString());
        // The report hands the answers in: the server scores both right ones.
        Jobs.waitFor(() -> Jobs.pointAtServer().store().records.values().stream().anyMatch(r -> r.get("paperId").getAsInt() == 7002
                && r.getAsJsonObject("answers").has("6005") && r.has("score") && r.get("score").getAsDouble() == 2));
    }

    @Test
    public void restStopsTheClockUntilAnsweringGoesOn() {
        login();
        ZYTiKuKaoShiAvtivity k = open(paper(7002, 5), 5, 6009);
        TextView clock = k.findViewById(R.id.kaoshi_time);
        // The clock is awaited until it shows before its text is taken.
        Jobs.waitFor(() -> clock.getText().length() > 0);
        Jobs.tap(k.findViewById(R.id.bar_time_layout));
        android.app.Dialog rest = ShadowDialog.getLatestDialog();
        assertTrue(rest.isShowing());
        String at = clock.getText().toString();
        // 2.5 s of wall-clock time is long enough for a running clock to pass at least one second,
        // so unchanged text shows it was stopped.
        long until = System.currentTimeMillis() + 2500;
        Jobs.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(at, clock.getText().toString());

        Jobs.tap(rest.findViewById(R.id.btn_pos));
        // Confirming the rest dialog starts the clock again; the wait ends once the text differs
        // from the paused value.
        Jobs.waitFor(() -> !clock.getText().toString().equals(at));
    }

    @Test
    public void saveAndQuitThenResumeWhereLeft() {
        login();
        // After opening, page 3 is set so the saved index has a non-zero value to check on
        // reopening; the back tap and its confirm then save and finish.
        ZYTiKuKaoShiAvtivity k = open(paper(7003, 5), 5, 6007);
        ((ViewPager) k.findViewById(R.id.kaoshi_viewpage)).setCurrentItem(3);
        Jobs.tap(k.findViewById(R.id.kaoshi_list_back));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertTrue(k.isFinishing());
        int left = AppPrefs.getTimeValue(7003);
        // Time left is in seconds within the paper's 120 minutes, 0 < left <= 7200; the message
        // also carries the saved index for when it fails.
        assertTrue("left " + left + " index " + AppPrefs.getIndexValue(7003), left > 0 && left <= 120 * 60);

        // Reopening the same paper id must read back both saved values.
        ZYTiKuKaoShiAvtivity back = open(paper(7003, 5), 5, 6007);
        assertEquals(3, ((ViewPager) back.findViewById(R.id.kaoshi_viewpage)).getCurrentItem());
        String[] hms = ((TextView) back.findViewById(R.id.kaoshi_time)).getText().toString().split(":");
        // hh:mm:ss turned into seconds, e.g. 01:59:30 gives 3600 + 3540 + 30 = 7170.
        int shown = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        // Shown time may not exceed the saved time and may lag it by under 60 s, allowing for the
        // clock ticking since reopening.
        assertTrue(shown + " of " + left, shown <= left && shown > left - 60);
    }

    @Test
    public void theCounterReadsTheFirstQuestionOnOpening() {
        login();
        ZYTiKuKaoShiAvtivity k = open(paper(7002, 5), 5, 6009);
        // The counter is one-based: the first question reads 1 against /5.
        assertEquals("1", ((TextView) Jobs.shown(k.findViewById(R.id.kaoshi_count))).getText().toString());
        assertEquals("/5", ((TextView) Jobs.shown(k.findViewById(R.id.kaoshi_num))).getText().toString());
    }

    @Test
    public void reportOpensTheWrongOnlyAndTheFullReview() {
        login();
        ZYTiKuKaoShiAvtivity k = open(paper(7002, 5), 5, 6009);
        // 6002 answered wrong: A 亡羊补牢 (B 防患未然 is right).
        ViewPager pages = k.findViewById(R.id.kaoshi_viewpage);
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(pages, "亡羊补牢")));
        settle(pages, 1);
        Jobs.tap(k.findViewById(R.id.bar_jiaojuan_layout));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Intent toReport = shadowOf(k).getNextStartedActivity();
        ZYTiKuKaoShiReportAvtivity rep = Robolectric.buildActivity(ZYTiKuKaoShiReportAvtivity.class, toReport).setup().get();
        // The report has handed the answers in.
        Jobs.repliesIn();
        // 0 right out of 5 gives 0.00%.
        assertEquals("0.00%", ((TextView) rep.findViewById(R.id.kaosh_accuracy_text)).getText().toString());

        Jobs.tap(rep.findViewById(R.id.kaoshi_wrong_jiexi));
        Intent wrong = shadowOf(rep).getNextStartedActivity();
        // The wrong-only review is opened with isWrong 1, the full review with 2.
        assertEquals(1, wrong.getIntExtra("isWrong", 0));
        // Both reviews start ZYTiKuKaoShiAvtivity, so open waits on them as it does on a paper.
        ZYTiKuKaoShiAvtivity wrongReview = open(wrong, 5, 6009);
        assertEquals(android.view.View.VISIBLE, wrongReview.findViewById(R.id.kaoshi_jiexika_text).getVisibility());

        Jobs.tap(rep.findViewById(R.id.kaoshi_all_jiexi));
        Intent all = shadowOf(rep).getNextStartedActivity();
        assertEquals(2, all.getIntExtra("isWrong", 0));
        ZYTiKuKaoShiAvtivity review = open(all, 5, 6009);
        // The first question shows the right answer, its explanation and the user's choice marked.
        RecyclerView first = (RecyclerView) OldExamJobsTest.row(OldExamJobsTest.waitText(review.findViewById(R.id.kaoshi_viewpage), "未雨绸缪")).getParent();
        TextView right = first.findViewById(R.id.tv_paper_analysis_right_answer);
        assertNotNull("no right answer", right);
        assertEquals("B", Jobs.shown(right).getText().toString());
        assertNotNull("no explanation", Jobs.text(first, "正确答案为 B。"));
        Jobs.shown(Jobs.text(first, "正确答案为 B。"));
        // White marks both the picked option (亡羊补牢, wrong) and the right one (防患未然); an option
        // neither picked nor right keeps text_black_4a.
        int white = review.getResources().getColor(R.color.white);
        assertEquals(white, option(first, "亡羊补牢").getCurrentTextColor());
        assertEquals(white, option(first, "防患未然").getCurrentTextColor());
        assertEquals(review.getResources().getColor(R.color.text_black_4a), option(first, "临渴掘井").getCurrentTextColor());
    }

    /** The letter badge of the option with this text, as shown. */
    static TextView option(android.view.View list, String text) {
        // Goes from the option's text to its row, then to that row's letter badge.
        return Jobs.shown(OldExamJobsTest.row(Jobs.text(list, text)).findViewById(R.id.tv_kaoshi_test_ti_option));
    }

    @Test
    public void aPastAttemptsReportOpensItsAnalysis() {
        login();
        // Paper 7004 has four questions, and 6013 is its last.
        ZYTiKuKaoShiAvtivity k = open(paper(7004, 4), 4, 6013);
        // Handing in with nothing answered leaves an attempt scored 0, which the history lists
        // below.
        Jobs.tap(k.findViewById(R.id.bar_jiaojuan_layout));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // The report is only set up, so that it hands the attempt in; the activity itself is not
        // kept.
        Robolectric.buildActivity(ZYTiKuKaoShiReportAvtivity.class, shadowOf(k).getNextStartedActivity()).setup();

        ZYTiKuKaoShiHistoryActivity history = Robolectric.buildActivity(ZYTiKuKaoShiHistoryActivity.class,
                new Intent().putExtra("paperId", 7004).putExtra("paperTypeName", "2023年事业单位职测真题")).setup().get();
        // The attempt's row is found by its score text 得分0分.
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(history.getWindow().getDecorView(), "得分0分")));
        Intent toReport = shadowOf(history).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiHistoryReportAvtivity.class.getName(), toReport.getComponent().getClassName());
        ZYTiKuKaoShiHistoryReportAvtivity report = Robolectric.buildActivity(ZYTiKuKaoShiHistoryReportAvtivity.class, toReport).setup().get();
        // The adapter being set and the score reading 0.0 together mark the report's reply as
        // loaded.
        Jobs.waitFor(() -> ((RecyclerView) report.findViewById(R.id.kaoshi_report_list)).getAdapter() != null
                && "0.0".equals(((TextView) report.findViewById(R.id.kaoshi_report_defen)).getText().toString()));

        Jobs.tap(report.findViewById(R.id.kaoshi_all_jiexi));
        Intent all = shadowOf(report).getNextStartedActivity();
        // From a past attempt, the full analysis opens the record screen rather than the paper
        // screen.
        assertEquals(ZYTiKuKaoShiRecordAvtivity.class.getName(), all.getComponent().getClassName());
        ZYTiKuKaoShiRecordAvtivity review = Robolectric.buildActivity(ZYTiKuKaoShiRecordAvtivity.class, all).setup().get();
        // "/4" shows that all four questions of the attempt have loaded.
        Jobs.waitFor(() -> ((TextView) review.findViewById(R.id.kaoshi_num)).getText().toString().equals("/4"));
    }
}
