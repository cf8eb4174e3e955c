package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.mine.online.MentoringAppendActivity;
import com.caldalia.activity.mine.online.MentoringDetailActivity;
import com.caldalia.activity.mine.online.OnlineSupportActivity;
import com.caldalia.fragment.mine.OnlineSupportFragment;
import com.caldalia.testsupport.Jobs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Online Q&A: my and others' questions, a thread with likes and a follow-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class OnlineQaTest {

    static RecyclerView questions(OnlineSupportActivity online, int tab) {
        ((ViewPager) online.findViewById(R.id.dayi_tab_viewpager)).setCurrentItem(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<OnlineSupportFragment> lists = new ArrayList<>();
        for (Fragment f : online.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineSupportFragment && f.getView() != null) {
                lists.add((OnlineSupportFragment) f);
            }
        }
        boolean mine = tab == 1;
        for (OnlineSupportFragment f : lists) {
            if (f.getArguments().getBoolean("isMine") == mine) {
                return f.getView().findViewById(R.id.rlv_online_support);
            }
        }
        throw new AssertionError("no list for tab " + tab);
    }

    @Test
    public void myAndOthersQuestionsOpenTheirThread() {
        Jobs.login("13800000001", "study2024");
        OnlineSupportActivity online = Robolectric.buildActivity(OnlineSupportActivity.class).setup().get();
        RecyclerView mine = questions(online, 1);
        Jobs.waitFor(() -> MineScreens.laidOut(mine).getChildCount() == 2);
        RecyclerView others = questions(online, 2);
        Jobs.waitFor(() -> MineScreens.laidOut(others).getChildCount() == 2);
        shadowOf(online).clearNextStartedActivities();
        others.getChildAt(0).findViewById(R.id.btn_online_support_reply).performClick();
        Intent thread = shadowOf(online).getNextStartedActivity();
        assertEquals(MentoringDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(false, thread.getBooleanExtra("isMine", true));
    }

    @Test
    public void askAQuestionWithExamSubjectAndTagAndSeeItAmongMine() {
        Jobs.login("13800000001", "study2024");
        OnlineSupportActivity online = Robolectric.buildActivity(OnlineSupportActivity.class).setup().get();
        Fragment ask = null;
        for (Fragment f : online.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.fragment.mine.AskQuestionFragment) {
                ask = f;
            }
        }
        View form = ask.getView();
        RecyclerView tags = form.findViewById(R.id.question_ask_label_gridview);
        Jobs.waitFor(() -> MineScreens.laidOut(tags).getChildCount() > 0);
        form.findViewById(R.id.question_ask_commit).performClick();
        assertEquals("课程分类未选择", MineScreens.toast());

        form.findViewById(R.id.question_ask_rela).performClick();
        Jobs.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ew_dialog) != null);
        android.widget.ExpandableListView exams = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ew_dialog);
        exams.expandGroup(0);
        exams.performItemClick(null, 1, 0);
        TextView subject = form.findViewById(R.id.question_ask_selectType);
        assertEquals("行测", subject.getText().toString());
        ((android.widget.EditText) form.findViewById(R.id.question_ask_content)).setText("工程问题怎么设总量？");
        tags.getChildAt(0).findViewById(R.id.question_ask_label_item_text).performClick();
        form.findViewById(R.id.question_ask_commit).performClick();
        Jobs.waitFor(() -> subject.getText().toString().equals(online.getString(R.string.dayi_ask_question_classtype_select)));

        RecyclerView mine = questions(online, 1);
        Jobs.waitFor(() -> MineScreens.laidOut(mine).getChildCount() == 3);
    }

    @Test
    public void askAboutOnePaperQuestionAndListThoseAsked() {
        Jobs.login("13800000001", "study2024");
        com.caldalia.been.WorClassTypeInfo exam = new com.caldalia.been.WorClassTypeInfo();
        exam.setExamId(1414);
        com.caldalia.config.AppPrefs.setWorClassTypeInfo(exam);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.caldalia.activity.mine.paperonline.PaperOnlineSupportActivity.class)
                .putExtra("SbjId", 6005).putExtra("subjectId", "11");
        androidx.fragment.app.FragmentActivity paper = Robolectric.buildActivity(
                com.caldalia.activity.mine.paperonline.PaperOnlineSupportActivity.class, intent).setup().get();
        ((ViewPager) paper.findViewById(R.id.dayi_tab_viewpager)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View ask = null;
        RecyclerView mine = null;
        for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.fragment.paperonline.PaperAskQuestionFragment) {
                ask = f.getView();
            } else if (f.getView() != null && f.getArguments().getBoolean("isMine")) {
                mine = f.getView().findViewById(R.id.rlv_online_support);
            }
        }
        RecyclerView asked = mine;
        Jobs.waitFor(() -> MineScreens.laidOut(asked).getChildCount() == 1);
        ((android.widget.EditText) ask.findViewById(R.id.question_ask_content)).setText("这题为什么选B？");
        ask.findViewById(R.id.question_ask_commit).performClick();
        Jobs.waitFor(() -> MineScreens.laidOut(asked).getChildCount() == 2);
    }

    @Test
    public void likeAndUnlikeAReplyAndAskAFollowUp() {
        Jobs.login("13800000001", "study2024");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MentoringDetailActivity.class)
                .putExtra("isMine", true).putExtra("QId", 4001);
        MentoringDetailActivity thread = Robolectric.buildActivity(MentoringDetailActivity.class, intent).setup().get();
        RecyclerView rows = thread.findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> MineScreens.laidOut(rows).getChildCount() == 2);
        TextView like = rows.getChildAt(0).findViewById(R.id.question_dianzan_text);
        assertEquals("点赞", like.getText().toString());
        rows.getChildAt(0).findViewById(R.id.tv_item_online_like).performClick();
        Jobs.waitFor(() -> "已赞".equals(((TextView) rows.getChildAt(0).findViewById(R.id.question_dianzan_text)).getText().toString()));
        rows.getChildAt(0).findViewById(R.id.tv_item_online_like).performClick();
        Jobs.waitFor(() -> "点赞".equals(((TextView) rows.getChildAt(0).findViewById(R.id.question_dianzan_text)).getText().toString()));

        rows.getChildAt(0).findViewById(R.id.tv_item_online_asked).performClick();
        Intent append = shadowOf(thread).getNextStartedActivity();
        assertEquals(MentoringAppendActivity.class.getName(), append.getComponent().getClassName());
        assertEquals(4001, append.getIntExtra("QId", 0));
        MentoringAppendActivity followUp = Robolectric.buildActivity(MentoringAppendActivity.class, append).setup().get();
        ((android.widget.EditText) followUp.findViewById(R.id.question_zhuiwen_content)).setText("那反推折扣呢？");
        followUp.findViewById(R.id.question_zhuiwen_commit).performClick();
        Jobs.waitFor(followUp::isFinishing);
        assertEquals(2, shadowOf(followUp).getResultCode());
        RecyclerView again = Robolectric.buildActivity(MentoringDetailActivity.class, intent).setup().get()
                .findViewById(R.id.rlv_public);
        Jobs.waitFor(() -> MineScreens.laidOut(again).getChildCount() == 3);
    }
}
