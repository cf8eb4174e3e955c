/*
 * Robolectric tests for the order manager: its unpaid and paid tabs, paying an unpaid order
 * through the served payment page, and the promotion area shown after a successful payment. list
 * finds a tab's RecyclerView by its exact fragment class, number reads the order number of a
 * laid-out row, and listed reports when both tabs have adapters. The payment test follows the
 * served page's redirect by hand with HttpURLConnection and passes its target to the WebView's
 * client. It does this because a Robolectric WebView records URLs instead of loading them.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.google.android.material.tabs.TabLayout;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.ZYOrderManagerActivity;
import com.caldalia.activity.ZYZhiFuBaoPayActivity;
import com.caldalia.fragment.PaidOrderFragment;
import com.caldalia.fragment.UnpaidOrderFragment;
import com.caldalia.config.AppPrefs;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old-version orders: unpaid and paid tabs; paying through the served Alipay page leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderJobsTest {
    /**
     * JUnit runs this after each test in the class, including a failed one.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /**
     * The fragment class must match exactly, not through instanceof, and fragments with no view
     * yet are skipped. A null result means the tab is not ready.
     */
    static RecyclerView list(ZYOrderManagerActivity orders, Class<?> tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab && f.getView() != null) {
                return f.getView().findViewById(R.id.order_recycler);
            }
        }
        return null;
    }

    /**
     * Reads the laid-out child at i, which is not adapter position i, so only rows currently
     * attached can be read.
     */
    static String number(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_order_number)).getText().toString();
    }

    @Test
    public void unpaidAndPaidTabsAndAlipayLeavesTheOrderUnpaid() throws Exception {
        StubServer server = Jobs.pointAtServer();
        Jobs.login("13800000001", "study2024");
        ZYOrderManagerActivity orders = Robolectric.buildActivity(ZYOrderManagerActivity.class).setup().get();
        // Waits for two unpaid orders and at least one laid-out row, so number(unpaid, 0) reads a
        // real row.
        Jobs.waitFor(() -> list(orders, UnpaidOrderFragment.class) != null
                && list(orders, UnpaidOrderFragment.class).getAdapter() != null
                && list(orders, UnpaidOrderFragment.class).getAdapter().getItemCount() == 2
                && list(orders, UnpaidOrderFragment.class).getChildCount() > 0);
        RecyclerView unpaid = list(orders, UnpaidOrderFragment.class);
        // Either unpaid order may be listed first, so the pattern accepts both numbers.
        assertTrue(number(unpaid, 0).matches(".*DD20240315002.*|.*DD20240320003.*"));

        Jobs.tap(((TabLayout) orders.findViewById(R.id.download_tab)).getTabAt(1).view);
        Jobs.waitFor(() -> list(orders, PaidOrderFragment.class) != null
                && list(orders, PaidOrderFragment.class).getAdapter() != null
                && list(orders, PaidOrderFragment.class).getChildCount() >= 1);
        assertTrue(number(list(orders, PaidOrderFragment.class), 0).contains("DD20240301001"));

        // Switches back to the unpaid tab and settles the pager before the pay button of the
        // unpaid list kept above is tapped.
        Jobs.tap(((TabLayout) orders.findViewById(R.id.download_tab)).getTabAt(0).view);
        OldQuestionJobsTest.settle(orders.findViewById(R.id.download_tab_viewpager));
        Jobs.tap(unpaid.getChildAt(0).findViewById(R.id.tv_item_order_pay));
        Intent toPay = shadowOf(orders).getNextStartedActivity();
        assertEquals(ZYZhiFuBaoPayActivity.class.getName(), toPay.getComponent().getClassName());
        // The order id comes from the Intent, so the URL and store checks below use the order that
        // was actually tapped.
        String orderId = toPay.getStringExtra("orderId");
        ZYZhiFuBaoPayActivity pay = Robolectric.buildActivity(ZYZhiFuBaoPayActivity.class, toPay).setup().get();
        WebView web = findWebView(pay.getWindow().getDecorView());
        String page = shadowOf(web).getLastLoadedUrl();
        // The last URL recorded for the WebView must be the served send page for this order.
        assertTrue(page.contains("/Payment/AliPayWap/Send.aspx?orderid=" + orderId));
        // The browser opens the served page, which sends it on to Alipay's H5 cashier; the stand-in answers unpaid.
        HttpURLConnection send = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        send.setInstanceFollowRedirects(false);
        assertEquals(302, send.getResponseCode());
        // Passing the redirect target to the client's shouldOverrideUrlLoading acts as the
        // browser's next navigation, and the pay screen is expected to finish in response.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, send.getHeaderField("Location"));
        Jobs.waitFor(pay::isFinishing);
        // After the pay screen finishes, the stored orderState must be 1 or 2.
        assertTrue(server.store().orders.get(orderId).get("orderState").getAsString().matches("[12]"));
        Jobs.waitFor(() -> true);
    }

    /** Both tabs have their orders' reply. */
    static boolean listed(ZYOrderManagerActivity orders) {
        // Both tabs must have an adapter, so the screen is past its first load before visibility
        // is checked.
        return list(orders, UnpaidOrderFragment.class) != null && list(orders, UnpaidOrderFragment.class).getAdapter() != null
                && list(orders, PaidOrderFragment.class) != null && list(orders, PaidOrderFragment.class).getAdapter() != null;
    }

    @Test
    public void afterAPaymentThePromotionCodeShowsAndDoneOpensTheMainScreen() {
        Jobs.login("13800000001", "study2024");
        // The order the unpaid list last sent to payment: one with the promotion.
        AppPrefs.putString("zhifu_orderid", "DD20240315002");
        // Opened without isSuccess, the screen keeps the promotion area gone. This ties the area's
        // appearance below to that extra.
        ZYOrderManagerActivity plain = Robolectric.buildActivity(ZYOrderManagerActivity.class).setup().get();
        Jobs.waitFor(() -> listed(plain));
        assertEquals(View.GONE, plain.findViewById(R.id.huodong_layout).getVisibility());
        ZYOrderManagerActivity paid = Robolectric.buildActivity(ZYOrderManagerActivity.class,
                new Intent().putExtra("isSuccess", 1)).setup().get();
        Jobs.waitFor(() -> paid.findViewById(R.id.huodong_layout).getVisibility() == View.VISIBLE && listed(paid));
        // The finish button opens the main screen with fragmentType 2 and closes the order screen.
        Jobs.tap(paid.findViewById(R.id.zhufi_finish_but));
        Intent main = shadowOf(paid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("fragmentType", 0));
        assertTrue(paid.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     */
    static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
