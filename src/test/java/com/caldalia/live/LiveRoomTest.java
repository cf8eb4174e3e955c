/*
 * Drives the live room screen under Robolectric. room() logs in, starts LiveSeedingActivity with
 * the extras the live tab passes, and waits for the join-success toast. The tests then check the
 * entry the stub server records, the tabs, public chat and the hand-raise countdown. They call the
 * activity's onRollcall and onInvite callbacks directly to stand for the room's events, and check
 * the dialog Robolectric saw shown last.
 */
package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.activity.live.LiveSeedingActivity;
import com.caldalia.customview.GSImplChatView;
import com.caldalia.fragment.live.LiveChatFragment;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Gensee live room: join, tabs, public chat, raise a hand, roll-call, mic invite. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Runs after every test so that whatever Jobs.settle waits on ends inside the test that caused
     * it.
     */
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The running live 8003 as the 直播 tab opens it. */
    private LiveSeedingActivity room() {
        // There is no @Before here, so each test logs in through this call before the room opens.
        Jobs.login("13800000001", "study2024");
        // TableId is the live id that the recorded entry must carry, and UserName is the name the
        // chat prefixes to each sent line.
        Intent intent = new Intent().putExtra("Code", "223344").putExtra("Domain", "live.example.gensee.com")
                .putExtra("Num", "61234568").putExtra("ServiceType", "webcast").putExtra("UserName", "小明同学")
                .putExtra("title", "模考第一季解析直播").putExtra("TableId", "8003");
        LiveSeedingActivity room = Robolectric.buildActivity(LiveSeedingActivity.class, intent).setup().get();
        // The join-success toast is the sign that joining is complete; every test starts only
        // after it.
        Jobs.waitFor(() -> "加入成功".equals(Jobs.toast()));
        return room;
    }

    private static TextView button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void joiningShowsTheRoomAndRecordsTheEntry() {
        StubServer server = Jobs.pointAtServer();
        // Counting before joining lets the test find the new entry whatever the store already
        // holds.
        int before = server.store().liveEntries.size();
        LiveSeedingActivity room = room();
        Jobs.waitFor(() -> server.store().liveEntries.size() > before);
        // The newest entry is the one this join produced; its liveId must equal the TableId extra,
        // 8003.
        JsonObject entry = server.store().liveEntries.get(server.store().liveEntries.size() - 1);
        assertEquals(8003, entry.get("liveId").getAsInt());
        assertEquals("1", ((TextView) room.findViewById(R.id.app_video_current_num)).getText().toString());
        assertEquals("模考第一季解析直播", ((TextView) room.findViewById(R.id.app_video_title)).getText().toString());
        TabLayout tabs = room.findViewById(R.id.live_tab);
        // Of the four tabs, the chat tab is at index 3, and tapping it must move the pager to page
        // 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals("聊天", tabs.getTabAt(3).getText().toString());
        Jobs.tap(tabs.getTabAt(3).view);
        assertEquals(3, ((ViewPager) room.findViewById(R.id.live_tab_viewpager)).getCurrentItem());
    }

    @Test
    public void aPublicChatMessageIsSentAndListed() {
        LiveSeedingActivity room = room();
        Jobs.tap(((TabLayout) room.findViewById(R.id.live_tab)).getTabAt(3).view);
        Screens.frames(room.findViewById(R.id.live_tab));
        // The chat fragment exists only after its tab has been selected, hence the wait.
        Jobs.waitFor(() -> Screens.find(room.getSupportFragmentManager(), LiveChatFragment.class) != null);
        LiveChatFragment chat = Screens.find(room.getSupportFragmentManager(), LiveChatFragment.class);
        GSImplChatView view = chat.getView().findViewById(R.id.impchatview);
        view.getInput().setText("老师好");
        // Sending adds one line to the message list, formatted as the user name, a full-width
        // colon, then the text.
        Jobs.tap(view.getSendButton());
        LinearLayout lines = view.getMessageList();
        Jobs.waitFor(() -> lines.getChildCount() == 1);
        assertEquals("小明同学：老师好", ((TextView) lines.getChildAt(0)).getText().toString());
    }

    @Test
    public void raisingAHandCountsDownSixtySeconds() {
        LiveSeedingActivity room = room();
        TextView hand = room.findViewById(R.id.app_video_hand);
        Jobs.tap(hand);
        // One second in, the button shows the countdown text and takes no taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hand.getText().toString().endsWith("秒后可举手"));
        assertFalse(hand.isClickable());
        // After 60 more seconds the countdown is over, and the plain label and clickability
        // return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("举手", hand.getText().toString());
        assertTrue(hand.isClickable());
    }

    @Test
    public void answeringARollCallSignsIn() {
        LiveSeedingActivity room = room();
        // Calls the roll-call callback directly with 30 s to answer; the idle lets the dialog
        // show, and its message shows that count.
        room.onRollcall(30);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("点名倒计时剩余秒数：30", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button signs in, which shows the success toast and closes the dialog.
        Jobs.tap(button(dialog, R.id.btn_pos));
        Jobs.waitFor(() -> "本次签到成功".equals(Jobs.toast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRollCallLeftUnansweredRunsOut() {
        LiveSeedingActivity room = room();
        // A 3 s roll-call left alone for 5 s runs out, shows the not-signed-in toast and closes
        // its dialog.
        room.onRollcall(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Jobs.waitFor(() -> "您本次未签到".equals(Jobs.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMicInviteCanBeAcceptedOrRefused() {
        LiveSeedingActivity room = room();
        // Invite type 1 asks for audio; accepting it closes the dialog.
        room.onInvite(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("老师邀请你打开音频", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        Jobs.tap(button(dialog, R.id.btn_pos));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Type 2 asks for video. The text is read from the same dialog object as before, so this
        // shows the screen reuses that dialog and shows it again, and the negative button then
        // closes it.
        room.onInvite(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("老师邀请你打开视频", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        assertTrue(dialog.isShowing());
        Jobs.tap(button(dialog, R.id.btn_neg));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
