/*
 * Robolectric tests that drive the online question-and-answer screens as a logged-in student. They
 * cover asking a question with a category, a tag and a gallery photo, then finding it on the
 * second pager page but not on the third. They also cover liking, unliking and following up a
 * thread, opening a thread with no active network, and asking about one paper question. Each test
 * logs in through Jobs.login before building its activity, and passes conditions to Jobs.waitFor
 * wherever the screen fills in after setup. withText walks a view tree for an exact text match,
 * and the other test classes in this package call it as well.
 */
package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.mine.online.MentoringAppendActivity;
import com.caldalia.activity.mine.online.MentoringDetailActivity;
import com.caldalia.activity.mine.online.OnlineSupportActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Online Q&A: asking a question with a photo, my and others' questions, a thread with likes and a follow-up. */
@RunWith(RobolectricTestRunner.class)
public class OnlineQandATest {
    /**
     * JUnit runs this after every test, including one that failed an assertion, so Jobs.settle is
     * always reached.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * Depth-first search: the root itself is checked first, then each child subtree in index
     * order, and the first match is returned. It returns null when nothing matches, including when
     * the root is neither a TextView nor a ViewGroup. The comparison is an exact equals on the
     * text, so a padded or longer text does not match. Only the current children of each ViewGroup
     * are visited, so RecyclerView rows that are not laid out are never found.
     */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the ew_dialog list from the first dialog that is still showing and contains it, or
     * null, which lets Jobs.waitFor poll on it. getShownDialogs can hold dialogs shown earlier, so
     * the isShowing check keeps a closed one from being picked.
     */
    private static ExpandableListView examsDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.ew_dialog) != null) {
                return d.getWindow().getDecorView().findViewById(R.id.ew_dialog);
            }
        }
        return null;
    }

    /** A click on a ButterKnife-bound view; it takes the next click only after the main looper has run. */
    private static void click(View view) {
        Jobs.tap(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void askAQuestionWithAPhotoAndFindItInMyQuestions() throws Exception {
        Jobs.login("13800000001", "study2024");
        // The storage permission is granted before the screen is built, ahead of the photo step
        // further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnlineSupportActivity screen = Robolectric.buildActivity(OnlineSupportActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.dayi_tab_viewpager);
        // The pager fills after setup. Page 0 is read as the ask form and page 1 as the
        // own-questions list, so at least two children must exist.
        Jobs.waitFor(() -> pager.getChildCount() >= 2);
        View ask = pager.getChildAt(0);
        View commit = ask.findViewById(R.id.question_ask_commit);
        RecyclerView tags = Jobs.laidOut(ask.findViewById(R.id.question_ask_label_gridview));
        // The tag grid fills later. Four tags are expected, and the later assertion reads adapter
        // item 1 as the tag that was tapped.
        Jobs.waitFor(() -> tags.getAdapter().getItemCount() == 4);
        // A second layout after the adapter fills turns the tag rows into real children, which
        // withText needs in order to find them.
        Jobs.laidOut(tags);

        // The first commit has neither a category nor a tag, and it must produce the category
        // toast. The second commit below has a category but no tag, so validation is expected in
        // that order: category, then tag.
        click(commit);
        assertEquals("课程分类未选择", Jobs.toast());
        // Tapping the category row opens a dialog holding an expandable exam list, found through
        // examsDialog.
        click(ask.findViewById(R.id.question_ask_rela));
        Jobs.waitFor(() -> examsDialog() != null);
        ExpandableListView exams = examsDialog();
        exams.expandGroup(0);
        // Idling the looper applies the expansion, so the child rows exist before getChildAt is
        // called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // In the expanded list, flat position 0 is the group header and positions 1 and 2 are its
        // first two children. Position 2 therefore picks the second child of group 0, which must
        // set the category label checked next.
        exams.performItemClick(exams.getChildAt(2), 2, 0);
        assertEquals("申论", ((TextView) ask.findViewById(R.id.question_ask_selectType)).getText().toString());
        ((EditText) ask.findViewById(R.id.question_ask_content)).setText("大作文怎么分段？");
        click(commit);
        assertEquals("问题标签未选择", Jobs.toast());
        // The tag is tapped by its label text. The following assertion requires the adapter item
        // at index 1 to be checked, so that label must sit at position 1 of the four.
        Jobs.tap(withText(Jobs.laidOut(tags), "题目解析"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((com.caldalia.been.AskQuestionTagsBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tags.getAdapter()).getItem(1)).isCheck());

        // A photo from the gallery: the test stands in for the gallery app.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        // A 40x40 PNG written into the app's cache directory gives the picker result a real file
        // to point at.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(ask.findViewById(R.id.ask_question_camera_image));
        // The camera icon opens a chooser sheet. It is read as the latest dialog right after click
        // has idled the looper, and its gallery entry is tapped by text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Jobs.tap(withText(sheet.getWindow().getDecorView(), "从手机相册中选择"));
        // The gallery choice must start an activity for result. The shadow's record of that
        // request supplies the intent that is checked for ACTION_GET_CONTENT and answered below.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult returns RESULT_OK with the PNG's file URI for that request. After idling,
        // the photo grid must hold exactly one entry.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((android.widget.GridView) ask.findViewById(R.id.add_question_gridview)).getAdapter().getCount());

        click(commit);
        // A successful commit is recognised only by the content field being cleared; no toast or
        // screen change is checked here.
        Jobs.waitFor(() -> ((EditText) ask.findViewById(R.id.question_ask_content)).getText().length() == 0);

        View mine = pager.getChildAt(1);
        RecyclerView list = mine.findViewById(R.id.rlv_online_support);
        // The loop repeats the wait whenever the row disappears between the wait and the second
        // lookup, and it ends only with a non-null row.
        View row = null;
        while (row == null) { // a late reply of the first load may still rebind the list
            Jobs.waitFor(() -> withText(Jobs.laidOut(list), "大作文怎么分段？") != null);
            row = withText(Jobs.laidOut(list), "大作文怎么分段？");
        }
        // withText returns the inner TextView. Climbing parents until the direct child of the
        // RecyclerView gives the whole row, in which the image indicator is looked up.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // A visible image indicator on the row shows that the question was saved together with its
        // photo.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlv_online_support_img).getVisibility());

        // Page 2 is reached through its fragment rather than a pager child: the
        // OnlineSupportFragment whose isMine argument is false. If more than one matches, the last
        // one in the fragment list wins.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView others = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.fragment.mine.OnlineSupportFragment && !f.getArguments().getBoolean("isMine")) {
                others = f.getView().findViewById(R.id.rlv_online_support);
            }
        }
        // This is copied into an effectively final local so that the lambda below can capture it.
        RecyclerView othersList = others;
        Jobs.waitFor(() -> withText(Jobs.laidOut(othersList), "联考考哪几科？") != null);
        // Once another student's question is showing, the new question must be absent from that
        // list.
        assertEquals(null, withText(othersList, "大作文怎么分段？"));
    }

    @Test
    public void aThreadIsLikedUnlikedAndTakesAFollowUp() {
        Jobs.login("13800000001", "study2024");
        // The detail screen is opened directly with isMine true and question id 4001. The same
        // intent is reused at the end of this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MentoringDetailActivity.class)
                .putExtra("isMine", true).putExtra("QId", 4001);
        MentoringDetailActivity detail = Robolectric.buildActivity(MentoringDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.rlv_public);
        // Two rows are expected: row 0 carries the paper-view button, and row 1 carries the like
        // and follow-up controls.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Jobs.laidOut(list);
        assertEquals("查看试题", ((TextView) list.getChildAt(0).findViewById(R.id.tv_watch_paper)).getText().toString());
        // Clearing the started activities makes the next intent read afterwards the one started by
        // this tap.
        shadowOf(detail).clearNextStartedActivities();
        Jobs.tap(list.getChildAt(0).findViewById(R.id.tv_watch_paper));
        Intent paper = Jobs.nextIntent(detail);
        assertEquals(com.caldalia.activity.paper.MentoringSubjectActivity.class.getName(), paper.getComponent().getClassName());
        // With 0 as the default, a missing sbjId extra fails the check against 6005.
        assertEquals(6005, paper.getIntExtra("sbjId", 0));

        // Each tap toggles the like label, first to the liked text and then back. laidOut is
        // called inside each check so that the rebound row is read instead of a stale child.
        Jobs.tap(list.getChildAt(1).findViewById(R.id.tv_item_online_like));
        Jobs.waitFor(() -> "已赞".equals(((TextView) Jobs.laidOut(list).getChildAt(1).findViewById(R.id.question_dianzan_text)).getText().toString()));
        Jobs.tap(list.getChildAt(1).findViewById(R.id.tv_item_online_like));
        Jobs.waitFor(() -> "点赞".equals(((TextView) Jobs.laidOut(list).getChildAt(1).findViewById(R.id.question_dianzan_text)).getText().toString()));

        Jobs.tap(list.getChildAt(1).findViewById(R.id.tv_item_online_asked));
        Intent append = Jobs.nextIntent(detail);
        assertEquals(MentoringAppendActivity.class.getName(), append.getComponent().getClassName());
        // The append screen is built from the intent the detail screen started, so it receives
        // whatever extras that screen set.
        MentoringAppendActivity follow = Robolectric.buildActivity(MentoringAppendActivity.class, append).setup().get();
        ((EditText) follow.findViewById(R.id.question_zhuiwen_content)).setText("那连续打两次折呢？");
        click(follow.findViewById(R.id.question_zhuiwen_commit));
        Jobs.waitFor(follow::isFinishing);
        // Committing must finish the screen with result code 2. That differs from RESULT_OK (-1)
        // and RESULT_CANCELED (0), so it is a code of the app's own.
        assertEquals(2, shadowOf(follow).getResultCode());

        MentoringDetailActivity again = Robolectric.buildActivity(MentoringDetailActivity.class, intent).setup().get();
        RecyclerView rows = again.findViewById(R.id.rlv_public);
        // A fresh detail screen built from the same intent must now list three rows: the two seen
        // before plus the follow-up.
        Jobs.waitFor(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aThreadOpenedWithoutAConnectionOnlySaysSo() {
        Jobs.login("13800000001", "study2024");
        // With the active network info set to null, the device appears offline before the screen
        // is built, so its first load runs without a connection.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MentoringDetailActivity.class)
                .putExtra("isMine", true).putExtra("QId", 4001);
        MentoringDetailActivity detail = Robolectric.buildActivity(MentoringDetailActivity.class, intent).setup().get();
        // The only check is the toast text. It is read through the activity's play_no_connect
        // resource, so the comparison follows the current string.
        assertEquals(detail.getString(R.string.play_no_connect), Jobs.toast());
    }

    @Test
    public void askAboutOnePaperQuestionAndListThoseAsked() {
        Jobs.login("13800000001", "study2024");
        // The current exam, id 1414, is put into AppPrefs before the paper screen is built.
        com.caldalia.been.WorClassTypeInfo exam = new com.caldalia.been.WorClassTypeInfo();
        exam.setExamId(1414);
        com.caldalia.config.AppPrefs.setWorClassTypeInfo(exam);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.caldalia.activity.mine.paperonline.PaperOnlineSupportActivity.class)
                .putExtra("SbjId", 6005).putExtra("subjectId", "11");
        com.caldalia.activity.mine.paperonline.PaperOnlineSupportActivity paper = Robolectric.buildActivity(
                com.caldalia.activity.mine.paperonline.PaperOnlineSupportActivity.class, intent).setup().get();
        ViewPager pager = paper.findViewById(R.id.dayi_tab_viewpager);
        Jobs.waitFor(() -> pager.getChildCount() >= 2);
        View ask = pager.getChildAt(0);
        RecyclerView mine = pager.getChildAt(1).findViewById(R.id.rlv_online_support);
        // Page 1 starts with one earlier question for this paper question. Its adapter can still
        // be null while the wait runs, hence the null check.
        Jobs.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        ((EditText) ask.findViewById(R.id.question_ask_content)).setText("这题为什么选B？");
        // Only the content is filled in. Unlike the general ask form, this commit must succeed
        // without a category or tag, which is shown by the list growing from one row to two.
        click(ask.findViewById(R.id.question_ask_commit));
        Jobs.waitFor(() -> mine.getAdapter().getItemCount() == 2);
    }
}
