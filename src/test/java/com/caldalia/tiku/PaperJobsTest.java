package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperCardActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Answering a paper: chapter practice loads its questions from the server and opens the answer card. */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest {

    /** The extras WorContentFragment.startPaper gives for a chapter (ZuoTiMoShi 3). */
    static Intent chapterPaper() {
        Bundle b = new Bundle();
        b.putInt("whereCode", 0);
        b.putString("ZuoTiMoShi", "3");
        b.putString("paperName", "逻辑填空");
        b.putInt("fourColumnId", 11);
        b.putInt("ZhangJieOneId", 110);
        b.putInt("ZhangJieTwoId", 1101);
        b.putBoolean("isZuJuan", true);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaperActivity.class);
        i.putExtras(b);
        return i;
    }

    static Intent next(Activity a, Class<?> screen) {
        Jobs.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void chapterPracticeLoadsQuestionsAndOpensAnswerCard() {
        Jobs.login("13800000002", "exam2024");
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, chapterPaper()).setup().get();
        TikuJobsTest.waitText(paper, "面对困难");
        assertEquals("/2", ((TextView) paper.findViewById(R.id.tv_paper_exam_total)).getText().toString());
        paper.findViewById(R.id.tv_paper_answer).performClick();
        Intent cardIntent = next(paper, PaperCardActivity.class);
        assertNotNull(cardIntent.getSerializableExtra("kaoshi_data"));
    }
}
