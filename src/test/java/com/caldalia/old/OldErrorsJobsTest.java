/*
 * Robolectric tests that drive the wrong-question book, the question collection screen, the record
 * manager and the ability report against a local StubServer after a sign-in. The helpers
 * handInWrong, collect and post write server state over plain HTTP with the signed-in user's auth
 * key, so each screen built afterwards loads data it did not create itself. Each test builds an
 * activity, waits for a row by its text and taps that row's click target. It then reads the Intent
 * the activity tried to start, and where the flow goes on it builds the next activity from that
 * same Intent.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.ZYErrorsActivity;
import com.caldalia.activity.ZYErrorsNumActivity;
import com.caldalia.activity.ZYTiKuRecordManagerActivity;
import com.caldalia.activity.ZYTopicCollectionActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.mine.ZYCapabilityAssessmentActivity;
import com.caldalia.activity.tiku.shenlun.ZYTiKuShenLunActivity;
import com.caldalia.activity.tiku.ZYTiKuKaoShiTestAvtivity;
import com.caldalia.activity.tiku.jiexi.ZYTiKuKaoShiAnalysisActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other-version wrong-question book (categories, questions, analysis), collections, the ability report. */
@RunWith(RobolectricTestRunner.class)
public class OldErrorsJobsTest {
    /**
     * JUnit calls this after each test method in the class, including a failed one, so Jobs.settle
     * always runs before the next test starts.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** Hands in paper 7001 with a wrong answer to 6001 (逻辑填空), as a second client would. */
    static void handInWrong(StubServer s) throws Exception {
        // This method-style endpoint takes the auth key as a UserAuthKey form field, in addition
        // to the header that post sets. Both the key and the JSON answer list are URL-encoded
        // because they sit inside a form-encoded body.
        post(s, "APIService.aspx/", "method=Android.TiKu.UploadAnswer&v=1&PaperId=7001&UserAuthKey="
                + URLEncoder.encode(AppPrefs.getUserAuthkey(), "UTF-8") + "&AnswerList="
                + URLEncoder.encode("[{\"SbjId\":6001,\"SbjType\":1,\"Answer\":\"B\"}]", "UTF-8"));
    }

    /** Collects a question, as the current version's answer screen does. */
    static void collect(StubServer s, int sbjId, int paperId) throws Exception {
        // The last two fields are sent with the same fixed values on every call, so callers choose
        // only the question id and the paper id.
        post(s, "product/common/shiTiShouCang", "RelationId=" + sbjId + "&PaperId=" + paperId + "&FenLei=1&EdirId=0");
    }

