/*
 * Tests the fourth tab of the main screen against the stub server, opened through
 * MineScreens.mineTab. With a login, the name and unread dot load, and entries start the order and
 * invoice screens. The service entry opens a dialog whose number starts a dial intent. After a
 * logout, each gated entry starts the login hint instead.
 */
package com.caldalia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.activity.mine.invoice.InvoiceHistoryActivity;
import com.caldalia.activity.mine.invoice.InvoiceManagerActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.testsupport.Jobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab: the profile from the server, the unread dot, the login gate. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * JUnit runs this after every test, failed ones included, so Jobs.settle always runs before
     * the next test.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    @Test
    public void showsNameAndUnreadDotFromTheServerAndOpensOrders() {
        Jobs.login("13800000001", "study2024");
        MainActivity main = MineScreens.mineTab();
        TextView name = main.findViewById(R.id.tv_mine_name);
        // The name and the dot appear only after the server replies, so each is waited for and not
        // asserted at once.
        Jobs.waitFor(() -> "小明同学".equals(name.getText().toString()));
        View dot = main.findViewById(R.id.civ_mine_message_pointer);
        Jobs.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // Clears what the main screen started on its own, so nextStarted returns the activity that
        // the orders tap started.
        shadowOf(main).clearNextStartedActivities();
        Jobs.tap(main.findViewById(R.id.tv_mine_model_order));
        assertEquals(OrderManagerActivity.class, Jobs.nextStarted(main));
        // The class teacher's card comes last; waited for so no reply of this tab lands in the next test.
        Jobs.waitFor(() -> AppPrefs.getTeacherImage() != null);
    }

    @Test
    public void contactUsDialsTheServiceNumberOnATap() {
        Jobs.pointAtServer();
        MainActivity main = MineScreens.mineTab();
        // This tap only opens the dialog. Launches are cleared after it, so the dial intent is the
        // next one recorded.
        Jobs.tap(main.findViewById(R.id.tv_mine_model_server));
        shadowOf(main).clearNextStartedActivities();
        Jobs.tapAround(ShadowDialog.getLatestDialog().findViewById(R.id.complaintPhone));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void withoutALoginEntriesOpenTheLoginHint() {
        Jobs.pointAtServer();
        // The logout runs before the screen is built, so the tab shows the login prompt instead of
        // a name.
        AppPrefs.logout(RuntimeEnvironment.getApplication());
        MainActivity main = MineScreens.mineTab();
        assertEquals("注册/登录", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        // getNextStartedActivity takes one intent from the queue, so each entry's tap is checked
        // on its own. All three entries must open the login hint with page type 3.
        for (int id : new int[]{R.id.tv_mine_model_order, R.id.tv_mine_model_invoice, R.id.tv_mine_model_online}) {
            Jobs.tap(main.findViewById(id));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(LoginHintActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(3, next.getIntExtra("goToPageType", -1));
        }
    }

    @Test
    public void theInvoiceEntriesOpenTheScreensTheyName() {
        Jobs.login("13800000001", "study2024");
        MainActivity main = MineScreens.mineTab();
        View tab = main.getWindow().getDecorView();
        shadowOf(main).clearNextStartedActivities();
        // The entries are found by their text anywhere in the window, and each tap must start the
        // screen its label names.
        Jobs.tap(Jobs.text(tab, "申请开具发票"));
        assertEquals(InvoiceManagerActivity.class, Jobs.nextStarted(main));
        Jobs.tap(Jobs.text(tab, "查看发票"));
        assertEquals(InvoiceHistoryActivity.class, Jobs.nextStarted(main));
        // Waits for the teacher image, as the first test does, so no reply from this tab arrives
        // during the next test.
        Jobs.waitFor(() -> AppPrefs.getTeacherImage() != null);
    }
}
