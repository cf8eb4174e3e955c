/*
 * Drives MainActivity under Robolectric on its first tab against the stub server that Jobs points
 * at: it logs in, builds the screen, taps tab 0 and clears the intents queued so far. After that
 * each step polls with Jobs.waitFor while the main looper's clock is advanced, because the screen
 * fills from server replies. The static helpers are package-private so other job tests can reuse
 * them. The only state the tests share is the users counter, which makes accounts no other test
 * uses.
 */
package com.caldalia.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.mine.OrderRefundMsgActivity;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.wor.ExamHistorySecondActivity;
import com.caldalia.activity.wor.WorMatchActivity;
import com.caldalia.stubserver.Store;
import com.caldalia.testsupport.Jobs;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 题库 tab: exam types and columns, a column home, chapter practice, the refund-order alert. */
@RunWith(RobolectricTestRunner.class)
public class TikuJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * The lambda may only capture effectively final locals, so the view found is stored in a
     * one-element array and read back once the condition holds.
     */
    static View waitText(Activity a, String s) {
        View root = a.getWindow().getDecorView();
        View[] found = new View[1];
        Jobs.waitFor(() -> (found[0] = Jobs.text(root, s)) != null);
        return found[0];
    }

    /** As waitText, letting the clock run so that lists laid out later (on a frame) get their rows. */
    static View waitLaidOut(Activity a, String s) {
        View root = a.getWindow().getDecorView();
        View[] found = new View[1];
        Jobs.waitFor(() -> {
            // Each check advances the paused main looper by 50 ms of virtual time, which lets
            // posted layout passes and frames run before the text is searched again.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return (found[0] = Jobs.text(root, s)) != null;
        });
        return found[0];
    }

    /**
     * As waitLaidOut, until the view picked from the view of the text is shown to a user, the same
     * view twice running (a pager scrolls to its page while the clock runs, a list reloads).
     */
    static View waitShown(Activity a, String s, java.util.function.UnaryOperator<View> pick) {
        // Only found[1] is read; between checks it carries the view picked at the previous check.
        View[] found = new View[2];
        // Waits until the text exists at all before checking that the picked view is shown.
        waitLaidOut(a, s);
        Jobs.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // A frame drawn: a pager's smooth scroll moves on as it draws.
            a.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
            View text = Jobs.text(a.getWindow().getDecorView(), s);
            View last = found[1];
            // Cleared first, so a missing text or a throwing pick leaves nothing to match next
            // time. For example, check 1 picks V and returns false, check 2 throws and leaves
            // null, and check 3 and check 4 must both pick V again.
            found[1] = null;
            try {
                // An AssertionError from pick or from Jobs.shown means "not yet", not a test
                // failure.
                found[1] = text == null ? null : Jobs.shown(pick.apply(text));
            } catch (AssertionError notYet) {
                return false;
            }
            // Compares identity, so a list that rebinds a new row object restarts the two-in-a-row
            // count.
            return found[1] != null && found[1] == last;
        });
        return found[1];
    }

    /** Refreshes the list as a pull down does, and waits until it is back at rest with the server's reply. */
    static void pull(Activity a, int refreshLayoutId) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = a.findViewById(refreshLayoutId);
        Jobs.passTime(() -> layout.getState() == RefreshState.None); // a refresh under way ends
        layout.autoRefresh();
        // One virtual second lets the refresh begin, so the next passTime doesn't return at once
        // on the None state left over from before autoRefresh.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Jobs.passTime(() -> layout.getState() == RefreshState.None);
    }

    static Intent nextIntent(Activity a) {
        // Pops the oldest recorded intent; assertNotNull fails the test when nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    static MainActivity tikuTab() {
        return tikuTab("13800000002", "exam2024");
    }

    static MainActivity tikuTab(String phone, String password) {
        Jobs.login(phone, password);
        return tikuTabLoggedIn();
    }

    /** The main screen on the 题库 tab, of the user logged in already. */
    static MainActivity tikuTabLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the intent started while the activity was created, so the next check sees only
        // what follows.
        shadowOf(main).getNextStartedActivity();
        Jobs.tap(((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0));
        Jobs.repliesIn(); // the tab opens the agreements page once its replies are in
        // After the replies are in, the queue is emptied, so a test's nextIntent sees only intents
        // caused by its own taps.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Taps the tab of the column of this name on the 题库 tab. */
    static void column(MainActivity main, String name) {
        TabLayout tabs = main.findViewById(R.id.tab_wor_type);
        TabLayout.Tab[] tab = new TabLayout.Tab[1];
        Jobs.waitFor(() -> {
            // Scans every tab on each check and keeps the last match, so if two tabs hold the
            // name, the later one is tapped.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (Jobs.text(tabs.getTabAt(i).view, name) != null) {
                    tab[0] = tabs.getTabAt(i);
                }
            }
            return tab[0] != null;
        });
        Jobs.tap(tab[0].view);
    }

    @Test
    public void examTypeColumnsShowAsTabs() {
        MainActivity main = tikuTab();
        waitText(main, "行测");
        waitText(main, "申论");
    }

    @Test
    public void aStoredExamTypeNoLongerOfferedFallsBackToTheFirstAndShowsItsColumns() {
        Jobs.login("13800000002", "exam2024");
        com.caldalia.been.WorClassTypeInfo gone = new com.caldalia.been.WorClassTypeInfo();
        // 9999 matches none of the stub's exam types; it is stored before the screen is built so
        // the screen reads it at startup.
        gone.setExamId(9999);
        com.caldalia.config.AppPrefs.setWorClassTypeInfo(gone);
        MainActivity main = tikuTabLoggedIn();
        waitText(main, "行测");
        waitText(main, "申论");
    }

    private static int users;

    /** A fresh account of its own (exam2024), so that what a test gives it touches no other test. */
    static String freshUser() {
        // The counter is incremented before formatting, so the first call gives 13600050001 and
        // the second 13600050002.
        String phone = String.format("1360005%04d", ++users);
        Store st = Jobs.pointAtServer().store();
        // Holds the store's monitor while adding the user, as the refund test also does when it
        // changes orders.
        synchronized (st) {
            st.newUser(phone, "exam2024");
        }
        return phone;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void columnHomeShowsBannerCountdownModulesAndChaptersAndAChapterOpensPractice() {
        MainActivity main = tikuTab();
        waitLaidOut(main, "智能组卷");
        waitLaidOut(main, "我的收藏");
        waitLaidOut(main, "距考试还有");
        // The banner view's first child is its ViewPager; the test counts its pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xb_wor_banner)).getChildAt(0);
        Jobs.waitFor(() -> banner.getAdapter().getCount() > 0);
        View group = waitLaidOut(main, "言语理解与表达");
        TextView progress = ((View) group.getParent()).findViewById(R.id.tv_wor_content_progress);
        // Accepts "3/120" but not "0/0" or "3/05", since the total must start with 1 to 9.
        assertTrue(progress.getText().toString().matches("\\d+/[1-9]\\d*"));
        Jobs.tap(group);
        View chapter = waitLaidOut(main, "逻辑填空");
        // The text sits inside its row, and the parent is the view tapped.
        Jobs.tap((View) chapter.getParent());
        Intent paper = PaperJobsTest.next(main, PaperActivity.class);
        assertEquals("3", paper.getStringExtra("ZuoTiMoShi"));
        assertEquals(110, paper.getIntExtra("ZhangJieOneId", 0));
        assertEquals(1101, paper.getIntExtra("ZhangJieTwoId", 0));
        assertEquals(11, paper.getIntExtra("fourColumnId", 0));
        Jobs.tap((View) waitLaidOut(main, "模考大赛").getParent());
        assertEquals(11, PaperJobsTest.next(main, WorMatchActivity.class).getIntExtra("fourColumnId", 0));
    }

    @Test
    public void aBannerTapOpensItsPageAndTheServerCountsTheClick() {
        MainActivity main = tikuTab();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xb_wor_banner)).getChildAt(0);
        Jobs.waitFor(() -> banner.getChildCount() > 0);
        // The count is read before the tap so the wait below can look for exactly one more click.
        int clicks = Jobs.pointAtServer().adClicks(3);
        Jobs.tap(banner.getChildAt(0)); // the first banner, ad 3 (国考冲刺)
        Jobs.waitFor(() -> Jobs.pointAtServer().adClicks(3) == clicks + 1);
        // Only after the reply is in is the opened page's intent checked.
        Jobs.repliesIn(); // the click's reply reaches the page
        assertTrue(nextIntent(main).getStringExtra("url").contains("pages/ad-1.html"));
    }

    @Test
    public void anEssaySetRowOfTheEssayColumnOpensItsPapers() {
        MainActivity main = tikuTab();
        column(main, "申论");
        View set = waitShown(main, "国考申论真题", PaperJobsTest::row);
        Jobs.tap(set);
        Intent papers = PaperJobsTest.next(main, ExamHistorySecondActivity.class);
        assertEquals(1, papers.getIntExtra("provinceId", 0));
        assertEquals(1421, papers.getIntExtra("fourColumnId", 0));
        // -1 as default makes a missing extra fail instead of matching 0.
        assertEquals(0, papers.getIntExtra("paperType", -1));
        // Robolectric records started intents without launching them, so the list screen is built
        // here from the captured intent.
        ExamHistorySecondActivity list = Robolectric.buildActivity(ExamHistorySecondActivity.class, papers).setup().get();
        waitText(list, "2023年国家公务员考试申论真题（副省级）");
    }

    @Test
    public void aRefundOrderAwaitingConfirmationIsAlertedOnTheTikuTab() {
        // A fresh account keeps this order's alert away from every other test's user.
        String phone = freshUser();
        Store st = Jobs.pointAtServer().store();
        synchronized (st) {
            // deepCopy leaves the stored sample order unchanged; order and sub-order ids built
            // from the phone keep the copy apart from others.
            JsonObject o = st.orders.get("DD20240210004").deepCopy();
            o.addProperty("orderId", "DD" + phone);
            o.addProperty("mobile", phone);
            JsonObject sub = o.getAsJsonArray("subOrderList").get(0).getAsJsonObject();
            sub.addProperty("orderId", "SD" + phone);
            sub.addProperty("process", "1");
            st.orders.put("DD" + phone, o);
        }
        MainActivity main = tikuTab(phone, "exam2024");
        Jobs.waitFor(() -> MatchJobsTest.shownMessage("您申请的退费订单已发起，请尽快确认退款账户信息！"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // isShowing matters because getShownDialogs also keeps dialogs already dismissed in
            // this test.
            if (d.isShowing() && d.findViewById(R.id.txt_title) != null
                    && "退费订单确认".equals(((TextView) d.findViewById(R.id.txt_title)).getText().toString())) {
                Jobs.tap(d.findViewById(R.id.btn_pos));
            }
        }
        Intent refund = PaperJobsTest.next(main, OrderRefundMsgActivity.class);
        assertEquals("DD" + phone, refund.getStringExtra("orderId"));
        assertEquals("SD" + phone, refund.getStringExtra("subOrderId"));
        // Built by hand from the intent, as above, to check that the refund screen loads the
        // order's course.
        OrderRefundMsgActivity screen = Robolectric.buildActivity(OrderRefundMsgActivity.class, refund).setup().get();
        waitText(screen, "事业单位职测精讲");
    }
}
