/*
 * Robolectric tests for past-paper sets, resuming from practice records, and the wrong-question
 * and collected-question books. They reuse PaperJobsTest's login, next, tap and submitFromCard,
 * and they start each book through errorOrCollect, with whereCode 105 for wrong questions and 106
 * for collected ones. The page-two test adds twelve papers straight into the stub server's store,
 * under its lock, before the book opens.
 */
package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperAnalysisActivity;
import com.caldalia.activity.wor.ErrorAndCollectRecordActivity;
import com.caldalia.activity.wor.ExamHistoryActivity;
import com.caldalia.activity.wor.ExamHistorySecondActivity;
import com.caldalia.activity.wor.ExamRecordActivity;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** Past papers, save and continue from the practice records, wrong and collected questions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    @Test
    public void pastPaperSetsListPapersThatStart() {
        PaperJobsTest.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class).putExtra("fourColumnId", 11);
        ExamHistoryActivity sets = Robolectric.buildActivity(ExamHistoryActivity.class, i).setup().get();
        View row = TikuJobsTest.waitText(sets, "国考");
        // The count "2套" is looked for anywhere in the window, not only in the set's row.
        assertTrue(Jobs.text(sets.getWindow().getDecorView(), "2套") != null);
        Jobs.tap(((View) row.getParent()).findViewById(R.id.rl_item_exam_history));
        Intent second = PaperJobsTest.next(sets, ExamHistorySecondActivity.class);
        ExamHistorySecondActivity papers = Robolectric.buildActivity(ExamHistorySecondActivity.class, second).setup().get();
        View title = TikuJobsTest.waitText(papers, "副省级");
        View start = ((View) title.getParent()).findViewById(R.id.btn_item_history_second);
        assertEquals("开始", ((TextView) start).getText().toString());
        // The start button must launch the paper screen with the same ZuoTiMoShi "4" and paperId
        // "7001" that pastPaper builds.
        Jobs.tap(start);
        Intent paper = PaperJobsTest.next(papers, PaperActivity.class);
        assertEquals("4", paper.getStringExtra("ZuoTiMoShi"));
        assertEquals("7001", paper.getStringExtra("paperId"));
    }

    @Test
    public void savedPaperContinuesFromRecordsWhereItWasLeft() {
        PaperJobsTest.login();
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, PaperJobsTest.pastPaper(7003, "0")).setup().get();
        // Answering the first question moves the paper on to the next. Its text appearing shows
        // the move happened before back is pressed and the save is confirmed.
        PaperJobsTest.tap(paper, "锲而不舍");
        TikuJobsTest.waitText(paper, "科技的重要性");
        Jobs.tap(paper.findViewById(R.id.tv_paper_back));
        PaperJobsTest.confirm();
        Jobs.waitFor(paper::isFinishing);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamRecordActivity.class).putExtra("fourColumnId", 11);
        ExamRecordActivity records = Robolectric.buildActivity(ExamRecordActivity.class, i).setup().get();
        View title = TikuJobsTest.waitText(records, "2023年广东省考行测真题");
        TextView button = ((View) title.getParent()).findViewById(R.id.btn_record_report);
        // The record of a paper left part-way shows "未做完". Tapping it reopens the paper at the
        // second question, where it was left.
        assertEquals("未做完", button.getText().toString());
        Jobs.tap(button);
        Intent again = PaperJobsTest.next(records, PaperActivity.class);
        PaperActivity resumed = Robolectric.buildActivity(PaperActivity.class, again).setup().get();
        TikuJobsTest.waitText(resumed, "科技的重要性");
        assertEquals("2", ((TextView) resumed.findViewById(R.id.tv_paper_exam_over)).getText().toString());
    }

    @Test
    public void wrongQuestionsListAndPractiseAgainShowsTheAnalysis() {
        PaperJobsTest.login();
        ActivityController<PaperActivity> paper = Robolectric.buildActivity(PaperActivity.class, PaperJobsTest.chapterPaper(1201, "数学运算")).setup();
        // Two answers are given and submitted. The wrong-question book then lists one question for
        // this chapter.
        PaperJobsTest.tap(paper.get(), "180");
        PaperJobsTest.tap(paper.get(), "15");
        PaperJobsTest.submitFromCard(paper);

        ErrorAndCollectRecordActivity book = Robolectric.buildActivity(ErrorAndCollectRecordActivity.class, errorOrCollect(105)).setup().get();
        // The list loads on opening and settles (its rows move into place) before the count is tapped.
        TextView count = (TextView) TikuJobsTest.waitShown(book, "数学运算练习", v -> ((View) v.getParent()).findViewById(R.id.tv_item_error_number));
        assertEquals("1道", count.getText().toString());
        Jobs.tap(count);
        Intent review = PaperJobsTest.next(book, PaperAnalysisActivity.class);
        assertTrue(review.getBooleanExtra("isError", false));
        PaperAnalysisActivity analysis = Robolectric.buildActivity(PaperAnalysisActivity.class, review).setup().get();
        TikuJobsTest.waitText(analysis, "打八折");
        // The explanation stays hidden until an option is tapped in the review. Tapping "200"
        // makes it appear.
        assertNull(Jobs.text(analysis.getWindow().getDecorView(), "正确答案为 B。"));
        PaperJobsTest.tap(analysis, "200");
        TikuJobsTest.waitText(analysis, "正确答案为 B。");
    }

    @Test
    public void collectedQuestionShowsInTheCollectionList() {
        PaperJobsTest.login();
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, PaperJobsTest.chapterPaper(1202, "数字推理")).setup().get();
        TikuJobsTest.waitText(paper, "数列 2, 4, 8, 16");
        Jobs.tap(paper.findViewById(R.id.iv_paper_more));
        // Collect is inside the paper's more-options popup, read as the application's latest popup
        // window.
        Jobs.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_pop_paper_collect));
        Jobs.waitFor(() -> "收藏成功".equals(Jobs.toast()));

        ErrorAndCollectRecordActivity book = Robolectric.buildActivity(ErrorAndCollectRecordActivity.class, errorOrCollect(106)).setup().get();
        // The list loads on opening and settles (its rows move into place) before the count is tapped.
        TextView count = (TextView) TikuJobsTest.waitShown(book, "数字推理练习", v -> ((View) v.getParent()).findViewById(R.id.tv_item_error_number));
        assertEquals("1道", count.getText().toString());
        Jobs.tap(count);
        PaperAnalysisActivity analysis = Robolectric.buildActivity(PaperAnalysisActivity.class,
                PaperJobsTest.next(book, PaperAnalysisActivity.class)).setup().get();
        TikuJobsTest.waitText(analysis, "数列 2, 4, 8, 16");
        TikuJobsTest.waitText(analysis, "正确答案为 C。");
    }

    @Test
    public void aWrongQuestionsRowOfPageTwoOpensItsQuestions() {
        String phone = PaperJobsTest.login();
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            Store.User u = st.userByMobile(phone);
            // Worked example: for n = 12 the paper is named "第12套" and its only question has id
            // 6012. Twelve rows at ten per page put that paper on page two.
            for (int n = 1; n <= 12; n++) { // one wrong question in each of twelve papers: two pages of ten
                JsonObject p = new JsonObject();
                int pid = st.nextId();
                p.addProperty("paperId", pid);
                p.addProperty("fourColumnId", 11);
                p.addProperty("paperName", "第" + n + "套");
                JsonArray ids = new JsonArray();
                ids.add(6000 + n);
                p.add("questionIds", ids);
                st.papers.put(pid, p);
                u.wrong.put(6000 + n, new int[]{pid, 0, 1});
            }
        }
        ErrorAndCollectRecordActivity book = Robolectric.buildActivity(ErrorAndCollectRecordActivity.class, errorOrCollect(105)).setup().get();
        RecyclerView list = book.findViewById(R.id.rlv_public);
        // The first page holds ten rows. Pulling the list loads the second page, bringing the
        // adapter up to twelve.
        Jobs.passTime(() -> list.getAdapter().getItemCount() == 10);
        Jobs.pull(list, 1);
        assertEquals(12, list.getAdapter().getItemCount());
        TextView count = (TextView) TikuJobsTest.waitShown(book, "第12套", v -> ((View) v.getParent()).findViewById(R.id.tv_item_error_number));
        Jobs.tap(count);
        PaperAnalysisActivity analysis = Robolectric.buildActivity(PaperAnalysisActivity.class,
                PaperJobsTest.next(book, PaperAnalysisActivity.class)).setup().get();
        TikuJobsTest.waitText(analysis, "光年是哪种物理量的单位？");
    }

    static Intent errorOrCollect(int whereCode) {
        // Both books use the same activity and column 11. Only whereCode decides which book opens.
        return new Intent(RuntimeEnvironment.getApplication(), ErrorAndCollectRecordActivity.class)
                .putExtra("fourColumnId", 11).putExtra("whereCode", whereCode);
    }
}
