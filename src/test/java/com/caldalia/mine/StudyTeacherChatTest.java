package com.caldalia.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.easeim.ui.EaseIMSearchSingleChatActivity;
import com.caldalia.easeim.ui.EaseImChatActivity;
import com.caldalia.testsupport.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with the study teacher: send a message and see it; search the chat by keyword. */
@RunWith(RobolectricTestRunner.class)
public class StudyTeacherChatTest {

    private static EaseImChatActivity chatWith(String teacher) {
        Jobs.login("13800000001", "study2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EaseImChatActivity.class)
                .putExtra("conversationId", teacher).putExtra("chatType", 1);
        return Robolectric.buildActivity(EaseImChatActivity.class, intent).setup().get();
    }

    private static void send(EaseImChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** The title bar's record menu entry that opens the chat search. */
    private static android.view.View recordMenu(EaseImChatActivity chat) {
        for (androidx.fragment.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.customview.nicedialog.BaseNiceDialog && f.getView() != null) {
                return f.getView().findViewById(R.id.tv_em_chat_record_check);
            }
        }
        return null;
    }

    @Test
    public void theMineTabOpensTheStudyTeachersChatWhereASentMessageShows() {
        Jobs.login("13800000001", "study2024");
        com.caldalia.activity.MainActivity main = MineScreens.mineTab();
        Jobs.waitFor(() -> "70001".equals(com.caldalia.config.AppPrefs.getTeacherId()));
        org.robolectric.Shadows.shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_mine_model_study_teacher).performClick();
        Intent open = Jobs.nextIntent(main);
        assertEquals(EaseImChatActivity.class.getName(), open.getComponent().getClassName());
        EaseImChatActivity chat = Robolectric.buildActivity(EaseImChatActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_list);
        send(chat, "老师好，申论怎么练？");
        Jobs.waitFor(() -> OnlineQandATest.withText(MineScreens.laidOut(list), "老师好，申论怎么练？") != null);
        assertEquals(R.id.tv_chatcontent, OnlineQandATest.withText(list, "老师好，申论怎么练？").getId());
    }

    @Test
    public void theChatIsSearchedByKeyword() {
        EaseImChatActivity chat = chatWith("xgs70002");
        send(chat, "行测资料分析怎么提速");
        send(chat, "明天几点上课");
        org.robolectric.Shadows.shadowOf(chat).clearNextStartedActivities();
        chat.findViewById(R.id.right_layout).performClick();
        Jobs.waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null
                && recordMenu(chat) != null);
        recordMenu(chat).performClick();
        Intent intent = Jobs.nextIntent(chat);
        assertEquals(EaseIMSearchSingleChatActivity.class.getName(), intent.getComponent().getClassName());
        EaseIMSearchSingleChatActivity search = Robolectric.buildActivity(EaseIMSearchSingleChatActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_query)).setText("上课");
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?> found =
                (com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?>) results.getAdapter();
        Jobs.waitFor(() -> found.getData() != null && found.getData().size() == 1);
        assertEquals("明天几点上课", ((com.hyphenate.chat.EMTextMessageBody)
                ((com.hyphenate.chat.EMMessage) found.getItem(0)).getBody()).getMessage());
    }
}
