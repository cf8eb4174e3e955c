/*
 * Drives the live tab of MainActivity under Robolectric against the stub server. liveTab logs in
 * and opens the second tab, and liveList waits for the live list to fill. Each test then taps
 * rows, icons, popups or labels and checks toasts, server state, adapter items or the intents
 * started. rowOf, adapterItem and findExpandable read rows back from the lists. The paging test
 * adds rooms and a booking to the server store and removes them again at its end, so the other
 * tests see only the store's own rooms.
 */
package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.live.LiveSeedingActivity;
import com.caldalia.activity.study.StudyCatalogActivity;
import com.caldalia.been.LiveInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.fragment.live.TabLiveFragment;
import com.caldalia.fragment.live.TabPlayBackFragment;
import com.caldalia.stubserver.Store;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 直播 tab: exam type, the live list, booking, entering a live; the 回放 tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
    /**
     * JUnit runs this after every test, including one whose assertion threw, so Jobs.settle is
     * always reached before the next test starts.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** From the start: log in, the main screen saves the first exam type, then the 直播 tab. */
    private MainActivity liveTab() {
        // Each step waits on the one before: the exam type must be saved before the tab is tapped,
        // and the tab's fragment must exist before callers read its views.
        Jobs.login("13800000001", "study2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.waitFor(() -> AppPrefs.getWorClassTypeInfo() != null);
        main.findViewById(android.R.id.tabs);
        // Child index 1 is the second tab. Screens.find ignores fragments without a view and also
        // searches the child managers of added fragments, so the wait below ends only once the
        // live fragment has a view.
        Jobs.tap(((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        Jobs.waitFor(() -> Screens.find(main.getSupportFragmentManager(), TabLiveFragment.class) != null);
        return main;
    }

    private static RecyclerView liveList(MainActivity main) {
        // Expects the live fragment to be found and to have a view, which liveTab already waited
        // for.
        RecyclerView list = Screens.find(main.getSupportFragmentManager(), TabLiveFragment.class).getView().findViewById(R.id.rlv_tab_live);
        // Returns only after the first page has arrived, so callers can count rows and look up
        // titles at once.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void aFingerPullsUpThePageAfterTheLastOneABookingPagesAgainAndAPullDownShowsANewRoom() {
        StubServer server = Jobs.pointAtServer();
        for (int i = 1; i <= 15; i++) { // 19 rooms of the exam: the second page holds 9
            // Adds table ids 8101 to 8115, all under exam 1414. Room i starts 20 + i days from
            // now, so room 1 starts in 21 days and room 15 in 35.
            server.store().lives.put(8100 + i, room(i, 20 + i));
        }
        MainActivity main = liveTab();
        RecyclerView list = liveList(main);
        // The first page holds 10 rooms. One pull up loads the second page of 9, making 19.
        assertEquals(10, list.getAdapter().getItemCount());
        Jobs.pull(list, 1);
        assertEquals(19, list.getAdapter().getItemCount());
        Jobs.pull(list, 1); // to the end of page 2: nothing more comes
        assertEquals(19, list.getAdapter().getItemCount());
        // Room 15 starts in 35 days, so tapping its row only shows the not-started toast.
        Jobs.tapAround(Jobs.text(Jobs.shown(list), "加开直播15"));
        assertEquals("直播尚未开始", Jobs.toast());

        Jobs.tap(((View) Jobs.text(list, "加开直播14").getParent()).findViewById(R.id.iv_item_live_type)); // booked: page 1 again
        // passTime lets time run until the reload after booking has brought the list back to its
        // first 10.
        Jobs.passTime(() -> list.getAdapter().getItemCount() == 10);
        // Paging must still work after that reload: one pull up gives 19 again.
        Jobs.pull(list, 1);
        assertEquals(19, list.getAdapter().getItemCount());

        // Room 16 starts in 1 day, sooner than any room added above. The pull down reloads the
        // first page of 10, and the room is expected to be on it.
        server.store().lives.put(8116, room(16, 1));
        Jobs.pull(list, -1);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(rowOf(list, "加开直播16") >= 0);
        // Removes all 16 added rooms and the booking made for 8114, so later tests with the same
        // user and exam find the store as it was.
        for (int i = 1; i <= 16; i++) {
            server.store().lives.remove(8100 + i);
        }
        server.store().userByMobile("13800000001").bookedLives.remove(8114);
    }

    /** A room of the first exam type, not started: it starts in this many days. */
    private static JsonObject room(int i, int days) {
        // For i = 14 and days = 34, this gives table id 8114, title 加开直播14, a start 34 days ahead
        // and an end one hour after that.
        JsonObject l = new JsonObject();
        l.addProperty("tableId", 8100 + i);
        l.addProperty("examId", 1414);
        l.addProperty("liveClassName", "加开直播" + i);
        // The long literal keeps the sum from overflowing int: 35 days is 3,024,000,000 ms, which
        // is above int's maximum of 2,147,483,647.
        l.addProperty("startTime", Store.time(System.currentTimeMillis() + days * 86400000L));
        l.addProperty("endTime", Store.time(System.currentTimeMillis() + days * 86400000L + 3600000L));
        l.addProperty("isGongKai", "0");
        l.addProperty("typeLiveId", "1");
        return l;
    }

    private static int rowOf(RecyclerView list, String title) {
        // Scans adapter positions in order and returns the first row whose title text matches
        // exactly. Screens.row lays the list out before reading a row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title.equals(((TextView) Screens.row(list, i).findViewById(R.id.tv_item_live_title)).getText().toString())) {
                return i;
            }
        }
        // Returns -1 when no row has the title; callers either assert the result is at least 0 or
        // pass it to Screens.row.
        return -1;
    }

    @Test
    public void examTypePickedInThePopupIsSavedAndItsLivesListed() {
        MainActivity main = liveTab();
        Jobs.tap(main.findViewById(R.id.tv_public_class_type));
        // The exam-type picker is the latest popup the application recorded, so it has to be read
        // right after the tap that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView types = popup.getContentView().findViewById(R.id.rlv_item_class_type);
        // Tapping the second type must save exam 1515 and change the header label before the list
        // is checked.
        Jobs.tap(Screens.row(types, 1).findViewById(R.id.tv_item_class_tpe_name));
        assertEquals(1515, AppPrefs.getWorClassTypeInfo().getExamId());
        assertEquals("事业单位", ((TextView) main.findViewById(R.id.tv_public_class_type)).getText().toString());
        // The fragment is looked up again on every poll, and a missing fragment simply counts as
        // not ready. The list must then hold exactly the two rooms of the new type.
        Jobs.waitFor(() -> {
            TabLiveFragment tab = Screens.find(main.getSupportFragmentManager(), TabLiveFragment.class);
            RecyclerView list = tab == null ? null : tab.getView().findViewById(R.id.rlv_tab_live);
            return list != null && list.getAdapter().getItemCount() == 2 && rowOf(list, "事业单位职测冲刺直播") >= 0;
        });
    }

    @Test
    public void aLiveNotYetStartedIsBookedAndUnbookedOnTheServer() {
        MainActivity main = liveTab();
        RecyclerView list = liveList(main);
        Store.User user = Jobs.pointAtServer().store().userByMobile("13800000001");
        // The row index is found once and reused, so the list is expected to keep its order while
        // the booking changes.
        int at = rowOf(list, "国考行测高分技巧公开课");
        Jobs.tap(Screens.row(list, at).findViewById(R.id.iv_item_live_type));
        // The test expects the server to record table id 8001 for this room. The wait covers both
        // the user's booking on the server and the adapter item's status, which goes from 0 to 1.
        Jobs.waitFor(() -> user.bookedLives.contains(8001));
        Jobs.waitFor(() -> ((LiveInfo) adapterItem(list, at)).getStatus().equals("1"));
        // The booked state is also shown by the icon, checked through the resource id the drawable
        // was created from.
        assertEquals(R.drawable.live_icon_reservation_success,
                shadowOf(((ImageView) Screens.row(list, at).findViewById(R.id.iv_item_live_type)).getDrawable()).getCreatedFromResId());
        // A second tap on the same icon undoes the booking on the server and sets the item's
        // status back to 0.
        Jobs.tap(Screens.row(list, at).findViewById(R.id.iv_item_live_type));
        Jobs.waitFor(() -> !user.bookedLives.contains(8001));
        Jobs.waitFor(() -> ((LiveInfo) adapterItem(list, at)).getStatus().equals("0"));
    }

    private static Object adapterItem(RecyclerView list, int position) {
        // Casts to TabLiveListAdapter, because getItem is read from it rather than from the
        // RecyclerView adapter type.
        return ((com.caldalia.adapter.TabLiveListAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void aRunningLiveOpensTheGenseeRoomAndOneNotStartedOnlyTellsSo() {
        MainActivity main = liveTab();
        RecyclerView list = liveList(main);
        // Empties the queue of activities the main screen started by itself, so the null check
        // after the first tap sees only what that tap started.
        while (Jobs.nextIntent(main) != null) {
            // what the main screen opened on its own start
        }
        // A room that has not started only shows a toast and starts nothing.
        Jobs.tap(Screens.row(list, rowOf(list, "国考行测高分技巧公开课")));
        assertEquals("直播尚未开始", Jobs.toast());
        assertEquals(null, Jobs.nextIntent(main));
        // A running room starts LiveSeedingActivity. Its table id, number, code and service type
        // are passed as string extras, and the values checked are those the server returns for
        // table 8003.
        Jobs.tap(Screens.row(list, rowOf(list, "模考第一季解析直播")));
        Intent intent = Jobs.nextIntent(main);
        assertEquals(LiveSeedingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8003", intent.getStringExtra("TableId"));
        assertEquals("61234568", intent.getStringExtra("Num"));
        assertEquals("223344", intent.getStringExtra("Code"));
        assertEquals("webcast", intent.getStringExtra("ServiceType"));
    }

    @Test
    public void replayTabListsTheServersLabelsAndATapOpensTheCatalog() {
        MainActivity main = liveTab();
        while (Jobs.nextIntent(main) != null) {
            // what the main screen opened on its own start
        }
        Screens.tapText(main.getWindow().getDecorView(), "回放");
        Jobs.waitFor(() -> Screens.find(main.getSupportFragmentManager(), TabPlayBackFragment.class) != null);
        View page = Screens.find(main.getSupportFragmentManager(), TabPlayBackFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rlv_live);
        // The replay fragment fills its list after a reply from the server, so the test waits for
        // the adapter to exist and to hold exactly one label row.
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.tapText(page, "公务员");
        // Tapping 公务员 expands the first row. Its nested ExpandableListView then has one group,
        // which 国考 and 申论系统班 are tapped through.
        ExpandableListView chapters = findExpandable(Screens.row(list, 0));
        assertEquals(1, chapters.getExpandableListAdapter().getGroupCount());
        Screens.tapText(page, "国考");
        Screens.tapText(page, "申论系统班");
        // Screens.next waits until an activity has been started, then takes its intent.
        Intent intent = Screens.next(main);
        assertEquals(StudyCatalogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("112", intent.getStringExtra("LableId"));
        assertEquals("2", intent.getStringExtra("ClassShowType"));
    }

    private static ExpandableListView findExpandable(View v) {
        // Searches depth-first in child order and returns the first ExpandableListView found, the
        // view itself included. Returns null if the tree has none.
        if (v instanceof ExpandableListView) {
            return (ExpandableListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ExpandableListView e = findExpandable(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
