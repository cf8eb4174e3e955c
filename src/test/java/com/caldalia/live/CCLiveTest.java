package com.caldalia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.cclive.ZYCCLiveActivity;
import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.bokecc.livemodule.cclive.ZYCCReplayLiveActivity;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CC live: logging into a room or a replay, then the room's pages. */
@RunWith(RobolectricTestRunner.class)
public class CCLiveTest {

    /** The bundle the 直播 tab (live) or the course catalogue (replay) gives. */
    private static ZYCCLiveLoginActivity login(String url, String replay) {
        Jobs.login("13800000001", "study2024");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login opened are not this test's
        }
        Bundle b = new Bundle();
        b.putString("ZhiBoUrl", url);
        b.putString("UserName", "小明同学");
        b.putString("psw", "654321");
        b.putString("isHuiFang", replay);
        b.putString("TableId", "8002");
        b.putString("title", "申论大作文直播带写");
        return Robolectric.buildActivity(ZYCCLiveLoginActivity.class, new Intent().putExtras(b)).setup().get();
    }

    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static final String ROOM = "https://view.csslcloud.example/api/view/index?roomid=STUB0001&userid=STUB";

    @Test
    public void loggingIntoALiveRoomOpensItWithVideoDocumentAndQaPages() {
        ZYCCLiveLoginActivity login = login(ROOM, "0");
        Jobs.waitFor(() -> login.isFinishing());
        assertEquals("直播间登录成功", Jobs.toast());
        assertEquals(ZYCCLiveActivity.class, Jobs.nextStarted(login));

        ZYCCLiveActivity room = Robolectric.buildActivity(ZYCCLiveActivity.class).setup().get();
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_video_view).getVisibility());
        ViewPager pager = room.findViewById(R.id.live_portrait_container_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pageAt(pager, 0) instanceof LiveDocComponent);
        RadioButton qa = room.findViewById(R.id.live_portrait_info_qa);
        qa.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pageAt(pager, 1) instanceof LiveQAComponent);
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_portrait_info_chat).getVisibility());
    }

    @Test
    public void loggingIntoAReplayOpensTheReplayPlayer() {
        ZYCCLiveLoginActivity login = login(ROOM, "1");
        Jobs.waitFor(() -> login.isFinishing());
        assertEquals("回放登录成功", Jobs.toast());
        assertEquals(ZYCCReplayLiveActivity.class, Jobs.nextStarted(login));
    }

    @Test
    public void aRoomWithoutUrlIsRefused() {
        ZYCCLiveLoginActivity noUrl = login("", "0");
        assertEquals("直播数据异常，请联系班主任", Jobs.toast());
        assertNull(shadowOf(noUrl).getNextStartedActivity());
    }
}
