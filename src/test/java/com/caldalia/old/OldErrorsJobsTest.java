package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.ZYErrorsActivity;
import com.caldalia.activity.ZYErrorsNumActivity;
import com.caldalia.activity.tiku.jiexi.ZYTiKuKaoShiAnalysisActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other-version wrong-question book: categories, the questions of one, their analysis. */
@RunWith(RobolectricTestRunner.class)
public class OldErrorsJobsTest {

    /** Hands in paper 7001 with a wrong answer to 6001 (逻辑填空), as a second client would. */
    static void handInWrong(StubServer s) throws Exception {
        String body = "method=Android.TiKu.UploadAnswer&v=1&PaperId=7001&UserAuthKey="
                + URLEncoder.encode(AppPrefs.getUserAuthkey(), "UTF-8") + "&AnswerList="
                + URLEncoder.encode("[{\"SbjId\":6001,\"SbjType\":1,\"Answer\":\"B\"}]", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(s.baseUrl() + "APIService.aspx/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("authKey", AppPrefs.getUserAuthkey());
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void wrongQuestionsByCategoryOpenAnalysis() throws Exception {
        StubServer s = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        handInWrong(s);
        ZYErrorsActivity errors = Robolectric.buildActivity(ZYErrorsActivity.class).setup().get();
        Jobs.waitFor(() -> ((TextView) errors.findViewById(R.id.errors_all)).getText().toString().equals("行测"));
        OldExamJobsTest.waitText(errors.getWindow().getDecorView(), "逻辑填空");
        errors.findViewById(R.id.view_error_paper_bg).performClick();
        Intent num = shadowOf(errors).getNextStartedActivity();
        assertEquals(ZYErrorsNumActivity.class.getName(), num.getComponent().getClassName());

        ZYErrorsNumActivity list = Robolectric.buildActivity(ZYErrorsNumActivity.class, num).setup().get();
        Jobs.waitFor(() -> list.findViewById(R.id.errors_num_rela) != null);
        list.findViewById(R.id.errors_num_rela).performClick();
        Intent analysis = shadowOf(list).getNextStartedActivity();
        assertNotNull(analysis);
        assertEquals(ZYTiKuKaoShiAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("6001", analysis.getStringExtra("sbjId"));
        assertFalse(s.store().userByMobile("13800000001").wrong.isEmpty());
    }
}
