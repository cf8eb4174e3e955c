/*
 * Robolectric tests that drive the homework screens against the stub server. They cover the task
 * list, answering a paper, the answer card with its correction choice, the report, the records and
 * attachments. Before each test a login runs, and its started activities are drained. Tests that
 * add tasks or records to the shared Store do so under its monitor, and they take them out again
 * in a finally block so later tests see the seeded data. The helper next must be called after the
 * tap that starts a screen: it waits for that intent, checks its target and builds the activity
 * from it, so the intent's extras reach the new screen.
 */
package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.wor.task.AdjunctLockActivity;
import com.caldalia.activity.wor.task.TaskCardActivity;
import com.caldalia.activity.wor.task.TaskListActivity;
import com.caldalia.activity.wor.task.TaskPaperActivity;
import com.caldalia.activity.wor.task.TaskRecordActivity;
import com.caldalia.activity.wor.task.TaskReportActivity;
import com.caldalia.testsupport.Jobs;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Homework (作业) of the essay columns: list, answer, answer sheet, correction, report, records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeworkJobsTest {
    @After
    public void waitForLastReply() {
        // Runs after every test, so whatever Jobs.settle waits for is done before the next test's
        // login.
        Jobs.settle();
    }


    @Before
    public void login() {
        // Logs in as the seeded study user before each test.
        Activity login = Jobs.login("13800000001", "study2024");
        // The empty loop pops every activity the login screen started, so none of them is taken
        // later for a screen a test opens.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    static View waitText(Activity a, String s) {
        // A one-element array lets the lambda hand out the view it finds, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        Jobs.waitFor(() -> {
            // Each poll first runs 100 ms of main-looper time, so posted work and arrived replies
            // are handled before the search.
            idle();
            // The wait ends once some view under the decor view shows the text; that view is kept
            // in found[0] and returned.
            return (found[0] = Jobs.text(a.getWindow().getDecorView(), s)) != null;
        });
        return found[0];
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] i = new Intent[1];
        // Polls until Jobs.nextIntent yields an intent started from the given activity.
        Jobs.waitFor(() -> (i[0] = Jobs.nextIntent(from)) != null);
        // Checks the intent targets the expected class by name, so landing on another screen fails
        // here rather than at a later findViewById.
        assertEquals(screen.getName(), i[0].getComponent().getClassName());
        // Builds the screen from that same intent, so the extras the caller put in reach it, and
        // setup takes it through to resumed.
        return Robolectric.buildActivity(screen, i[0]).setup().get();
    }

    static void idle() {
        // Moves the main looper clock on by 100 ms, running every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void essayHomeworkFromTheTabIsAnsweredCorrectedAndShownInReportAndRecords() {
        MainActivity main = TikuJobsTest.tikuTabLoggedIn();
        TikuJobsTest.column(main, "申论");
        // The homework entry is tapped through the parent of its text view.
        View homework = TikuJobsTest.waitShown(main, "作业", v -> (View) v.getParent());
        Jobs.tap(homework);
        TaskListActivity tasks = next(main, TaskListActivity.class);
        // 1421 is the column id the list was opened with, the same id previewTasks gives its tasks
        // as directoryId.
        assertEquals(1421, tasks.getIntent().getIntExtra("fourColumnId", 0));
        Jobs.tap(waitText(tasks, "行测专项"));
        RecyclerView packages = tasks.findViewById(R.id.rlv_task_type);
        Jobs.repliesIn(); // the lists' loads for the first package are in, so none lands after the next pick's
        idle();
        // Position 1 of the package list is the second package, picked once the first one's loads
        // are in.
        Jobs.tap(packages.findViewHolderForAdapterPosition(1).itemView);
        // The second tab of the classify bar is picked before the task row is searched for.
        Jobs.tap(((TabLayout) tasks.findViewById(R.id.tab_task_classify)).getTabAt(1).view);
        // The tap goes to the status view in the row of the task, not to its title.
        Jobs.tap(TikuJobsTest.waitShown(tasks, "申论大作文批改", v -> ((View) v.getParent()).findViewById(R.id.tv_task_status)));

        TaskPaperActivity paper = next(tasks, TaskPaperActivity.class);
        waitText(paper, "请作答");
        ((EditText) paper.findViewById(R.id.et_task_respond)).setText("坚持党建引领，推动群众参与");
        Jobs.tap(paper.findViewById(R.id.tv_task_save));
        assertEquals("缓存成功", Jobs.toast());
        Jobs.tap(paper.findViewById(R.id.tv_task_paper_card));

        TaskCardActivity card = next(paper, TaskCardActivity.class);
        Jobs.tap(card.findViewById(R.id.tv_task_card_confirm));
        idle();
        Dialog correct = ShadowDialog.getLatestDialog();
        // The teacher option is hidden for this task, while the mode-3 paper of a later test shows
        // both options.
        assertEquals(View.GONE, correct.findViewById(R.id.rb_correct_teacher).getVisibility());
        Jobs.tap(correct.findViewById(R.id.rb_correct_intellect));
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Picking the intelligent correction leads to a second dialog whose text starts with the
        // hand-in question.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_card_dialog_content)).getText().toString().startsWith("确认交卷吗"));
        Jobs.tap(confirm.findViewById(R.id.tv_card_dialog_confirm));

        TaskReportActivity report = next(card, TaskReportActivity.class);
        TextView score = report.findViewById(R.id.tv_task_report_score);
        // Waits for the score the stub's correction gives, shown as "20.0".
        Jobs.waitFor(() -> "20.0".equals(score.getText().toString()));
        assertEquals("查看批改结果", ((TextView) report.findViewById(R.id.tv_report_confirm)).getText().toString());
        Jobs.tap(report.findViewById(R.id.tv_report_confirm));
        waitText(next(report, TaskPaperActivity.class), "法治"); // a knowledge point of the sub-question, shown in its analysis

        // The task list is still open, so its right bar text opens the records screen.
        Jobs.tap(tasks.findViewById(R.id.public_right_text));
        TaskRecordActivity records = next(tasks, TaskRecordActivity.class);
        // The first tab's list (rows or the empty view) is in before another tab is picked.
        RecyclerView recordList = records.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> recordList.getAdapter().getItemCount() > 0);
        // The correct title opens the chooser of record tabs.
        Jobs.tap(records.findViewById(R.id.tv_task_correct_title));
        Jobs.tap(waitText(records, "随堂练习"));
        // In the 随堂练习 tab, the status view of the row opens that record's report.
        Jobs.tap(((View) waitText(records, "申论大作文批改").getParent()).findViewById(R.id.tv_correct_status));
        assertNotNull(next(records, TaskReportActivity.class));
    }

    @Test
    public void aTeachersRemarkAndPictureShowInTheCorrectedHomework() {
        com.caldalia.stubserver.Store st = Jobs.pointAtServer().store();
        // Gson's parseString is lenient, so unquoted keys and single quotes are accepted. The
        // teacher's picture URL points at the stub server's own base URL.
        com.google.gson.JsonObject rec = com.google.gson.JsonParser.parseString("{taskRecordId: 9950, taskId: 9004, submitted: true,"
                + " state: 1, correctionMode: 1, examScore: 15, scores: {'9411': '15'}, answers: {'9411': {UserAnswer: '资金不足',"
                + " TeacherMemo: '要点齐全，表述简练', TeacherImage: '" + Jobs.pointAtServer().baseUrl() + "images/remark-1.png'}}}").getAsJsonObject();
        // Every write to the store here is made under its monitor.
        synchronized (st) {
            // The record gets the logged-in user's groupId as its userId, so it belongs to that
            // user.
            rec.addProperty("userId", st.userByMobile("13800000001").groupId);
            st.taskRecords.put(9950, rec);
        }
        try {
            // The report is opened directly with task 9004 and record 9950, so no list is walked.
            TaskReportActivity report = Robolectric.buildActivity(TaskReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TaskReportActivity.class).putExtra("taskId", 9004).putExtra("taskRecordId", 9950)).setup().get();
            Jobs.tap(waitText(report, "查看批改结果"));
            TaskPaperActivity paper = next(report, TaskPaperActivity.class);
            waitText(paper, "要点齐全，表述简练");
            // The single adjunct in the analysis list is the teacher's picture.
            assertEquals(1, ((RecyclerView) paper.findViewById(R.id.rlv_task_analysis_adjunct)).getAdapter().getItemCount());
        } finally {
            synchronized (st) {
                // Record 9950 is removed even when an assertion failed, so other tests never see
                // it.
                st.taskRecords.remove(9950);
            }
        }
    }

    @Test
    public void aPackagePickedAgainPagesOnWhenPulledUp() {
        try {
            TaskListActivity tasks = previewTasks(false);
            // The list is found from a row of the first page, through listOf.
            RecyclerView list = listOf(waitText(tasks, "行测预习1"));
            Jobs.repliesIn(); // the opening's second load of page 1 is in
            // One pull up loads page 2: 10 rows plus the 11th task makes 11.
            Jobs.pull(list, 1);
            assertEquals(11, list.getAdapter().getItemCount());
            // Pick 1 waits for a count of 1; pick 0 waits for exactly 10, which is page 1 alone,
            // so the earlier page 2 must have been dropped.
            for (int pick : new int[]{1, 0}) { // 申论批改 (none of them), then 行测专项 again: its page 1
                // The bar text opens the package picker again before each pick.
                Jobs.tap(tasks.findViewById(R.id.public_bar_text));
                idle();
                Jobs.tap(((RecyclerView) tasks.findViewById(R.id.rlv_task_type)).findViewHolderForAdapterPosition(pick).itemView);
                Jobs.waitFor(() -> list.getAdapter().getItemCount() == (pick == 0 ? 10 : 1));
            }
            // After the re-pick, one pull has to load page 2 again and give 11 as before.
            Jobs.pull(list, 1);
            assertEquals(11, list.getAdapter().getItemCount());
        } finally {
            removePreviewTasks();
        }
    }

    @Test
    public void aCorrectionTabPickedAgainPagesOnWhenPulledUp() {
        try {
            // The tasks are made handed in, so that they show up in the records screen.
            TaskListActivity tasks = previewTasks(true);
            Jobs.tap(tasks.findViewById(R.id.public_right_text));
            TaskRecordActivity records = next(tasks, TaskRecordActivity.class);
            RecyclerView list = listOf(waitText(records, "行测预习1"));
            Jobs.repliesIn();
            Jobs.pull(list, 1);
            assertEquals(11, list.getAdapter().getItemCount());
            for (String tab : new String[]{"随堂练习", "课前预习"}) { // another tab, then this one again: its page 1
                Jobs.tap(records.findViewById(R.id.tv_task_correct_title));
                Jobs.tap(waitText(records, tab));
                // For 随堂练习 any count below 11 will do. Back on 课前预习 it must be 10, page 1 again.
                Jobs.waitFor(() -> "课前预习".equals(tab) ? list.getAdapter().getItemCount() == 10 : list.getAdapter().getItemCount() < 11);
            }
            Jobs.pull(list, 1);
            assertEquals(11, list.getAdapter().getItemCount());
        } finally {
            removePreviewTasks();
        }
    }

    /** 11 课前预习 tasks of 行测专项 in the essay column (a page of 10 and one), handed in or not; its task list. */
    static TaskListActivity previewTasks(boolean handedIn) {
        com.caldalia.stubserver.Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            for (int i = 1; i <= 11; i++) {
                com.google.gson.JsonObject t = st.tasks.get(9001).deepCopy();
                t.addProperty("taskId", 9900 + i);
                t.addProperty("directoryId", 1421);
                t.addProperty("taskName", "行测预习" + i);
                st.tasks.put(9900 + i, t);
                if (handedIn) {
                    com.google.gson.JsonObject rec = new com.google.gson.JsonObject();
                    rec.addProperty("taskRecordId", 9900 + i);
                    rec.addProperty("taskId", 9900 + i);
                    rec.addProperty("userId", st.userByMobile("13800000001").groupId);
                    rec.addProperty("submitted", true);
                    rec.addProperty("state", 2);
                    rec.add("answers", new com.google.gson.JsonObject());
                    st.taskRecords.put(9900 + i, rec);
                }
            }
        }
        MainActivity main = TikuJobsTest.tikuTabLoggedIn();
        TikuJobsTest.column(main, "申论");
        Jobs.tap(TikuJobsTest.waitShown(main, "作业", v -> (View) v.getParent()));
        return next(main, TaskListActivity.class);
    }

    /**
     * Removes tasks and records for all 11 ids, including record ids that previewTasks(false)
     * never added.
     */
    static void removePreviewTasks() {
        com.caldalia.stubserver.Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            for (int i = 1; i <= 11; i++) {
                st.tasks.remove(9900 + i);
                st.taskRecords.remove(9900 + i);
            }
        }
    }

    /** The list a row of it is in. */
    static RecyclerView listOf(View row) {
        // Walks up the parents until a RecyclerView is reached. A row outside any list ends in a
        // failed cast once the parent is no longer a View.
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (RecyclerView) row;
    }

    @Test
    public void aWordFileAnswerIsUploadedAndKeptWhenTheHomeworkIsSaved() throws Exception {
        // A small file with a .docx name is used as the picked document.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.docx");
        Files.write(doc.toPath(), "word".getBytes("UTF-8"));
        // paperStatus 0 with taskRecordId 0 opens task 9004 for a fresh answer.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskPaperActivity.class)
                .putExtra("paperStatus", 0).putExtra("taskId", 9004).putExtra("taskRecordId", 0);
        TaskPaperActivity paper = Robolectric.buildActivity(TaskPaperActivity.class, start).setup().get();
        waitText(paper, "请作答");
        Jobs.tap(paper.findViewById(R.id.iv_task_add_document));
        idle();
        // The add-document tap starts an activity for a result; its ACTION_GET_CONTENT intent is
        // answered with the file's Uri.
        Intent pick = shadowOf(paper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(paper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // The toast count is taken before the save, so the wait sees a new toast and not an older
        // one.
        int toasts = ShadowToast.shownToastCount();
        Jobs.tap(paper.findViewById(R.id.tv_task_save));
        Jobs.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("缓存成功", Jobs.toast());
        // Going back asks for confirmation, and btn_pos confirms it; the test then waits for the
        // paper to finish.
        Jobs.tap(paper.findViewById(R.id.tv_task_paper_back));
        idle();
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Jobs.waitFor(paper::isFinishing);

        // A copy of the start intent with paperStatus 1 reopens the saved answer, which must list
        // the uploaded file as its one adjunct.
        TaskPaperActivity again = Robolectric.buildActivity(TaskPaperActivity.class,
                new Intent(start).putExtra("paperStatus", 1)).setup().get();
        waitText(again, "请作答");
        RecyclerView adjuncts = again.findViewById(R.id.rlv_task_adjunct);
        assertEquals(1, adjuncts.getAdapter().getItemCount());
    }

    @Test
    public void anAlbumPhotoAnswerIsUploadedAndKeptWhenTheHomeworkIsSaved() throws Exception {
        // The storage read permission is granted before the album is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8 by 8 bitmap compressed as PNG gives the picker a real image file.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskPaperActivity.class)
                .putExtra("paperStatus", 0).putExtra("taskId", 9004).putExtra("taskRecordId", 0);
        TaskPaperActivity paper = Robolectric.buildActivity(TaskPaperActivity.class, start).setup().get();
        waitText(paper, "请作答");
        Jobs.tap(paper.findViewById(R.id.iv_task_add_img));
        idle();
        // The dialog's second button is the album choice, which starts an ACTION_PICK.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2));
        Intent pick = shadowOf(paper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(paper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView adjuncts = paper.findViewById(R.id.rlv_task_adjunct);
        // The photo has to show in the adjunct list before the save is tapped.
        Jobs.waitFor(() -> adjuncts.getAdapter().getItemCount() > 0);
        int toasts = ShadowToast.shownToastCount();
        Jobs.tap(paper.findViewById(R.id.tv_task_save));
        Jobs.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("缓存成功", Jobs.toast());
    }

    @Test
    public void aHomeworkThatTakesBothCorrectionsOffersBothAndGoesOnToSubmit() {
        // Task 9003 with taskCorrectionMode 3 and a single writing subject is handed to the card
        // as a Parcelable, along with its subject list.
        com.caldalia.been.TaskPaperInfo info = new com.google.gson.Gson().fromJson("{taskId: 9003, taskCorrectionMode: 3,"
                + " subjects: [{sbjTypeName: '文章写作', son: [{sbjId: 9311, sbjTypeName: '文章写作'}]}]}", com.caldalia.been.TaskPaperInfo.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskCardActivity.class)
                .putExtra("paperStatus", 1).putExtra("taskPaperInfo", info)
                .putParcelableArrayListExtra("subjectInfoList", new java.util.ArrayList<>(info.getSubjects()));
        TaskCardActivity card = Robolectric.buildActivity(TaskCardActivity.class, start).setup().get();
        Jobs.tap(card.findViewById(R.id.tv_task_card_confirm));
        idle();
        Dialog correct = ShadowDialog.getLatestDialog();
        // With mode 3 the intelligent option shows; picking the teacher option still leads on to
        // the hand-in dialog.
        assertEquals(View.VISIBLE, correct.findViewById(R.id.rb_correct_intellect).getVisibility());
        Jobs.tap(correct.findViewById(R.id.rb_correct_teacher));
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_card_dialog_confirm));
    }

    @Test
    public void anAttachmentOpensInTheViewerOfItsType() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.docx");
        Files.write(doc.toPath(), "word".getBytes("UTF-8"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AdjunctLockActivity.class)
                .putExtra("adjunctPath", doc.getPath());
        // Given a .docx path, the lock screen starts a viewer on the file's Uri and finishes
        // itself during setup.
        AdjunctLockActivity lock = Robolectric.buildActivity(AdjunctLockActivity.class, start).setup().get();
        Intent view = shadowOf(lock).getNextStartedActivity();
        assertEquals(Uri.fromFile(doc), view.getData());
        assertTrue(lock.isFinishing());
    }
}
