/*
 * Robolectric tests for the live screens. They cover the tabbed live room joining and sending a
 * chat line, and the full-screen room joining, listing each sent line once and asking before
 * leaving on back. They also cover a mock exam's replay list opening a video player, and a second
 * live room opening after its login screen. live() builds the Intent a live list would pass, while
 * own and chat locate a view and a fragment inside these screens. Joins in the full-screen room
 * are checked by the growth of the StubServer store's liveEntries.
 */
package com.caldalia.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.bokecc.livemodule.cclive.ZYCCFullLiveActivity;
import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.caldalia.activity.ZYFullliveActivity;
import com.caldalia.activity.ZYMoKaoVideoHuiFangActivity;
import com.caldalia.activity.ZYSeedingActivity;
import com.caldalia.activity.ZYm3u8PlayerDetailsActivity;
import com.caldalia.been.ZYTiKuMockExamBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import com.caldalia.fragment.live.LiveChatFragment;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.caldalia.customview.GSImplChatView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other-version live screens: Gensee rooms (join, chat), a mock's replay videos, the full-screen CC room. */
@RunWith(RobolectricTestRunner.class)
public class OldLiveJobsTest {
    /**
     * JUnit runs this after each test in the class, including a failed one.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The running live 8003 as the live list opens it. */
    static Intent live() {
        // renShu is the only int extra. Every other value is a string, TableId included.
        return new Intent().putExtra("Code", "223344").putExtra("Domain", "live.example.gensee.com")
                .putExtra("Num", "61234568").putExtra("ServiceType", "webcast").putExtra("UserName", "小明同学")
                .putExtra("title", "模考第一季解析直播").putExtra("TableId", "8003")
                .putExtra("liveClassName", "模考第一季解析直播").putExtra("zhiBoLaoShi", "李老师").putExtra("renShu", 1);
    }

    @Test
    public void seedingRoomJoinsAndAChatLineIsSentAndListed() {
        OldQuestionJobsTest.loggedIn();
        ZYSeedingActivity room = Robolectric.buildActivity(ZYSeedingActivity.class, live()).setup().get();
        // The join is confirmed only by the toast text, which waitFor polls until it matches.
        Jobs.waitFor(() -> "加入成功".equals(Jobs.toast()));
        assertEquals("模考第一季解析直播", ((TextView) room.findViewById(R.id.app_video_title)).getText().toString());
        // Tab 3 holds the chat page, and settle is given the same index before the fragment is
        // looked up.
        Jobs.tap(((TabLayout) room.findViewById(R.id.live_tab)).getTabAt(3).view);
        OldTimedExamJobsTest.settle(room.findViewById(R.id.live_tab_viewpager), 3);
        // chat(room) is null-checked before getView because the chat fragment and its view exist
        // only after the pager has set up that page.
        Jobs.waitFor(() -> chat(room) != null && chat(room).getView() != null);
        GSImplChatView view = chat(room).getView().findViewById(R.id.impchatview);
        view.getInput().setText("老师好");
        Jobs.tap(view.getSendButton());
        LinearLayout lines = view.getMessageList();
        Jobs.waitFor(() -> lines.getChildCount() == 1);
        // A listed line is the sender name, a full-width colon and the sent text.
        assertEquals("小明同学：老师好", ((TextView) lines.getChildAt(0)).getText().toString());
    }

