/*
 * Tests two standalone screens, each starting from the seeded login that
 * OldQuestionJobsTest.loggedIn performs. The web screen is exercised by firing its chrome
 * callbacks by hand and by calling its JavaScript bridge methods through js, reflecting as the
 * page's script would. The download manager is fed rows inserted straight into the local tables,
 * plus a bound DownloadService. Results are checked through loaded URLs, the intents the screens
 * start, and the local row's download status.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.ZYDailyNewsActivity;
import com.caldalia.activity.ZYDownloadManagerActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Old-version single screens: the daily-news page, the download manager. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {
    /**
     * Runs after every test so a reply still in flight is finished before the next test starts.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** Calls a method of the page's ZhongYe bridge as the page's script would. */
    static void js(WebView web, String method, String arg) throws Exception {
        // The bridge is looked up by the name the screen registered it under. A null arg selects
        // the method with no parameters and any other value selects the one taking a String, so a
        // String method can't be called with null here.
        Object bridge = shadowOf(web).getJavascriptInterface("ZhongYe");
        Method m = arg == null ? bridge.getClass().getDeclaredMethod(method) : bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        if (arg == null) {
            m.invoke(bridge);
        } else {
            m.invoke(bridge, arg);
        }
        Jobs.waitFor(() -> true);
    }

    @Test
    public void dailyNewsLoadsThePageSharesAndAnswersItsScript() throws Exception {
        StubServer s = OldQuestionJobsTest.loggedIn();
        String url = s.baseUrl() + "pages/ad-1.html";
        ZYDailyNewsActivity news = Robolectric.buildActivity(ZYDailyNewsActivity.class, new Intent()
                .putExtra("url", url).putExtra("title", "每日资讯").putExtra("share_url", url)).setup().get();
        WebView web = OldOrderJobsTest.findWebView(news.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loaded page reports its <title> (that of pages/ad-1.html); the screen shows it as its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "2025国考冲刺班开课");
        TextView title = news.findViewById(R.id.heardTitle);
        Jobs.waitFor(() -> "2025国考冲刺班开课".equals(title.getText().toString()));

        Jobs.tap(news.findViewById(R.id.ll_share));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.wechat));
        // Sharing goes through a chooser, so the real share intent is taken out of the started
        // intent's EXTRA_INTENT.
        Intent share = shadowOf(news).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        js(web, "funLoadUrl", s.baseUrl() + "pages/ad-2.html");
        // A URL loaded inside the page gets the user's uid and uak appended, whereas the URL
        // opened in a new screen keeps its plain form.
        assertEquals(s.baseUrl() + "pages/ad-2.html?uid=" + AppPrefs.getUserTableId() + "&uak=" + AppPrefs.getUserAuthkey(),
                shadowOf(web).getLastLoadedUrl());
        js(web, "funOpenUrl", s.baseUrl() + "pages/ad-3.html");
        Intent next = Jobs.nextIntent(news);
        assertEquals(ZYDailyNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(s.baseUrl() + "pages/ad-3.html", next.getStringExtra("url"));
        js(web, "funClose", null);
        // funClose finishes the screen directly.
        assertTrue(news.isFinishing());
    }

    @Test
    public void downloadManagerTabsListTheLocalDownloadsAndEditModeDeletesOne() {
        // The lists are of the exam type the main screen keeps (it saves the first after login).
        OldQuestionJobsTest.loggedIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the main screen has saved the exam type, because every inserted row uses its
        // exam id.
        Jobs.waitFor(() -> AppPrefs.getWorClassTypeInfo() != null);
        // The rows a paused and a finished lesson download leave in the local tables.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        int examId = AppPrefs.getWorClassTypeInfo().getExamId();
        ClassEntity cls = new ClassEntity();
        cls.serverId = 601;
        cls.examId = examId;
        cls.name = "行测系统班-言语理解";
        cls.insert(app);
        // Status 2 gives lesson 6002, listed as paused under downloading. Status 4 gives lesson
        // 6004, whose name is not listed there; its class appears under the downloaded tab
        // instead.
        for (int status : new int[]{2, 4}) {
            CourseEntity lesson = new CourseEntity();
            lesson.serverId = 6000 + status;
            lesson.examId = examId;
            lesson.classId = 601;
            lesson.name = status == 2 ? "第1讲 逻辑填空" : "第2讲 片段阅读";
            lesson.downloadStatus = status;
            lesson.playUrl = "";
            lesson.tstopUrl = "video/" + lesson.serverId;
            lesson.localPath = "";
            lesson.insert(app);
        }
        // The download service the list binds to, to cancel what it deletes.
        Intent bind = new Intent(app, DownloadService.class);
        // Registers a real service's binder, so the manager's bindService connects to it and can
        // cancel what it deletes.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        ZYDownloadManagerActivity dm = Robolectric.buildActivity(ZYDownloadManagerActivity.class).setup().get();
        ViewPager pager = dm.findViewById(R.id.download_tab_viewpager);
        assertEquals("正在下载", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("已下载", pager.getAdapter().getPageTitle(1).toString());
        OldExamJobsTest.waitText(pager, "第1讲 逻辑填空");
        assertNotNull(Jobs.text(pager, "已暂停"));
        assertNull(Jobs.text(pager, "第2讲 片段阅读"));
        pager.setCurrentItem(1);
        OldExamJobsTest.waitText(pager, "行测系统班-言语理解");
        pager.setCurrentItem(0);
        TextView edit = dm.findViewById(R.id.download_bianji);
        assertEquals("编辑", edit.getText().toString());
        Jobs.tap(edit);
        assertEquals("取消", edit.getText().toString());
        View row = Jobs.text(pager, "第1讲 逻辑填空");
        // Climbs from the text to the card view, whose click selects the row while the screen is
        // in edit mode.
        while (row.getId() != R.id.card_course_bg) {
            row = (View) row.getParent();
        }
        Jobs.tap(row);
        Jobs.tap(pager.findViewById(R.id.tv_delete));
        // Deleting also leaves edit mode, so the button reads edit again.
        assertEquals("编辑", edit.getText().toString());
        Jobs.waitFor(() -> Jobs.text(pager, "第1讲 逻辑填空") == null);
        // The local row for 6002 is kept after the delete, with its status reset to 0.
        assertEquals(0, LocalDao.getDownload(app, 6002).downloadStatus);
        Jobs.tap(dm.findViewById(R.id.download_list_back));
        assertTrue(dm.isFinishing());
    }
}
