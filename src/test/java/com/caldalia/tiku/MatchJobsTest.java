/*
 * Robolectric tests of the mock-exam screens against the stub server. They cover registering, the
 * time gate set by a paper's start time, entering and handing in, the report, the ranking and the
 * user's own mocks. Each test logs in first. Some tests first seed the shared Store under its
 * monitor with start and end times, registrations or handed-in records; a few of them restore it
 * in a finally block. The matches helper opens the mock list of a column and waits for its first
 * load. examButton finds a row's exam button once the button shows a given text, and register
 * builds on both. The flows go on to PaperActivity, PaperReportActivity and ReportRankActivity
 * through PaperJobsTest and TikuJobsTest helpers.
 */
package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.paper.ReportRankActivity;
import com.caldalia.activity.CourseBarActivity;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.live.ZYGeesenRePlayActivity;
import com.caldalia.activity.mine.match.MineMatchActivity;
import com.caldalia.activity.wor.WorMatchActivity;
import com.caldalia.adapter.WorMatchAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Mock exams: register, the time gate the server time sets, entering, the report and the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MatchJobsTest {
    @After
    public void waitForLastReply() {
        // Runs after every test, so whatever Jobs.settle waits for is done before the next one
        // starts.
        Jobs.settle();
    }


    /**
     * Opens the mock list for the given column id and waits until its first load is in.
     */
    static WorMatchActivity matches(int fourColumnId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WorMatchActivity.class).putExtra("fourColumnId", fourColumnId);
        WorMatchActivity a = Robolectric.buildActivity(WorMatchActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_public);
        SmartRefreshLayout layout = a.findViewById(R.id.srl_public);
        // The list loads on opening, by the refresh the screen starts.
        Jobs.passTime(() -> !((WorMatchAdapter) list.getAdapter()).getData().isEmpty() && layout.getState() == RefreshState.None);
        return a;
    }

    /** The exam button of the row of this mock, once it shows the given text. */
    static TextView examButton(WorMatchActivity a, String mock, String text) {
        // The title is searched afresh on each poll, because a reload can replace the row's views.
        View root = a.getWindow().getDecorView();
        Jobs.waitFor(() -> {
            View title = Jobs.text(root, mock);
            // The button is taken from the title's parent row and must show exactly the wanted
            // text.
            return title != null && text.equals(((TextView) ((View) title.getParent()).findViewById(R.id.btn_item_wor_match_exam)).getText().toString());
        });
        // Looked up once more after the wait, since the lambda only reports whether the button was
        // there.
        return ((View) Jobs.text(root, mock).getParent()).findViewById(R.id.btn_item_wor_match_exam);
    }

    static void register(WorMatchActivity a, String mock) {
        // Registration is tapped on "立即报名", confirmed by the toast, and then the list is pulled to
        // reload the row in its new state.
        Jobs.tap(examButton(a, mock, "立即报名"));
        Jobs.waitFor(() -> "报名成功".equals(Jobs.toast()));
        TikuJobsTest.pull(a, R.id.srl_public);
    }

    @Test
    public void registeredMockCannotBeEnteredBeforeTheGateOpens() {
        PaperJobsTest.login();
        // Column 11 lists the national mocks, one of which is registered here.
        WorMatchActivity a = matches(11);
        register(a, "国考行测全真模考（第二季）");
        Jobs.tap(examButton(a, "国考行测全真模考（第二季）", "进入考试"));
        // The alert is polled for, since it shows only after the server's reply.
        Jobs.waitFor(() -> shownMessage("考试时间未到，暂不能参加考试"));
    }

    /** Whether an alert on show says this. */
    static boolean shownMessage(String message) {
        // Every dialog shown so far is checked, but only one still showing with that exact txt_msg
        // text counts; dialogs without that view give null and are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.txt_msg);
            if (d.isShowing() && msg != null && message.equals(msg.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registeredMockOpensWithinFiveMinutesOfTheStart() {
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            JsonObject mock = st.papers.get(7103);
            // The start is set 120,000 ms (two minutes) ahead, inside the five minutes, and the
            // end 90 minutes after the start.
            long start = System.currentTimeMillis() + 120_000L;
            mock.addProperty("startTime", Store.time(start));
            mock.addProperty("endTime", Store.time(start + 90 * 60_000L));
        }
        PaperJobsTest.login();
        WorMatchActivity a = matches(21);
        register(a, "事业单位职测模考");
        Jobs.tap(examButton(a, "事业单位职测模考", "进入考试"));
        Intent paper = PaperJobsTest.next(a, PaperActivity.class);
        // The paper is opened in mode "5" for a mock.
        assertEquals("5", paper.getStringExtra("ZuoTiMoShi"));
        PaperActivity exam = Robolectric.buildActivity(PaperActivity.class, paper).setup().get();
        TikuJobsTest.waitText(exam, "我国的根本大法是");
    }

    @Test
    public void aStartedMockIsEnteredAndHandedInWithoutSignUp() {
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            JsonObject mock = st.papers.get(7103);
            // The mock started a minute ago, so the button already reads "进入考试" without any
            // registration.
            long start = System.currentTimeMillis() - 60_000L;
            mock.addProperty("startTime", Store.time(start));
            mock.addProperty("endTime", Store.time(start + 90 * 60_000L));
        }
        PaperJobsTest.login();
        WorMatchActivity a = matches(21);
        Jobs.tap(examButton(a, "事业单位职测模考", "进入考试"));
        ActivityController<PaperActivity> exam = Robolectric.buildActivity(PaperActivity.class, PaperJobsTest.next(a, PaperActivity.class)).setup();
        TikuJobsTest.waitText(exam.get(), "我国的根本大法是");
        PaperJobsTest.tap(exam.get(), "宪法");
        // The exam controller is handed over, so the submit can drive the paper's own lifecycle.
        PaperJobsTest.submitFromCard(exam);
    }

    @Test
    public void submittedMockOpensItsReportAndTheRankingWhosePagesAFingerPulls() {
        String phone = PaperJobsTest.login();
        Store st = Jobs.pointAtServer().store();
        java.util.List<Integer> others = new java.util.ArrayList<>();
        synchronized (st) { // registered before: the mock has started
            // The user is registered for 7101 directly in the store, and the mock has already
            // started.
            st.mockRegistrations.computeIfAbsent(7101, k -> new java.util.LinkedHashSet<>()).add(st.userByMobile(phone).groupId);
            for (int i = 1; i <= 60; i++) { // 60 others handed it in, with less: ranks 2 to 61
                // Each of the 60 others gets a 0.5 score record with ids built from 990001 upward,
                // and their record ids are kept for cleanup.
                others.add(handedIn(st, 990000 + i, 0.5));
            }
        }
        try {
            // rankPages adds one more record to the same list, so the finally block removes that
            // one too.
            rankPages(st, others);
        } finally {
            synchronized (st) {
                for (int rid : others) {
                    st.records.remove(rid);
                }
            }
        }
    }

    private static void rankPages(Store st, java.util.List<Integer> others) {
        WorMatchActivity a = matches(11);
        // The row reads "继续考试" because the registered mock has already started.
        Jobs.tap(examButton(a, "国考行测全真模考（第一季）", "继续考试"));
        ActivityController<PaperActivity> exam = Robolectric.buildActivity(PaperActivity.class, PaperJobsTest.next(a, PaperActivity.class)).setup();
        PaperJobsTest.tap(exam.get(), "锲而不舍");
        // three minutes on the paper: the app times it from the start it stored when the paper came
        AppPrefs.setStartTime(new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(new Date(System.currentTimeMillis() - 180_000L)));
        PaperReportActivity handedIn = PaperJobsTest.submitFromCard(exam);
        assertTrue(used(handedIn).matches("\\d+分钟")); // the minutes the paper carried when it was opened

        // The list is reopened so the row shows "已交卷" and its report button.
        a = matches(11);
        View button = examButton(a, "国考行测全真模考（第一季）", "已交卷");
        Jobs.tap(((View) button.getParent()).findViewById(R.id.btn_item_wor_match_report));
        PaperReportActivity report = Robolectric.buildActivity(PaperReportActivity.class, PaperJobsTest.next(a, PaperReportActivity.class)).setup().get();
        TextView rankEntry = (TextView) TikuJobsTest.waitText(report, "排行榜");
        // The score view must read "1.0", above every other record at 0.5.
        Jobs.waitFor(() -> "1.0".equals(((TextView) report.findViewById(R.id.tv_report_number)).getText().toString()));
        assertEquals("3分钟", used(report));
        Jobs.tap(rankEntry);
        ReportRankActivity rank = Robolectric.buildActivity(ReportRankActivity.class, PaperJobsTest.next(report, ReportRankActivity.class)).setup().get();
        TikuJobsTest.waitText(rank, "第1名");

        RecyclerView list = rank.findViewById(R.id.rlv_report_all);
        SmartRefreshLayout layout = rank.findViewById(R.id.srl_report_all);
        // 50 ranked at first, minus the 3 on the podium, leaves 47 rows.
        Jobs.passTime(() -> list.getAdapter().getItemCount() == 47 && layout.getState() == RefreshState.None); // the first 50 on opening: three on the podium, 47 rows
        assertEquals(47, list.getAdapter().getItemCount());
        Jobs.pull(list, 1);
        // 61 ranked in all, minus 3 on the podium, gives 58: the second page brought ranks 51 to
        // 61.
        assertEquals(58, list.getAdapter().getItemCount());
        Jobs.pull(list, 1); // to the end of page 2: nothing more comes
        assertEquals(58, list.getAdapter().getItemCount());
        // Position 57 is the last row, which must show rank 61.
        list.scrollToPosition(57);
        Jobs.shown(list);
        Jobs.shown(Jobs.text(list, "61"));

        // A new user hands in 0.6, above the 60 others and below 1.0, so after a pull down it is
        // second on the podium.
        Store.User late = st.userByMobile(TikuJobsTest.freshUser());
        synchronized (st) {
            others.add(handedIn(st, late.groupId, 0.6));
        }
        Jobs.pull(list, -1);
        assertEquals(late.nickName, ((TextView) Jobs.shown(rank.findViewById(R.id.tv_rank_two_name))).getText().toString());
    }

    /** Hands in paper 7101 for this user with this score on the server; the record's id. */
    private static int handedIn(Store st, int userId, double score) {
        JsonObject rec = new JsonObject();
        rec.addProperty("rid", st.nextId());
        rec.addProperty("userId", userId);
        rec.addProperty("paperId", 7101);
        rec.addProperty("isCompleted", 1);
        rec.addProperty("score", score);
        st.records.put(rec.get("rid").getAsInt(), rec);
        return rec.get("rid").getAsInt();
    }

    /** The report's 用时. */
    static String used(PaperReportActivity report) {
        // Reads the text of that view once Jobs.shown has checked it.
        return ((TextView) Jobs.shown(report.findViewById(R.id.tv_report_defeat_number))).getText().toString();
    }

    @Test
    public void myMocksEnterTheExamAndOpenTheReportOnceSubmitted() {
        String phone = TikuJobsTest.freshUser();
        Store st = Jobs.pointAtServer().store();
        synchronized (st) { // registered before: the mock has started
            // The new user is registered before logging in, so the list shows this mock on its
            // first load.
            st.mockRegistrations.computeIfAbsent(7101, k -> new java.util.LinkedHashSet<>()).add(st.userByMobile(phone).groupId);
        }
        Activity login = Jobs.login(phone, "exam2024");
        // Drains the activities the login started, so that next later picks up only this test's
        // screens.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MineMatchActivity.class).putExtra("fourColumnId", 11);
        MineMatchActivity mine = Robolectric.buildActivity(MineMatchActivity.class, i).setup().get();
        View title = TikuJobsTest.waitLaidOut(mine, "国考行测全真模考（第一季）");
        Jobs.tap(((View) title.getParent()).findViewById(R.id.btn_item_match_exam));
        ActivityController<PaperActivity> exam = Robolectric.buildActivity(PaperActivity.class, PaperJobsTest.next(mine, PaperActivity.class)).setup();
        PaperJobsTest.tap(exam.get(), "锲而不舍");
        PaperJobsTest.submitFromCard(exam);

        // The list is pulled so the row is reloaded in its handed-in state.
        TikuJobsTest.pull(mine, R.id.srl_mine_match);
        TikuJobsTest.waitText(mine, "已交卷");
        View row = (View) Jobs.text(mine.getWindow().getDecorView(), "国考行测全真模考（第一季）").getParent();
        Jobs.tap(row.findViewById(R.id.btn_item_match_report));
        Intent reportIntent = PaperJobsTest.next(mine, PaperReportActivity.class);
        // The report must be opened with a real record id, not "0".
        assertNotEquals("0", reportIntent.getStringExtra("rId"));
        PaperReportActivity report = Robolectric.buildActivity(PaperReportActivity.class, reportIntent).setup().get();
        TikuJobsTest.waitText(report, "排行榜");
        Jobs.waitFor(() -> "1.0".equals(((TextView) report.findViewById(R.id.tv_report_number)).getText().toString()));
    }

    @Test
    public void myMocksReplayListsTheMocksReplayLessonsAndPlaysOne() {
        String phone = PaperJobsTest.login();
        Store st = Jobs.pointAtServer().store();
        JsonObject mock = st.papers.get(7101);
        synchronized (st) { // registered, its live over: the row offers the replay
            st.mockRegistrations.computeIfAbsent(7101, k -> new java.util.LinkedHashSet<>()).add(st.userByMobile(phone).groupId);
            // Without liveId, the row offers the replay; the finally block puts back 8003.
            mock.remove("liveId");
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Jobs.repliesIn(); // the 题库 tab has picked the exam type
            // The fourth tab of the TabHost, found with getChildTabViewAt, leads to 我的模考.
            Jobs.tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3));
            Jobs.tap(TikuJobsTest.waitLaidOut(main, "我的模考"));
            MineMatchActivity mine = Robolectric.buildActivity(MineMatchActivity.class, PaperJobsTest.next(main, MineMatchActivity.class)).setup().get();
            View title = TikuJobsTest.waitLaidOut(mine, "国考行测全真模考（第一季）");
            Jobs.tap(((View) title.getParent()).findViewById(R.id.tv_item_match_playback));
            CourseBarActivity bar = Robolectric.buildActivity(CourseBarActivity.class, PaperJobsTest.next(mine, CourseBarActivity.class)).setup().get();
            Jobs.tapAround(TikuJobsTest.waitLaidOut(bar, "模考第一季解析回放"));
            Intent replay = PaperJobsTest.next(bar, ZYGeesenRePlayActivity.class);
            // The replay is started with lesson number "V5013".
            assertEquals("V5013", replay.getStringExtra("Num"));
        } finally {
            synchronized (st) {
                mock.addProperty("liveId", 8003);
            }
        }
    }

    @Test
    public void myMocksListOnlyTheRegisteredOnesOfTheColumn() {
        String phone = PaperJobsTest.login();
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            st.mockRegistrations.computeIfAbsent(7101, k -> new java.util.LinkedHashSet<>()).add(st.userByMobile(phone).groupId);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MineMatchActivity.class).putExtra("fourColumnId", 11);
        MineMatchActivity mine = Robolectric.buildActivity(MineMatchActivity.class, i).setup().get();
        TikuJobsTest.waitLaidOut(mine, "国考行测全真模考（第一季）");
        // Only 7101 is registered, so the other column's mock must not appear in column 11.
        assertNull(Jobs.text(mine.getWindow().getDecorView(), "事业单位职测模考"));
    }
}
