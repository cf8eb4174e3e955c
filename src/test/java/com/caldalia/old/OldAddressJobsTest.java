/*
 * A Robolectric test of the old address list against the server from Jobs.pointAtServer, for a new
 * account that starts with no address. The save helper fills and submits the add/edit screen an
 * intent opens, then returns its result to the list screen, as the system would when that screen
 * finishes. The test compares the list's rows with the server's address records for the account.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.ZYAddressManagerActivity;
import com.caldalia.activity.ZYInsertAddressActivity;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old-version delivery addresses: list, add (a bad mobile refused), edit, set the default, delete. */
@RunWith(RobolectricTestRunner.class)
public class OldAddressJobsTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** Fills the add/edit screen the intent opens, saves, and hands its result back to the list. */
    static void save(ZYAddressManagerActivity list, Intent open, String name, String mobile, String address) {
        // The intent must open the add/edit screen before that screen is built from it.
        assertEquals(ZYInsertAddressActivity.class.getName(), open.getComponent().getClassName());
        ZYInsertAddressActivity edit = Robolectric.buildActivity(ZYInsertAddressActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.insert_username_text)).setText(name);
        ((EditText) edit.findViewById(R.id.insert_usermobile_text)).setText(mobile);
        ((EditText) edit.findViewById(R.id.insert_user_address_text)).setText(address);
        Jobs.tap(edit.findViewById(R.id.insert_address_but));
        Jobs.waitFor(edit::isFinishing);
        // Without this hand-back, the list would never receive the edit screen's result and would
        // have nothing to refresh on.
        shadowOf(list).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditSetTheDefaultAndDelete() {
        StubServer server = Jobs.pointAtServer();
        server.store().newUser("13900000051", "addr2024");
        Jobs.login("13900000051", "addr2024");
        // The server's address list for the account is read again after later steps, so the checks
        // below see the server's own changes.
        List<JsonObject> kept = server.store().userByMobile("13900000051").addresses;
        ZYAddressManagerActivity list = Robolectric.buildActivity(ZYAddressManagerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.avtivity_address_list);
        // A new account has no addresses, so the empty layout is shown first.
        Jobs.waitFor(() -> list.findViewById(R.id.no_address_data_layout).getVisibility() == View.VISIBLE);

        Jobs.tap(list.findViewById(R.id.question_ask_commit));
        Intent add = shadowOf(list).getNextStartedActivity();
        ZYInsertAddressActivity bad = Robolectric.buildActivity(ZYInsertAddressActivity.class, add).setup().get();
        ((EditText) bad.findViewById(R.id.insert_username_text)).setText("张三");
        ((EditText) bad.findViewById(R.id.insert_usermobile_text)).setText("1234");
        ((EditText) bad.findViewById(R.id.insert_user_address_text)).setText("北京市海淀区1号");
        Jobs.tap(bad.findViewById(R.id.insert_address_but));
        // A mobile of "1234" is refused with a toast, and the same add intent is then reused to
        // save valid details.
        assertEquals("手机号不符合规范", ShadowToast.getTextOfLatestToast());
        save(list, add, "张三", "13911112222", "北京市海淀区1号");
        Jobs.waitFor(() -> rows.getChildCount() == 1);
        Jobs.tap(list.findViewById(R.id.question_ask_commit));
        save(list, shadowOf(list).getNextStartedActivity(), "李四", "13933334444", "上海市浦东新区2号");
        Jobs.waitFor(() -> rows.getChildCount() == 2);

        Jobs.tap(rows.getChildAt(0).findViewById(R.id.bianji_address_but));
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The edit intent carries the row's name in the xinMing extra.
        assertEquals("张三", edit.getStringExtra("xinMing"));
        save(list, edit, "张三", "13911112222", "北京市海淀区8号");
        Jobs.waitFor(() -> rows.getChildCount() == 2 && "北京市海淀区8号".equals(text(rows.getChildAt(0), R.id.address_xiangqing)));

        Jobs.tap(rows.getChildAt(1).findViewById(R.id.address_checkBox));
        // Tapping a row's checkbox opens a confirmation dialog, and btn_pos confirms it.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Jobs.waitFor(() -> kept.get(1).get("IsDefault").getAsInt() == 1);
        // Making the second address the default leaves the first at IsDefault 0.
        assertEquals(0, kept.get(0).get("IsDefault").getAsInt());

        Jobs.tap(rows.getChildAt(0).findViewById(R.id.delete_address_but));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Jobs.waitFor(() -> rows.getChildCount() == 1);
        // After the first row is deleted, the only row left is the second address.
        assertEquals("李四", text(rows.getChildAt(0), R.id.address_name));
        assertTrue(kept.size() == 1);
    }
}
