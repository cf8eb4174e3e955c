/*
 * Robolectric tests drive the live module's room: logging in with the bundle the 直播 tab passes,
 * the room's pages with chat and questions answered by the stub, a rotation round trip, and replay
 * of a recorded room from the 回放 catalogue. The login screen takes a bundle with the room URL,
 * user name and password. On success it finishes and starts either the live room or the replay
 * screen. Those screens are then built by hand, and time moves by idling the main looper.
 */
package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.cclive.ZYCCLiveActivity;
import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.bokecc.livemodule.cclive.ZYCCReplayLiveActivity;
import com.caldalia.stubserver.StubServer;
import com.caldalia.testsupport.Jobs;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** CC live: logging into a room, its pages, chat and questions; the room's recording played from the 回放 catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CCLiveTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The login screen with the bundle the 直播 tab gives. */
    private static ZYCCLiveLoginActivity login(String url) {
        Jobs.login("13800000001", "study2024");
        // Each call takes one started intent off the application's queue; the loop ends once the
        // queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login opened are not this test's
        }
        Bundle b = new Bundle();
        b.putString("ZhiBoUrl", url);
        b.putString("UserName", "小明同学");
        b.putString("psw", "654321");
        b.putString("isHuiFang", "0");
        b.putString("TableId", "8002");
        b.putString("title", "申论大作文直播带写");
        return Robolectric.buildActivity(ZYCCLiveLoginActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /** The room the login opens, run past its first seconds. */
    private static ActivityController<ZYCCLiveActivity> room(String url) {
        ZYCCLiveLoginActivity login = login(url);
        // The login screen finishes once the room accepts the user.
        Jobs.waitFor(() -> login.isFinishing());
        assertEquals("直播间登录成功", Jobs.toast());
        assertEquals(ZYCCLiveActivity.class, Jobs.nextStarted(login));
        // The room is built by hand. Three seconds of idling let its start-up run, and by then it
        // must not have closed itself.
        ActivityController<ZYCCLiveActivity> room = Robolectric.buildActivity(ZYCCLiveActivity.class).setup();
        idle(3);
        assertFalse(room.get().isFinishing());
        return room;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages carry their position as an Integer tag; for a page not yet created, null is
            // returned.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Types into the page's input and taps its button; the line the room sends back is listed. */
    private static void send(View page, String text, String button, String listed) {
        Screens.child(page, EditText.class).setText(text);
        Jobs.tap(Jobs.text(page, button));
        // The listed line comes back from the room, so the wait ends only once the room has
        // answered.
        Jobs.waitFor(() -> Jobs.text(page, listed) != null);
    }

    private static final String ROOM = "https://view.csslcloud.example/api/view/index?roomid=STUB0001&userid=STUB";

    @Test
    public void theRoomStaysOpenShowsItsDocumentAndItsChatAndQuestionsComeBackFromTheRoom() {
        ZYCCLiveActivity room = room(ROOM).get();
        Jobs.shown(room.findViewById(R.id.live_video_view));
        ViewPager pager = room.findViewById(R.id.live_portrait_container_viewpager);
        // Four pages; page 0 shows the document name and its page counter.
        assertEquals(4, pager.getAdapter().getCount());
        Jobs.shown(Jobs.text(pageAt(pager, 0), "文档：STUB0001\n第 1 / 1 页"));

        Jobs.tap(room.findViewById(R.id.live_portrait_info_chat));
        Screens.frames(pager);
        // The chat tab selects page 2 and the questions tab page 1.
        assertEquals(2, pager.getCurrentItem());
        send(pageAt(pager, 2), "老师好", "发送", "小明同学：老师好");

        Jobs.tap(room.findViewById(R.id.live_portrait_info_qa));
        Screens.frames(pager);
        assertEquals(1, pager.getCurrentItem());
        send(pageAt(pager, 1), "大作文写多少字？", "提问", "小明同学 问：大作文写多少字？");
    }

    @Test
    public void turnedToLandscapeAndBackTheChatTabShowsTheChat() {
        ActivityController<ZYCCLiveActivity> room = room(ROOM);
        // The room is turned to landscape and back pressed there, then turned back to portrait;
        // after that the chat tab must still lead to a page with a send button.
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange();
        room.get().onBackPressed();
        RuntimeEnvironment.setQualifiers("+port");
        room.configurationChange();
        idle(1);
        ViewPager pager = room.get().findViewById(R.id.live_portrait_container_viewpager);
        Jobs.tap(room.get().findViewById(R.id.live_portrait_info_chat));
        Screens.frames(pager);
        View send = Jobs.text(pageAt(pager, pager.getCurrentItem()), "发送");
        assertNotNull("聊天 shows the chat page", send);
        Jobs.shown(send);
    }

    @Test
    public void aCcReplayFromTheCatalogPlaysWhatTheRoomRecorded() {
        String url = "https://view.csslcloud.example/api/view/index?roomid=STUB0002&userid=STUB";
        ActivityController<ZYCCLiveActivity> room = room(url);
        // The room runs seven more seconds and is then torn down, so its session ends before the
        // replay.
        idle(7);
        room.pause().stop().destroy();

        // the tester's own CC replay: lesson 5013 of 申论直播回放 made a CC replay of that room
        StubServer server = Jobs.pointAtServer();
        JsonObject lesson = server.store().lessons.get(5013);
        // The lesson's replay type is saved here and put back in finally, so the change does not
        // outlast the catalogue lookup, even when that lookup fails.
        int hfType = lesson.get("hfType").getAsInt();
        lesson.addProperty("hfType", 2);
        lesson.addProperty("hfUrl", url);
        Intent intent;
        try {
            intent = Screens.replayLesson("模考第一季解析回放");
        } finally {
            lesson.addProperty("hfType", hfType);
            lesson.remove("hfUrl");
        }
        assertEquals(ZYCCLiveLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("小明同学", intent.getStringExtra("UserName"));
        ZYCCLiveLoginActivity login = Robolectric.buildActivity(ZYCCLiveLoginActivity.class, intent).setup().get();
        Jobs.waitFor(() -> login.isFinishing());
        assertEquals("回放登录成功", Jobs.toast());
        assertEquals(ZYCCReplayLiveActivity.class, Jobs.nextStarted(login));

        ZYCCReplayLiveActivity replay = Robolectric.buildActivity(ZYCCReplayLiveActivity.class).setup().get();
        TextView now = replay.findViewById(R.id.replay_now_time);
        // The recording is nine seconds long; after three seconds of idling, the clock reads 3.
        assertEquals("00:00:09", ((TextView) replay.findViewById(R.id.replay_all_time)).getText().toString());
        idle(3);
        assertEquals("00:00:03", now.getText().toString());
        // The first tap pauses, so two more seconds leave the clock at 3. The second tap resumes,
        // and ten more seconds stop it at the nine-second end rather than at 13.
        Jobs.tap(replay.findViewById(R.id.replay_play));
        idle(2);
        assertEquals("00:00:03", now.getText().toString());
        Jobs.tap(replay.findViewById(R.id.replay_play));
        idle(10);
        assertEquals("00:00:09", now.getText().toString());
    }

    @Test
    public void aRoomWithoutUrlIsRefused() {
        ZYCCLiveLoginActivity noUrl = login("");
        // An empty room URL is refused at once: a toast, and no screen started.
        assertEquals("直播数据异常，请联系班主任", Jobs.toast());
        assertNull(shadowOf(noUrl).getNextStartedActivity());
    }
}
