package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.ZYDailyNewsActivity;
import com.caldalia.activity.ZYDownloadManagerActivity;
import com.caldalia.activity.ZYIntelligentBrushProblemActivity;
import com.caldalia.activity.mine.CacheManageActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Old-version single screens: the daily-news page, the download manager, two static pages. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {

    /** Calls a method of the page's ZhongYe bridge as the page's script would. */
    static void js(WebView web, String method, String arg) throws Exception {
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

        news.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        Intent share = shadowOf(news).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        js(web, "funLoadUrl", s.baseUrl() + "pages/ad-2.html");
        assertEquals(s.baseUrl() + "pages/ad-2.html?uid=" + AppPrefs.getUserTableId() + "&uak=" + AppPrefs.getUserAuthkey(),
                shadowOf(web).getLastLoadedUrl());
        js(web, "funOpenUrl", s.baseUrl() + "pages/ad-3.html");
        Intent next = Jobs.nextIntent(news);
        assertEquals(ZYDailyNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(s.baseUrl() + "pages/ad-3.html", next.getStringExtra("url"));
        js(web, "funClose", null);
        assertTrue(news.isFinishing());
    }

    @Test
    public void downloadManagerShowsItsTwoTabsAndTogglesEditing() {
        // The lists are of the exam type the main screen keeps (it saves the first after login).
        OldQuestionJobsTest.loggedIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Jobs.waitFor(() -> AppPrefs.getWorClassTypeInfo() != null);
        ZYDownloadManagerActivity dm = Robolectric.buildActivity(ZYDownloadManagerActivity.class).setup().get();
        ViewPager pager = dm.findViewById(R.id.download_tab_viewpager);
        assertEquals("正在下载", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("已下载", pager.getAdapter().getPageTitle(1).toString());
        TextView edit = dm.findViewById(R.id.download_bianji);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        dm.findViewById(R.id.download_list_back).performClick();
        assertTrue(dm.isFinishing());
    }

    @Test
    public void brushProblemAndCachePagesShow() {
        assertFalse(Robolectric.buildActivity(ZYIntelligentBrushProblemActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(CacheManageActivity.class).setup().get().isFinishing());
    }
}
