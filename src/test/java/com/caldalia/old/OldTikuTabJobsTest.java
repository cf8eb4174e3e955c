/*
 * Hosts question-bank tab fragments one at a time in a bare FragmentActivity, then follows a tap
 * from each list to the screen it starts. A past paper opens for answering and then its answer
 * card, and a chapter or section opens a question set built from it. An essay paper opens the 申论
 * screen. Each started intent is read from the host's shadow and built into a real activity with
 * the same intent, so the extras the list put in drive the next screen. Every test logs in through
 * OldQuestionJobsTest.loggedIn before hosting its page.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldalia.R;
import com.caldalia.activity.paper.PaperAnswerCardActivity;
import com.caldalia.activity.tiku.ZYTiKuKaoShiTestAvtivity;
import com.caldalia.activity.tiku.shenlun.ZYTiKuShenLunActivity;
import com.caldalia.fragment.ZYPastExamPapersExpoundingFragment;
import com.caldalia.fragment.ZYPastExamPapersLineTestFragment;
import com.caldalia.fragment.live.LineTestFragment;
import com.caldalia.fragment.tiku.ZYTiKuTestFragment;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other-version question-bank tab pages (hosted by no screen of this version): chapters and the daily
 * practice, past papers, answering one, the 申论 screen. */
