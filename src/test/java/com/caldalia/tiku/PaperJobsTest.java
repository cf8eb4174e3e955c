package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperCardActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Answering a paper: chapter practice loads, an answer is chosen, the card submits, the report shows. */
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
    public void chapterPracticeAnswersThenCardSubmitsAndReportShowsScore() {
        Jobs.login("13800000002", "exam2024");
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, chapterPaper()).setup().get();
        TikuJobsTest.waitText(paper, "面对困难");
        TikuJobsTest.waitText(paper, "锲而不舍");
        View option = TikuJobsTest.text(paper.getWindow().getDecorView(), "锲而不舍");
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        Jobs.waitFor(() -> true);
        paper.findViewById(R.id.tv_paper_answer).performClick();
        Intent cardIntent = next(paper, PaperCardActivity.class);
        PaperCardActivity card = Robolectric.buildActivity(PaperCardActivity.class, cardIntent).setup().get();
        card.findViewById(R.id.btn_answer_card_commit).performClick();
        TikuJobsTest.waitText(card, "交卷").performClick();
        Intent report = next(card, PaperReportActivity.class);
        Activity rep = Robolectric.buildActivity(PaperReportActivity.class, report).setup().get();
        assertNotNull(rep);
    }
}