    /** Posts a form as the signed-in user, as a second client would. */
    static void post(StubServer s, String path, String body) throws Exception {
        // The path is joined to baseUrl by plain string concatenation, so every caller passes a
        // path with no leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(s.baseUrl() + path).openConnection();
        // With doOutput set and a body written, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The server credits the write to whichever user owns the key AppPrefs holds at this
        // moment, so a sign-in must come before any call.
        c.setRequestProperty("authKey", AppPrefs.getUserAuthkey());
        // The try-with-resources block closes the body stream before the response code is read,
        // and reading that code is what completes the request.
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes("UTF-8"));
        }
        // Any reply other than 200 fails the test here, so a rejected seeding step cannot pass
        // unnoticed and make a later screen assertion fail for an unrelated reason.
        assertEquals(200, c.getResponseCode());
        // The reply body is not read, but the stream is closed so the connection is released.
        c.getInputStream().close();
    }

    @Test
    public void collectedQuestionsOpenTheAnalysisAndACollectedEssayOpensTheEssayScreen() throws Exception {
        // All later writes carry the auth key that AppPrefs holds after
        // OldQuestionJobsTest.loggedIn, and s is the server those writes go to.
        StubServer s = OldQuestionJobsTest.loggedIn();
        // Questions 6003 and 6007 appear on the first tab. Question 6101 from paper 7005 is found
        // only after the switch to the essay tab further down.
        collect(s, 6003, 7001);
        collect(s, 6007, 7002);
        collect(s, 6101, 7005);
        // setup() takes the activity through create, start, resume and visible, so its first load
        // request has already been sent when this line returns.
        ZYTopicCollectionActivity c = Robolectric.buildActivity(ZYTopicCollectionActivity.class).setup().get();
        // Both collected 行测 questions are listed; one of them opens its analysis.
        Jobs.shown(OldExamJobsTest.row(OldExamJobsTest.waitText(c.getWindow().getDecorView(), "数列 2, 4, 8, 16")));
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(c.getWindow().getDecorView(), "科技创新是推动发展"))
                .findViewById(R.id.topiccllection_linear));
        // getNextStartedActivity removes the start request it returns, so each tap's Intent is
        // read exactly once, in the order the taps were made.
        Intent analysis = shadowOf(c).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        // The analysis screen receives the question id as a string extra, not as an int.
        assertEquals("6003", analysis.getStringExtra("sbjId"));

        // After the tab tap, the fragment tagged expounding must become visible while the one
        // tagged line stays hidden. waitFor polls because the switch can finish after the tap
        // returns.
        Jobs.tap(c.findViewById(R.id.btn_past_exam_title_shenlun));
        // The null check guards the second findFragmentByTag call, because the fragment does not
        // exist until the switch has created it.
        Jobs.waitFor(() -> c.getSupportFragmentManager().findFragmentByTag("expounding") != null
                && c.getSupportFragmentManager().findFragmentByTag("expounding").isVisible());
        assertTrue(c.getSupportFragmentManager().findFragmentByTag("line").isHidden());

        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(c.getWindow().getDecorView(), "给定资料1"))
                .findViewById(R.id.topiccllection_linear));
        Intent open = shadowOf(c).getNextStartedActivity();
        assertEquals(ZYTiKuShenLunActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6101", open.getStringExtra("sbjId"));
        // The new activity is built from the Intent the list sent, so the essay screen is checked
        // with exactly the extras the tap produced.
        OldTikuTabJobsTest.essayShows(Robolectric.buildActivity(ZYTiKuShenLunActivity.class, open).setup().get());
    }

    @Test
    public void abilityReportCountsWhatTheUserAnswered() throws Exception {
        StubServer s = OldQuestionJobsTest.loggedIn();
        // The newest attempt answers all 14 questions of the bank, two of them right (6001 A, 6002 B).
        StringBuilder answers = new StringBuilder("[{\"SbjId\":6001,\"Answer\":\"A\"},{\"SbjId\":6002,\"Answer\":\"B\"}");
        // Answers Z for each of these twelve ids. Together with 6001 and 6002 that makes the 14
        // entries the report must count.
        for (int id : new int[]{6003, 6004, 6005, 6006, 6007, 6008, 6009, 6010, 6011, 6012, 6013, 6101}) {
            answers.append(",{\"SbjId\":").append(id).append(",\"Answer\":\"Z\"}");
        }
        // The closing bracket is added here because the loop only appends entries.
        post(s, "APIService.aspx/", "method=Android.TiKu.UploadAnswer&v=1&PaperId=7001&UserAuthKey="
                + URLEncoder.encode(AppPrefs.getUserAuthkey(), "UTF-8") + "&AnswerList=" + URLEncoder.encode(answers + "]", "UTF-8"));
        ZYCapabilityAssessmentActivity a = Robolectric.buildActivity(ZYCapabilityAssessmentActivity.class).setup().get();
        TextView all = a.findViewById(R.id.answer_text_all);
        // The total label reads /14 only after the report reply arrives. Waiting on it first
        // ensures the counts checked below come from that same reply.
        Jobs.waitFor(() -> all.getText().toString().equals("/14"));
        assertEquals("14", ((TextView) a.findViewById(R.id.answer_text)).getText().toString());
        // 2 of 14 is 14.2857...%, shown to two places.
        assertEquals("14.29%", ((TextView) Jobs.shown(a.findViewById(R.id.accuracy_text))).getText().toString());
        assertEquals("答对2题", ((TextView) a.findViewById(R.id.accuracy_text_all)).getText().toString());
        // Every chapter of the bank has its row, the last one too.
        Jobs.shown(OldExamJobsTest.waitText(a.findViewById(R.id.capability_recycler), "常识判断"));
    }

    @Test
    public void recordTabsShowTheWrongQuestionsAndThePastAttempts() throws Exception {
        StubServer s = OldQuestionJobsTest.loggedIn();
        // One wrong answer in the 逻辑填空 category gives the first tab a row to wait for.
        handInWrong(s);
        ZYTiKuRecordManagerActivity m = Robolectric.buildActivity(ZYTiKuRecordManagerActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = m.findViewById(R.id.tiku_record_tab_viewpager);
        // The title of page 0 fixes the tab order: index 0 holds the wrong-question records and
        // index 1 holds the past attempts tapped below.
        assertEquals("错题记录", pager.getAdapter().getPageTitle(0).toString());
        OldExamJobsTest.waitText(pager, "逻辑填空");

        // The tab's own view is tapped so the pager moves the way a user's tap would move it.
        // settle is then given page index 1 before that page's rows are read.
        Jobs.tap(((com.google.android.material.tabs.TabLayout) m.findViewById(R.id.tiku_record_tab)).getTabAt(1).view);
        OldTimedExamJobsTest.settle(pager, 1);
        OldExamJobsTest.waitText(pager, "2023年国家公务员考试行测真题（副省级）");
        // Jobs.text is enough here because the line above has already waited for this title to
        // appear.
        Jobs.tap(OldExamJobsTest.row(Jobs.text(pager, "2023年国家公务员考试行测真题（副省级）"))
                .findViewById(R.id.view_practice_adapter_bg));
        Intent report = shadowOf(m).getNextStartedActivity();
        assertEquals(PaperReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives paperId as a string extra.
        assertEquals("7001", report.getStringExtra("paperId"));
    }

    @Test
    public void anUnfinishedAttemptInTheRecordsOpensForAnsweringOn() throws Exception {
        StubServer s = OldQuestionJobsTest.loggedIn();
        // Paper 7002 saved with one answer, not handed in: the newest record.
        post(s, "product/gongkao/upLoadExamAnswer", "PaperId=7002&IsBaoCun=1&ZuoTiMoShi=1&AnswerList="
                + URLEncoder.encode("[{\"SbjId\":6002,\"SbjType\":1,\"Answer\":\"B\"}]", "UTF-8"));
        ZYTiKuRecordManagerActivity m = Robolectric.buildActivity(ZYTiKuRecordManagerActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = m.findViewById(R.id.tiku_record_tab_viewpager);
        Jobs.tap(((com.google.android.material.tabs.TabLayout) m.findViewById(R.id.tiku_record_tab)).getTabAt(1).view);
        OldTimedExamJobsTest.settle(pager, 1);
        OldExamJobsTest.waitText(pager, "2022年国家公务员考试行测真题（地市级）");
        androidx.recyclerview.widget.RecyclerView records = pager.findViewById(R.id.practicerecords_execise_recycler);
        // Child 0 is the first row laid out. The save above makes paper 7002 the newest record,
        // which is the row the title wait above looks for.
        Jobs.tap(records.getChildAt(0).findViewById(R.id.view_practice_adapter_bg));
        Intent answer = shadowOf(m).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiTestAvtivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("7002", answer.getStringExtra("paperId"));
        // The records screen finishes itself when it sends an unfinished attempt on to be
        // answered.
        assertTrue(m.isFinishing());

        ZYTiKuKaoShiTestAvtivity paper = Robolectric.buildActivity(ZYTiKuKaoShiTestAvtivity.class, answer).setup().get();
        // Waits until the question counter ends in /5, showing that the paper loaded from the
        // Intent's paperId.
        Jobs.waitFor(() -> ((TextView) paper.findViewById(R.id.view_kaoshi_test_option)).getText().toString().endsWith("/5"));
    }

    @Test
    public void wrongQuestionsByCategoryOpenAnalysis() throws Exception {
        // Signs in through Jobs directly, and s is the server the app now points at.
        StubServer s = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        handInWrong(s);
        // Two more wrong answers: 6002 (逻辑填空 too) and 6007 (数字推理).
        post(s, "APIService.aspx/", "method=Android.TiKu.UploadAnswer&v=1&PaperId=7002&UserAuthKey="
                + URLEncoder.encode(AppPrefs.getUserAuthkey(), "UTF-8") + "&AnswerList=" + URLEncoder.encode(
                "[{\"SbjId\":6002,\"SbjType\":1,\"Answer\":\"A\"},{\"SbjId\":6007,\"SbjType\":1,\"Answer\":\"A\"}]", "UTF-8"));
        ZYErrorsActivity errors = Robolectric.buildActivity(ZYErrorsActivity.class).setup().get();
        // The category header shows the subject name once the reply has arrived, so rows are
        // looked for only after that.
        Jobs.waitFor(() -> ((TextView) errors.findViewById(R.id.errors_all)).getText().toString().equals("行测"));
        Jobs.shown(OldExamJobsTest.waitText(errors.getWindow().getDecorView(), "数字推理"));
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(errors.getWindow().getDecorView(), "逻辑填空"))
                .findViewById(R.id.view_error_paper_bg));
        Intent num = shadowOf(errors).getNextStartedActivity();
        assertEquals(ZYErrorsNumActivity.class.getName(), num.getComponent().getClassName());

        // The question list is built from the Intent the category row sent, so it shows the
        // category that was tapped.
        ZYErrorsNumActivity list = Robolectric.buildActivity(ZYErrorsNumActivity.class, num).setup().get();
        Jobs.shown(OldExamJobsTest.waitText(list.getWindow().getDecorView(), "面对困难"));
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(list.getWindow().getDecorView(), "未雨绸缪"))
                .findViewById(R.id.errors_num_rela));
        Intent analysis = shadowOf(list).getNextStartedActivity();
        assertNotNull(analysis);
        assertEquals(ZYTiKuKaoShiAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("6002", analysis.getStringExtra("sbjId"));
        // The analysis was only opened here, so question 6002 must still be in the user's wrong
        // set on the server.
        assertTrue(s.store().userByMobile("13800000001").wrong.containsKey(6002));
    }

    @Test
    public void deleteAWrongQuestionFromItsAnalysis() throws Exception {
        StubServer s = OldQuestionJobsTest.loggedIn();
        handInWrong(s);
        ZYErrorsActivity errors = Robolectric.buildActivity(ZYErrorsActivity.class).setup().get();
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(errors.getWindow().getDecorView(), "逻辑填空"))
                .findViewById(R.id.view_error_paper_bg));
        ZYErrorsNumActivity list = Robolectric.buildActivity(ZYErrorsNumActivity.class,
                shadowOf(errors).getNextStartedActivity()).setup().get();
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(list.getWindow().getDecorView(), "面对困难"))
                .findViewById(R.id.errors_num_rela));

        ZYTiKuKaoShiAnalysisActivity analysis = Robolectric.buildActivity(ZYTiKuKaoShiAnalysisActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The delete control is checked to be visible before the tap, so the tap is not made on a
        // hidden view.
        android.view.View delete = analysis.findViewById(R.id.iv_kaoshi_test_delete_error);
        assertEquals(android.view.View.VISIBLE, delete.getVisibility());
        Jobs.tap(delete);
        // Waiting for the analysis screen to finish puts the store check below after the delete
        // reply has been handled.
        Jobs.waitFor(analysis::isFinishing);
        // Question 6001 is the one handInWrong answered wrongly, and the 面对困难 row opened its
        // analysis.
        assertFalse(s.store().userByMobile("13800000001").wrong.containsKey(6001));
    }
}