@RunWith(RobolectricTestRunner.class)
public class OldTikuTabJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** Shows the tab page in a bare host screen, as the old tab bar would. */
    static FragmentActivity host(Fragment page) {
        // setup() runs the activity through to resumed, so it has a content view for the fragment
        // to be added to.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow rather than commit attaches the fragment's view before host returns, so
        // callers can look up its views at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @Test
    public void pastPapersByExamOpenOneForAnswering() {
        OldQuestionJobsTest.loggedIn();
        FragmentActivity host = host(new ZYPastExamPapersLineTestFragment());
        ExpandableListView list = host.findViewById(R.id.pastexampapers_linetest_list);
        // The adapter is set only once the reply arrives, so it is checked for null before its
        // groups are counted.
        Jobs.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        // Expanding only marks the group as open; layout has to run before its child rows exist as
        // views that tapRow can reach.
        Jobs.laidOut(list);
        // The group title carries its paper count as well as the exam name.
        org.junit.Assert.assertNotNull(Jobs.text(list, "公务员行测（3套）"));
        // The group's second paper.
        OldCourseJobsTest.tapRow(list, 2);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiTestAvtivity.class.getName(), open.getComponent().getClassName());
        // The paper id travels as a string extra, unlike the int ids the timed-paper tests put in.
        assertEquals("7002", open.getStringExtra("paperId"));

        ZYTiKuKaoShiTestAvtivity paper = Robolectric.buildActivity(ZYTiKuKaoShiTestAvtivity.class, open).setup().get();
        TextView count = paper.findViewById(R.id.view_kaoshi_test_option);
        // The counter reads as current/total, so "/5" means all five questions of paper 7002 have
        // loaded.
        Jobs.waitFor(() -> count.getText().toString().endsWith("/5"));
        assertEquals("单选题", ((TextView) paper.findViewById(R.id.tv_kaoshi_test_ti_name)).getText().toString());

        // Tapping the counter is the way from a paper to its answer card.
        Jobs.tap(count);
        Intent card = shadowOf(paper).getNextStartedActivity();
        assertEquals(PaperAnswerCardActivity.class.getName(), card.getComponent().getClassName());
        PaperAnswerCardActivity cards = Robolectric.buildActivity(PaperAnswerCardActivity.class, card).setup().get();
        androidx.recyclerview.widget.RecyclerView groups = cards.findViewById(R.id.recy_kaoshi_answer_card);
        // The card's groups come from a reply into a RecyclerView, so its item count is awaited.
        Jobs.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
    }

    @Test
    public void bankTabShowsChaptersAndTheDailyPracticeAndOpensAChapter() {
        OldQuestionJobsTest.loggedIn();
        FragmentActivity host = host(new ZYTiKuTestFragment());
        // The chapter's view is kept so it can be tapped after the daily-practice check below.
        android.view.View chapter = OldExamJobsTest.waitText(host.getWindow().getDecorView(), "言语理解与表达");
        // ll_daily is visible from the layout on; the daily practice's reply fills tv_leiji.
        Jobs.waitFor(() -> ((TextView) host.findViewById(R.id.tv_leiji)).getText().length() > 0);
        // Only the first four characters are fixed; the rest of tv_leiji carries a count.
        assertEquals("累计练习", ((TextView) host.findViewById(R.id.tv_leiji)).getText().toString().substring(0, 4));
        Jobs.tap(chapter);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiTestAvtivity.class.getName(), open.getComponent().getClassName());
        // A whole chapter is opened with its id as a string plus a practice mode of "3"; no
        // section id is passed.
        assertEquals("110", open.getStringExtra("ZhangJieOneId"));
        assertEquals("3", open.getStringExtra("ZuoTiMoShi"));
    }

    @Test
    public void lineTestTabOpensAChapterSection() {
        OldQuestionJobsTest.loggedIn();
        FragmentActivity host = host(new LineTestFragment());
        ExpandableListView list = host.findViewById(R.id.tiku_list);
        Jobs.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        // The chapter's second section.
        OldCourseJobsTest.tapRow(list, 2);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZYTiKuKaoShiTestAvtivity.class.getName(), open.getComponent().getClassName());
        // A section is opened with both its chapter id (110) and its own id (1102).
        assertEquals("110", open.getStringExtra("ZhangJieOneId"));
        assertEquals("1102", open.getStringExtra("ZhangJieTwoId"));

        // The paper is put together from the section's questions (片段阅读: 6003, 6004).
        ZYTiKuKaoShiTestAvtivity paper = Robolectric.buildActivity(ZYTiKuKaoShiTestAvtivity.class, open).setup().get();
        TextView count = paper.findViewById(R.id.view_kaoshi_test_option);
        // "/2" matches the two questions of the section named above.
        Jobs.waitFor(() -> count.getText().toString().endsWith("/2"));
        assertEquals("单选题", ((TextView) paper.findViewById(R.id.tv_kaoshi_test_ti_name)).getText().toString());
    }

    @Test
    public void pastEssayPapersOpenOneWithItsMaterialAndQuestions() {
        OldQuestionJobsTest.loggedIn();
        FragmentActivity host = host(new ZYPastExamPapersExpoundingFragment());
        ExpandableListView list = host.findViewById(R.id.pastexampapers_expounding_list);
        Jobs.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        // As with the past papers, layout runs before a child row is tapped.
        Jobs.laidOut(list);
        // Row 0 is the expanded group's header, so row 1 is its first paper.
        OldCourseJobsTest.tapRow(list, 1);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZYTiKuShenLunActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7005", open.getStringExtra("paperId"));

        ZYTiKuShenLunActivity essay = Robolectric.buildActivity(ZYTiKuShenLunActivity.class, open).setup().get();
        // The title is read right after setup, with no wait before it.
        assertEquals("2023年国家公务员考试申论真题（副省级）", ((TextView) essay.findViewById(R.id.shenlun_title)).getText().toString());
        // The content checks live in essayShows so the same paper can be checked the same way from
        // elsewhere.
        essayShows(essay);
    }

    /** The 申论 screen shows paper 7005's material and its two questions, numbered. */
    static void essayShows(ZYTiKuShenLunActivity essay) {
        android.view.View root = essay.getWindow().getDecorView();
        // Each text is waited for in turn; the question texts include their leading numbers, so
        // the check also covers the numbering.
        OldExamJobsTest.waitText(root, "给定资料1：某市近年推进老旧小区改造");
        OldExamJobsTest.waitText(root, "1. 根据给定资料1，概括");
        OldExamJobsTest.waitText(root, "2. 针对上述问题");
    }
}