    /**
     * Depth-first search for id that tests the root first and returns null when nothing matches.
     * It does not descend into RecyclerViews, so list cells that reuse the same id are never
     * returned.
     */
    static android.view.View own(android.view.View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = own(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first LiveChatFragment in the activity's own fragment manager, or null if there
     * is none. Fragments nested inside other fragments are not in that manager's list.
     */
    static Fragment chat(ZYSeedingActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveChatFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void fullScreenLiveJoinsAndShowsEachLineSentOnce() {
        StubServer s = OldQuestionJobsTest.loggedIn();
        // The entry count is read before the room opens, so any growth afterwards comes from this
        // join.
        int entries = s.store().liveEntries.size();
        ZYFullliveActivity room = Robolectric.buildActivity(ZYFullliveActivity.class, live()).setup().get();
        Jobs.waitFor(() -> s.store().liveEntries.size() > entries);
        EditText input = room.findViewById(R.id.chat_edit_text);
        for (String line : new String[]{"老师好", "听得清"}) {
            input.setText(line);
            // The gift cells reuse the send button's id, so the screen's own button is looked up
            // outside the lists.
            Jobs.tap(own(room.getWindow().getDecorView(), R.id.send_chat_text));
            // The input must be empty after each send, and this is checked before the next line is
            // typed.
            assertTrue(input.getText().toString().isEmpty());
        }
        // Each line is listed once, and both show in the list at once, as it stands scrolled to the newest.
        RecyclerView list = room.findViewById(R.id.live_chat_list_view);
        // Polls until the list is shown and contains the second line, which was the last one sent.
        Jobs.passTime(() -> Jobs.text(Jobs.shown(list), "：听得清") != null);
        // Two items for two sends shows that neither line was added twice.
        assertEquals(2, list.getAdapter().getItemCount());
        for (String line : new String[]{"：老师好", "：听得清"}) {
            android.view.View text = Jobs.text(list, line);
            assertNotNull(line, text);
            android.view.View row = OldExamJobsTest.row(text);
            // A row passes only if it lies wholly inside the list: its top at or below 0 and its
            // bottom within the list's height.
            assertTrue(line + " at " + row.getTop(), row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        }
    }

    @Test
    public void backInTheJoinedFullScreenLiveAsksBeforeLeaving() {
        StubServer s = OldQuestionJobsTest.loggedIn();
        int entries = s.store().liveEntries.size();
        ZYFullliveActivity room = Robolectric.buildActivity(ZYFullliveActivity.class, live()).setup().get();
        Jobs.waitFor(() -> s.store().liveEntries.size() > entries);
        // onKeyDown is called directly with a back key event, so the test exercises the activity's
        // own key handling.
        room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!room.isFinishing());
        assertNotNull(Jobs.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认是否离开"));
    }

    @Test
    public void mockReplayVideosListAndPlayOne() {
        OldQuestionJobsTest.loggedIn();
        // Gson with a TypeToken builds a list typed with the nested bean class from JSON. The list
        // is then passed as the videoList extra.
        ArrayList<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean> videos = new Gson().fromJson(
                "[{\"LessonId\":5013,\"LessonName\":\"模考第一季解析回放\",\"TsTopUrl\":\"video/5013\",\"LessonType\":1}]",
                new TypeToken<ArrayList<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean>>() { }.getType());
        ZYMoKaoVideoHuiFangActivity replay = Robolectric.buildActivity(ZYMoKaoVideoHuiFangActivity.class,
                new Intent().putExtra("videoTitle", "模考第一季").putExtra("videoList", videos)).setup().get();
        assertEquals("模考第一季", ((TextView) replay.findViewById(R.id.course_title)).getText().toString());
        Jobs.tap(OldExamJobsTest.row(OldExamJobsTest.waitText(replay.getWindow().getDecorView(), "模考第一季解析回放")));
        Intent play = shadowOf(replay).getNextStartedActivity();
        assertEquals(ZYm3u8PlayerDetailsActivity.class.getName(), play.getComponent().getClassName());
        // The player path ends with the lesson's TsTopUrl followed by /low.m3u8.
        assertTrue(play.getStringExtra("strVideoPath").endsWith("/video/5013/low.m3u8"));
    }

    @Test
    public void ccLiveOpensFullScreenAfterTheRoomLogin() {
        OldQuestionJobsTest.loggedIn();
        android.os.Bundle b = new android.os.Bundle();
        // Every value, isHuiFang included, is put into the bundle as a string.
        b.putString("ZhiBoUrl", "https://view.csslcloud.example/api/view/index?roomid=STUB0001&userid=STUB");
        b.putString("UserName", "小明同学");
        b.putString("psw", "654321");
        b.putString("isHuiFang", "0");
        b.putString("TableId", "8002");
        b.putString("title", "申论大作文直播带写");
        ZYCCLiveLoginActivity login = Robolectric.buildActivity(ZYCCLiveLoginActivity.class, new Intent().putExtras(b)).setup().get();
        // The login screen finishes once its room login is done. The full-screen room is then
        // built with no Intent extras.
        Jobs.waitFor(login::isFinishing);
        ZYCCFullLiveActivity room = Robolectric.buildActivity(ZYCCFullLiveActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.live_video_view).getVisibility());
        assertTrue(room.findViewById(R.id.live_room_layout).isShown());
    }
}
