/*
 * Drives the question screens against a stub server, mostly with a seeded account whose login
 * screens loggedIn drains. The tabbed screen is switched by tapping a tab view and letting settle
 * run the pager's scroll to its end. Rows are found by the text they show, and each tap is checked
 * against the intent it started or against the server's askQuestions store. starredBy reads a
 * stored question's stars to verify likes. Tests share that store, so seeded items are found by
 * text, counts are bounded rather than exact, and the test that adds a question removes it in a
 * finally block.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.ZYQuestionDetailActivity;
import com.caldalia.activity.ZYQuestionManagerActivity;
import com.caldalia.activity.ZYZhuiWenActivity;
import com.caldalia.activity.mine.online.QuestionDetailActivity;
import com.caldalia.activity.mine.online.QuestionDetailActivity1;
import com.caldalia.been.ZYMyQuestion;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old-version questions: the three tabs, a thread, a like, a follow-up. */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionJobsTest {
    /**
     * Runs after every test so a reply still in flight is finished before the next test starts.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * Scans the question's stars array for the group id and returns true on the first match; a qid
     * absent from the store fails with an exception rather than returning false.
     */
    static boolean starredBy(StubServer s, int qid, int groupId) {
        for (com.google.gson.JsonElement e : s.store().askQuestions.get(qid).getAsJsonArray("stars")) {
            if (e.getAsInt() == groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null until the pager has built that page's view, which is why callers check for null
     * before using the result.
     */
    static RecyclerView rows(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Depth-first search in child order that returns the first Button carrying the id; views of
     * other types with the same id are passed over, and the result is null if nothing matches.
     */
    static View button(View v, int id) {
        if (v instanceof android.widget.Button && v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View b = button(((android.view.ViewGroup) v).getChildAt(i), id);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The question screen's tab, as a user taps it. */
    static View tab(ZYQuestionManagerActivity tabs, int i) {
        // Taps the tab's own view rather than setting the pager's item, so the tab's click path is
        // what moves the pager.
        return ((com.google.android.material.tabs.TabLayout) tabs.findViewById(R.id.dayi_tab)).getTabAt(i).view;
    }

    /** Lets the pager's scroll to the tapped tab's page run to its end, frame by frame as a screen draws. */
    static void settle(ViewPager pager) {
        // Each step advances the pager's scroller one frame; the scroll is done when scrollX
        // reaches currentItem × width, for example item 2 of a 480-wide pager ends at 960.
        Jobs.passTime(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    /** Logs in and forgets the screens the login opened. */
    static StubServer loggedIn() {
        // Every test that calls this shares the seeded account 13800000001 and its questions.
        StubServer s = Jobs.pointAtServer();
        android.app.Activity login = Jobs.login("13800000001", "study2024");
        // The empty loop drains every intent the login queued, so a later nextIntent returns only
        // what the test itself causes.
        while (Jobs.nextIntent(login) != null) {
            continue;
        }
        return s;
    }

    @Test
    public void myAndOthersQuestionsTabsOpenAThreadAndLikeIt() {
        StubServer s = loggedIn();
        ZYQuestionManagerActivity tabs = Robolectric.buildActivity(ZYQuestionManagerActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.dayi_tab_viewpager);
        // Page 1 is the own-questions list, rlv_online_support; page 2 holds others' questions in
        // a different list.
        assertEquals("我的问题", pager.getAdapter().getPageTitle(1).toString());
        Jobs.tap(tab(tabs, 1));
        settle(pager);
        // Other tests may ask questions for this account too: the seeded one is found by the text its row shows.
        Jobs.waitFor(() -> rows(pager, R.id.rlv_online_support) != null
                && Jobs.text(Jobs.laidOut(rows(pager, R.id.rlv_online_support)), "大作文一般要求多少字") != null);
        // Taps the reply button inside the row that holds the seeded question's text, rather than
        // a row chosen by its position.
        Jobs.tap(OldExamJobsTest.row(Jobs.text(Jobs.laidOut(rows(pager, R.id.rlv_online_support)), "大作文一般要求多少字"))
                .findViewById(R.id.btn_online_support_reply));
        Intent open = Jobs.nextIntent(tabs);
        assertEquals(QuestionDetailActivity1.class.getName(), open.getComponent().getClassName());
        int qid = open.getIntExtra("QId", 0);
        // 4002 is the seeded question with that text, so the intent must carry this id.
        assertEquals(4002, qid);

        QuestionDetailActivity1 thread = Robolectric.buildActivity(QuestionDetailActivity1.class, open).setup().get();
        RecyclerView replies = thread.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> Jobs.laidOut(replies).getChildCount() > 0);
        // The like toggles, so the test records the state first and waits for it to flip; this
        // holds whether an earlier run left the question liked or not.
        boolean before = starredBy(s, qid, 10001);
        Jobs.tap(replies.getChildAt(0).findViewById(R.id.tv_item_online_like));
        Jobs.waitFor(() -> starredBy(s, qid, 10001) != before);

        Jobs.tap(tab(tabs, 2));
        settle(pager);
        Jobs.waitFor(() -> rows(pager, R.id.avtivity_myquestion_list) != null
                && rows(pager, R.id.avtivity_myquestion_list).getChildCount() > 0);
        Jobs.waitFor(() -> Jobs.text(Jobs.laidOut(rows(pager, R.id.avtivity_myquestion_list)), "联考考哪几科") != null);
        Jobs.tap(rows(pager, R.id.avtivity_myquestion_list).getChildAt(0).findViewById(R.id.btn_online_support_reply));
        Intent other = Jobs.nextIntent(tabs);
        assertEquals(QuestionDetailActivity.class.getName(), other.getComponent().getClassName());
        assertTrue(s.store().askQuestions.get(other.getIntExtra("QId", 0)).get("userGroupId").getAsInt() != 10001);
    }

    @Test
    public void oldThreadLikeAndAFollowUpThatNeedsItsText() throws Exception {
        StubServer s = loggedIn();
        // The bean is built from JSON with only QuestionId set, so the screen must load everything
        // else from the server.
        Intent in = new Intent().putExtra("questionBeen",
                new Gson().fromJson("{\"QuestionId\":4001}", ZYMyQuestion.ZYMyQuestionBeen.class));
        ZYQuestionDetailActivity detail = Robolectric.buildActivity(ZYQuestionDetailActivity.class, in).setup().get();
        RecyclerView list = detail.findViewById(R.id.avtivity_myquestiondetial_list);
        // At least two rows are needed because row 0 carries the like control and row 1 the
        // follow-up control.
        Jobs.waitFor(() -> list.getAdapter() != null && Jobs.laidOut(list).getChildCount() >= 2);
        OldExamJobsTest.waitText(list, "原价×折扣=售价");
        TextView like = list.getChildAt(0).findViewById(R.id.question_dianzan_text);
        boolean was = starredBy(s, 4001, 10001);
        // The label names the action available, so a question already liked shows the cancel-like
        // text.
        assertEquals(was ? "取消点赞" : "点赞", like.getText().toString());
        Jobs.tap(list.getChildAt(0).findViewById(R.id.question_dianzan_relativlayout));
        Jobs.waitFor(() -> (was ? "点赞" : "取消点赞").equals(like.getText().toString()));
        assertEquals(!was, starredBy(s, 4001, 10001));

        Jobs.tap(list.getChildAt(1).findViewById(R.id.question_zhuiwen_relativlayout));
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZYZhuiWenActivity.class.getName(), ask.getComponent().getClassName());
        ZYZhuiWenActivity zhuiWen = Robolectric.buildActivity(ZYZhuiWenActivity.class, ask).setup().get();
        // The photo grid's cells reuse the id, so the screen's own button is looked up by its type.
        View commit = button(zhuiWen.getWindow().getDecorView(), R.id.question_zhuiwen_commit);
        Jobs.tap(commit);
        // An empty description is refused on the device, with no request made.
        assertEquals("问题描述未填写", ShadowToast.getTextOfLatestToast());
        Jobs.pointAtServer();
        // A photo shot with the camera joins the follow-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView photos = zhuiWen.findViewById(R.id.add_question_gridview);
        // Cell 0 is clicked through the grid's item-click path, as a tap on it would be.
        photos.performItemClick(Jobs.shown(photos.getChildAt(0)), 0, 0);
        // Cleared before the take-photo item builds the file URI, as on the profile screen.
        OldProfileJobsTest.freshFileProvider();
        Jobs.tap(OldProfileJobsTest.sheetItem("拍照"));
        // The path must be the file the screen passed to the camera, because shoot writes to the
        // path it is given and never reads the intent's extra.
        Intent camera = OldProfileJobsTest.shoot(zhuiWen, new File(NetworkUtils.getImageDir(), ZYZhuiWenActivity.QUESTION_IMAGE_FILE));
        shadowOf(zhuiWen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, photos.getAdapter().getCount());
        ((EditText) zhuiWen.findViewById(R.id.question_zhuiwen_title)).setText("八五折追问");
        ((EditText) zhuiWen.findViewById(R.id.question_zhuiwen_content)).setText("那打八五折怎么算？");
        Jobs.tap(commit);
        Jobs.waitFor(zhuiWen::isFinishing);
        assertEquals(2, shadowOf(zhuiWen).getResultCode());
        JsonObject q = s.store().askQuestions.get(4001);
        int entries = q.getAsJsonArray("entries").size();
        // Bounded below rather than exact, because other tests or earlier follow-ups may have
        // appended entries to question 4001.
        assertTrue(entries >= 3);
        // The newest follow-up is the last entry in the list.
        JsonObject mine = q.getAsJsonArray("entries").get(entries - 1).getAsJsonObject();
        assertEquals("八五折追问", mine.get("title").getAsString());
        // The second content item must carry qType 2, a different item from the text typed.
        assertEquals("2", mine.getAsJsonArray("contentList").get(1).getAsJsonObject().get("qType").getAsString());

        shadowOf(detail).receiveResult(ask, 2, shadowOf(zhuiWen).getResultIntent());
        // The list is laid out tall in each check: the window's own smaller layout would recycle the last row.
        Jobs.waitFor(() -> Jobs.laidOut(list).getChildCount() == entries && Jobs.text(Jobs.laidOut(list), "那打八五折怎么算") != null);
    }

    @Test
    public void othersQuestionsPulledUpAndThenDownShowOneAskedSince() {
        // Pulls the others' list one way, adds a question to the store, then pulls back; the
        // reverse pull must show the new question.
        StubServer s = loggedIn();
        ZYQuestionManagerActivity tabs = Robolectric.buildActivity(ZYQuestionManagerActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.dayi_tab_viewpager);
        Jobs.tap(tab(tabs, 2));
        settle(pager);
        Jobs.waitFor(() -> rows(pager, R.id.avtivity_myquestion_list) != null
                && Jobs.text(Jobs.laidOut(rows(pager, R.id.avtivity_myquestion_list)), "联考考哪几科") != null);
        RecyclerView list = rows(pager, R.id.avtivity_myquestion_list);
        Jobs.pull(list, 1);
        // deepCopy leaves the seeded question 4003 untouched; only the copy gets the new id 4903
        // and new text.
        com.google.gson.JsonObject asked = s.store().askQuestions.get(4003).deepCopy();
        asked.addProperty("questionId", 4903);
        asked.getAsJsonArray("entries").get(0).getAsJsonObject().getAsJsonArray("contentList").get(0).getAsJsonObject()
                .addProperty("qContent", "判断推理先练哪类？");
        // Synchronized on the store object, which the stub server's thread also reads while
        // answering.
        synchronized (s.store()) {
            s.store().askQuestions.put(4903, asked);
        }
        try {
            Jobs.pull(list, -1);
            assertNotNull(Jobs.text(Jobs.shown(list), "判断推理先练哪类？"));
        } finally {
            // Removed in finally so the added question cannot leak into other tests even if the
            // assertion fails.
            synchronized (s.store()) {
                s.store().askQuestions.remove(4903);
            }
        }
    }

    @Test
    public void askATabQuestionAndFindItInMyQuestions() {
        Jobs.pointAtServer();
        android.app.Activity login = Jobs.login("13800000002", "exam2024"); // not the account whose seeded questions the other tests open
        while (Jobs.nextIntent(login) != null) {
            continue;
        }
        ZYQuestionManagerActivity tabs = Robolectric.buildActivity(ZYQuestionManagerActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.dayi_tab_viewpager);
        View ask = null;
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            ask = f instanceof com.caldalia.fragment.mine.AskQuestionFragment ? f.getView() : ask;
        }
        RecyclerView tags = ask.findViewById(R.id.question_ask_label_gridview);
        // Waits for the labels to load from the server before one is tapped.
        Jobs.waitFor(() -> tags.getAdapter().getItemCount() > 0);
        View form = ask;
        Jobs.tap(form.findViewById(R.id.question_ask_rela));
        // Idles the main looper so the tap's dialog is actually shown before the test looks for
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Jobs.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ew_dialog) != null);
        android.widget.ExpandableListView exams = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ew_dialog);
        // Expanding group 0 puts its children in the list, so position 1 is the first child under
        // the group header.
        exams.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        exams.performItemClick(Jobs.shown(exams.getChildAt(1)), 1, 0);
        ((EditText) form.findViewById(R.id.question_ask_content)).setText("旧版提问：资料分析怎么提速？");
        Jobs.tap(Jobs.text(Jobs.laidOut(tags), "题目解析"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Jobs.tap(form.findViewById(R.id.question_ask_commit));
        // The content field being emptied is the sign that the question was accepted.
        Jobs.waitFor(() -> ((EditText) form.findViewById(R.id.question_ask_content)).getText().length() == 0);

        Jobs.tap(tab(tabs, 1));
        settle(pager);
        Jobs.waitFor(() -> rows(pager, R.id.rlv_online_support) != null
                && Jobs.text(Jobs.laidOut(rows(pager, R.id.rlv_online_support)), "旧版提问：资料分析怎么提速？") != null);
        // The others' tab, made beside it, has its reply in too before the test ends.
        Jobs.waitFor(() -> rows(pager, R.id.avtivity_myquestion_list) != null
                && rows(pager, R.id.avtivity_myquestion_list).getAdapter() != null);
    }

    @Test
    public void aThreadOpenedWithoutAConnectionOnlySaysSo() {
        loggedIn();
        // A null active network makes the screen report no connection at once; the test expects
        // only that toast.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent in = new Intent().putExtra("isMine", true).putExtra("QId", 4001);
        QuestionDetailActivity1 thread = Robolectric.buildActivity(QuestionDetailActivity1.class, in).setup().get();
        assertEquals(thread.getString(R.string.play_no_connect), Jobs.toast());
    }

    @Test
    public void aThreadTakesAFollowUpAndOpensTheQuestionItWasAskedOn() {
        loggedIn();
        Intent in = new Intent().putExtra("isMine", true).putExtra("QId", 4001).putExtra("isType", "1");
        QuestionDetailActivity1 thread = Robolectric.buildActivity(QuestionDetailActivity1.class, in).setup().get();
        RecyclerView replies = thread.findViewById(R.id.rlv_public);
        // Waits until the replies include the one offering to view the question, before it taps
        // anything.
        Jobs.waitFor(() -> Jobs.text(Jobs.laidOut(replies), "查看试题") != null);
        // The teacher's reply takes a follow-up on the same question.
        Jobs.tap(Jobs.text(Jobs.laidOut(replies), "追问"));
        Intent append = Jobs.nextIntent(thread);
        assertEquals(com.caldalia.activity.mine.online.MentoringAppendActivity.class.getName(), append.getComponent().getClassName());
        assertEquals(4001, append.getIntExtra("QId", 0));
        Jobs.tap(Jobs.text(Jobs.laidOut(replies), "查看试题"));
        Intent look = Jobs.nextIntent(thread);
        assertEquals(com.caldalia.activity.paper.QuestionLookActivity.class.getName(), look.getComponent().getClassName());
        // 6005 is the subject id the seeded thread 4001 points at.
        assertEquals(6005, look.getIntExtra("sbjId", 0));

        com.caldalia.activity.paper.QuestionLookActivity q =
                Robolectric.buildActivity(com.caldalia.activity.paper.QuestionLookActivity.class, look).setup().get();
        androidx.viewpager.widget.ViewPager page = q.findViewById(R.id.view_page_paper);
        // One page, because the viewer is opened on a single question.
        Jobs.waitFor(() -> page.getAdapter().getCount() == 1);
        assertTrue(((TextView) q.findViewById(R.id.tvPaperTypeName)).getText().length() > 0);
    }
}
