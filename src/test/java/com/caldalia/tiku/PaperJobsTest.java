/*
 * Robolectric tests for answering a paper. The helpers build the extras a chapter or past paper is
 * started with, log in a fresh user, take the next started screen, tap option rows, and chain
 * paper, answer card, confirmation and report in submitFromCard. Tests cover the draft pad's undo
 * and redo, the card's jump to a question, report figures and timing, the all and wrong-only
 * analysis, and countdowns that run out. A countdown's length is set with AppPrefs.setTimeValue
 * before the screen is built, and the submitted answers are then read back from the stub server's
 * store.
 */
package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.TiKuDailyExercisesDetailActivity;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperAnalysisActivity;
import com.caldalia.activity.paper.PaperCardActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ZYDraftDrawView;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Answering a paper: load, answer, answer card, submit, the report; the countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PaperJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The extras WorContentFragment.startPaper gives for a chapter (ZuoTiMoShi 3). */
    static Intent chapterPaper(int chapterTwo, String name) {
        // Only ZhangJieTwoId and the name vary between tests. fourColumnId 11 and ZhangJieOneId
        // 110 are the same for every chapter used here.
        Bundle b = new Bundle();
        b.putInt("whereCode", 0);
        b.putString("ZuoTiMoShi", "3");
        b.putString("paperName", name);
        b.putInt("fourColumnId", 11);
        b.putInt("ZhangJieOneId", 110);
        b.putInt("ZhangJieTwoId", chapterTwo);
        b.putBoolean("isZuJuan", true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaperActivity.class);
        i.putExtras(b);
        return i;
    }

    /** The extras ExamHistorySecondActivity gives for a past paper it starts (ZuoTiMoShi 4). */
    static Intent pastPaper(int paperId, String rId) {
        // paperId travels as a string. Tests pass rId "0", while submitFromCard requires a
        // report's rId to be anything but "0".
        Bundle b = new Bundle();
        b.putInt("whereCode", 102);
        b.putString("ZuoTiMoShi", "4");
        b.putString("paperId", "" + paperId);
        b.putString("paperName", "真题");
        b.putString("eDirID", "11");
        b.putInt("fourColumnId", 11);
        b.putBoolean("isZuJuan", false);
        b.putInt("IsReDo", 0);
        b.putString("rId", rId);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaperActivity.class);
        i.putExtras(b);
        return i;
    }

    /** Logs in a fresh account, so no other test's answers are in its records, and drops the screens the login started. */
    static String login() {
        String phone = TikuJobsTest.freshUser();
        Activity login = Jobs.login(phone, "exam2024");
        // Drains every screen the login queued, so next() later sees only screens started by the
        // paper under test.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        return phone;
    }

    static Intent next(Activity a, Class<?> screen) {
        // Waits until some screen has been started and then takes it off the queue. It fails if
        // that screen is not the expected class, so the order of starts matters. Callers build the
        // returned intent themselves.
        Jobs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps the option row whose text holds this text. */
    static void tap(Activity a, String option) {
        // The text found may be a child view. Mapping it through row makes the tap land on the
        // whole option row, which is the part that takes clicks.
        Jobs.tap(TikuJobsTest.waitShown(a, option, PaperJobsTest::row));
    }

    /** The row of a list that holds this view. */
    static View row(View v) {
        // The view must sit inside a RecyclerView: the walk climbs parents until the parent is
        // one, and returns the list's direct child.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Presses the positive button of the dialog on show. */
    static void confirm() {
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
    }

    /** Opens the answer card (the last answer may have opened it already), pauses the paper under it,
     * submits, and opens the report. */
    static PaperReportActivity submitFromCard(ActivityController<PaperActivity> paperScreen) {
        // A condition that holds at once gives the last answer's effects a pass of waitFor before
        // checking whether the card was already started.
        Jobs.waitFor(() -> true);
        if (shadowOf(paperScreen.get()).peekNextStartedActivity() == null) {
            Jobs.tap(paperScreen.get().findViewById(R.id.tv_paper_answer));
        }
        Intent cardIntent = next(paperScreen.get(), PaperCardActivity.class);
        paperScreen.pause();
        PaperCardActivity card = Robolectric.buildActivity(PaperCardActivity.class, cardIntent).setup().get();
        Jobs.tap(card.findViewById(R.id.btn_answer_card_commit));
        confirm();
        Intent reportIntent = next(card, PaperReportActivity.class);
        // A "0" rId would mean no saved record. A real one shows the submission was stored before
        // the report opened.
        assertNotEquals("0", reportIntent.getStringExtra("rId"));
        return Robolectric.buildActivity(PaperReportActivity.class, reportIntent).setup().get();
    }

    static String reportInfo(PaperReportActivity report) {
        TextView info = report.findViewById(R.id.tv_paper_report_info);
        // The report fills this text after it loads, so the text is read only once it is not
        // empty.
        Jobs.waitFor(() -> info.getText().length() > 0);
        return info.getText().toString();
    }

    @Test
    public void theDraftPadTakesAStrokeThatIsUndoneRedoneAndCleared() {
        login();
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, chapterPaper(1101, "逻辑填空")).setup().get();
        TikuJobsTest.waitText(paper, "面对困难");
        Jobs.tap(paper.findViewById(R.id.tv_paper_draft));
        android.app.Dialog draft = ShadowDialog.getLatestDialog();
        ZYDraftDrawView pad = draft.findViewById(R.id.draft_view);
        // One stroke: down at x=10, then move and up at x=60, all at y=40, gives a 50-pixel line.
        // All three events share one timestamp.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? 10 : 60, 40, 0));
        }
        assertTrue(pad.canUndo());
        Jobs.tap(draft.findViewById(R.id.iv_draft_retreat));
        // Undo moves the stroke to the redo side, redo moves it back, and clear empties both
        // sides.
        assertTrue(!pad.canUndo() && pad.canRedo());
        Jobs.tap(draft.findViewById(R.id.iv_draft_next));
        assertTrue(pad.canUndo() && !pad.canRedo());
        Jobs.tap(draft.findViewById(R.id.iv_draft_clear));
        assertTrue(!pad.canUndo() && !pad.canRedo());
        Jobs.tap(draft.findViewById(R.id.iv_draft_close));
        assertTrue(!draft.isShowing());
    }

    @Test
    public void chapterPracticeLoadsQuestionsAndTheAnswerCardJumpsToAQuestion() {
        login();
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, chapterPaper(1101, "逻辑填空")).setup().get();
        TikuJobsTest.waitText(paper, "面对困难");
        // Chapter 1101 has two questions, so the total reads "/2".
        assertEquals("/2", ((TextView) paper.findViewById(R.id.tv_paper_exam_total)).getText().toString());
        Jobs.tap(paper.findViewById(R.id.tv_paper_answer));
        Intent cardIntent = next(paper, PaperCardActivity.class);
        PaperCardActivity card = Robolectric.buildActivity(PaperCardActivity.class, cardIntent).setup().get();
        androidx.recyclerview.widget.RecyclerView cells = card.findViewById(R.id.recy_kaoshi_answer_card);
        Jobs.waitFor(() -> Jobs.text(cells, "2") != null);
        Jobs.tap(Jobs.text(cells, "2"));
        // Robolectric does not pass a result between separately built activities, so the card's
        // result code and intent are handed to the paper screen by hand. Tapping cell "2" should
        // leave ViewPager item 1, zero-based, on screen, with "2" as the current question.
        shadowOf(paper).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        Jobs.waitFor(() -> true);
        assertEquals(1, ((ViewPager) paper.findViewById(R.id.view_page_paper)).getCurrentItem());
        assertEquals("2", ((TextView) paper.findViewById(R.id.tv_paper_exam_over)).getText().toString());
    }

    @Test
    public void singleAndMultipleChoiceAnsweredThenSubmittedFromCardShowReportWithTheTimeUsed() {
        login();
        ActivityController<PaperActivity> paperScreen = Robolectric.buildActivity(PaperActivity.class, chapterPaper(1102, "片段阅读")).setup();
        PaperActivity paper = paperScreen.get();
        // Four option taps across the paper's two questions, a single and a multiple choice. The
        // report then shows both as correct with 3.0 points.
        tap(paper, "科技的重要性");
        tap(paper, "要抓住主旨句");
        tap(paper, "转折后常是重点");
        tap(paper, "结论句常在段尾");
        PaperReportActivity report = submitFromCard(paperScreen);
        assertEquals("共2题，答对2题，答错0题，未答0题，得分3.0分", reportInfo(report));
        // Practice counts up from 0: the time used is the seconds spent, not the paper's time limit.
        assertTrue(((TextView) report.findViewById(R.id.tv_report_defeat_number)).getText().toString().matches("00:00:[0-5]\\d"));
    }

    @Test
    public void wrongOnlyAnalysisShowsTheWrongQuestionWithItsExplanation() {
        login();
        ActivityController<PaperActivity> paperScreen = Robolectric.buildActivity(PaperActivity.class, chapterPaper(1101, "逻辑填空")).setup();
        // One of the two answers is right and one is wrong, giving 1.0 point. The wrong-only
        // analysis below therefore holds a single question, "/1", whose answer is A.
        tap(paperScreen.get(), "半途而废");
        tap(paperScreen.get(), "防患未然");
        PaperReportActivity report = submitFromCard(paperScreen);
        assertEquals("共2题，答对1题，答错1题，未答0题，得分1.0分", reportInfo(report));
        // All first: the screens share the paper object here (no parcelling), and wrong-only narrows it.
        Jobs.tap(report.findViewById(R.id.btn_report_all_analysis));
        PaperAnalysisActivity analysis = Robolectric.buildActivity(PaperAnalysisActivity.class, next(report, PaperAnalysisActivity.class)).setup().get();
        TikuJobsTest.waitText(analysis, "正确答案为 B。");
        assertEquals("/2", ((TextView) analysis.findViewById(R.id.tv_paper_exam_total)).getText().toString());
        Jobs.tap(report.findViewById(R.id.btn_report_error_analysis));
        analysis = Robolectric.buildActivity(PaperAnalysisActivity.class, next(report, PaperAnalysisActivity.class)).setup().get();
        View explain = row(TikuJobsTest.waitText(analysis, "正确答案为 A。"));
        ViewGroup footers = (ViewGroup) explain.getParent(); // the explanation's picture follows its text
        // The row after the explanation text must show the explanation's image view.
        Jobs.shown(footers.getChildAt(footers.indexOfChild(explain) + 1).findViewById(R.id.tv_item_analysis_explain_img));
        assertEquals("/1", ((TextView) analysis.findViewById(R.id.tv_paper_exam_total)).getText().toString());
    }

    @Test
    public void countdownReachingZeroSubmitsTheAnswersGivenAndOpensReport() {
        String phone = login();
        AppPrefs.setTimeValue(7002, 6); // seconds left: time to answer one question first
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, pastPaper(7002, "0")).setup().get();
        // Only one option is tapped and submit is never pressed. The report is started by the
        // countdown running out.
        tap(paper, "防患未然");
        Intent reportIntent = next(paper, PaperReportActivity.class);
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            // The record named by the report's rId belongs to this fresh user, and stores "B" for
            // question 6002, the option tapped above.
            JsonObject record = st.records.get(Integer.valueOf(reportIntent.getStringExtra("rId")));
            assertEquals(st.userByMobile(phone).groupId, record.get("userId").getAsInt());
            assertEquals("B", record.getAsJsonObject("answers").get("6002").getAsString());
        }
    }

    @Test
    public void dailyExerciseCountdownOpensTheDailyResult() {
        login();
        // One second on the clock, so the countdown ends almost as soon as the screen is up.
        AppPrefs.setTimeValue(7201, 1);
        Intent i = pastPaper(7201, "0");
        // Replaces the "4" that pastPaper put in, making this a daily-exercise paper. When its
        // countdown ends it opens the daily result instead of a report.
        i.putExtra("ZuoTiMoShi", "6");
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, i).setup().get();
        Intent daily = next(paper, TiKuDailyExercisesDetailActivity.class);
        TiKuDailyExercisesDetailActivity result = Robolectric.buildActivity(TiKuDailyExercisesDetailActivity.class, daily).setup().get();
        // The analysis button, tapped before the paper is in, leaves the result open.
        result.findViewById(R.id.btn_today_exercise_jiexi).performClick();
        TikuJobsTest.waitText(result, "人已练习");
    }
}
