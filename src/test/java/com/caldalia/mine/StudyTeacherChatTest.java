package com.caldalia.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.easeim.ui.EaseIMSearchDateActivity;
import com.caldalia.easeim.ui.EaseIMSearchFileActivity;
import com.caldalia.easeim.ui.EaseIMSearchImageActivity;
import com.caldalia.easeim.ui.EaseIMSearchSingleChatActivity;
import com.caldalia.easeim.ui.EaseImChatActivity;
import com.caldalia.testsupport.Jobs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with the study teacher: send a message and see it; search the chat by keyword, images, files and date. */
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

    /** The chat search, opened from the title bar's record menu. */
    private static EaseIMSearchSingleChatActivity searchScreen(EaseImChatActivity chat) {
        org.robolectric.Shadows.shadowOf(chat).clearNextStartedActivities();
        chat.findViewById(R.id.right_layout).performClick();
        Jobs.waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null
                && recordMenu(chat) != null);
        recordMenu(chat).performClick();
        Intent intent = Jobs.nextIntent(chat);
        assertEquals(EaseIMSearchSingleChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EaseIMSearchSingleChatActivity.class, intent).setup().get();
    }

    /** Picks the file in the chat's extend menu entry (picture or file) as the system picker returns it. */
    private static void pick(EaseImChatActivity chat, int menuItem, File file) {
        ((com.hyphenate.easeui.modules.chat.EaseChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat"))
                .onChatExtendMenuItemClick(null, menuItem);
        Intent picker = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** The screen the given one started next, built with the intent it gave. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Jobs.nextIntent(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The day grid of the date search's month row at the position, laid out. */
    private static RecyclerView dayGrid(RecyclerView months, int position) {
        return Jobs.laidOut(months.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_date));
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
        Jobs.waitFor(() -> OnlineQandATest.withText(Jobs.laidOut(list), "老师好，申论怎么练？") != null);
        assertEquals(R.id.tv_chatcontent, OnlineQandATest.withText(list, "老师好，申论怎么练？").getId());
    }

    @Test
    public void theChatIsSearchedByKeyword() {
        EaseImChatActivity chat = chatWith("xgs70002");
        send(chat, "行测资料分析怎么提速");
        send(chat, "明天几点上课");
        EaseIMSearchSingleChatActivity search = searchScreen(chat);
        ((EditText) search.findViewById(R.id.et_search_query)).setText("上课");
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?> found =
                (com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?>) results.getAdapter();
        Jobs.waitFor(() -> found.getData() != null && found.getData().size() == 1);
        assertEquals("明天几点上课", ((com.hyphenate.chat.EMTextMessageBody)
                ((com.hyphenate.chat.EMMessage) found.getItem(0)).getBody()).getMessage());
    }

    @Test
    public void imagesAndFilesSentInTheChatAreFoundOnTheDeviceAndOpen() throws Exception {
        EaseImChatActivity chat = chatWith("xgs70003");
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File photo = new File(dir, "photo.png");
        File gone = new File(dir, "gone.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        java.nio.file.Files.copy(photo.toPath(), gone.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        File notes = new File(dir, "notes.pdf");
        java.nio.file.Files.write(notes.toPath(), "%PDF-1.4".getBytes());
        pick(chat, com.hyphenate.easeui.R.id.extend_item_picture, photo);
        pick(chat, com.hyphenate.easeui.R.id.extend_item_picture, gone);
        pick(chat, com.hyphenate.easeui.R.id.extend_item_file, notes);
        gone.delete();
        EaseIMSearchSingleChatActivity search = searchScreen(chat);

        search.findViewById(R.id.tv_search_image).performClick();
        EaseIMSearchImageActivity images = next(search, EaseIMSearchImageActivity.class);
        RecyclerView grid = images.findViewById(R.id.rv_search_list);
        Jobs.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        Jobs.laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent big = Jobs.nextIntent(images);
        assertEquals(com.hyphenate.easeui.ui.EaseShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(photo.getPath(), ((Uri) big.getParcelableExtra("uri")).getPath());

        search.findViewById(R.id.tv_search_file).performClick();
        EaseIMSearchFileActivity files = next(search, EaseIMSearchFileActivity.class);
        RecyclerView list = files.findViewById(R.id.rv_search_list);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        android.view.View row = Jobs.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("notes.pdf", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        row.performClick();
        Intent preview = Jobs.nextIntent(files);
        assertEquals(com.hyphenate.easeui.ui.EaseShowNormalFileActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("notes.pdf", ((com.hyphenate.chat.EMNormalFileMessageBody)
                ((com.hyphenate.chat.EMMessage) preview.getParcelableExtra("msg")).getBody()).getFileName());
        Activity shown = Robolectric.buildActivity(com.hyphenate.easeui.ui.EaseShowNormalFileActivity.class, preview).setup().get();
        Jobs.waitFor(shown::isFinishing);
        Intent view = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aDayPickedInTheChatSearchOpensTheChatAtItsFirstMessageOrSaysItHasNone() {
        // The device clock at today's date: Robolectric's starts in 1970, the calendar the screen draws reads the real one.
        android.os.SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        EaseImChatActivity chat = chatWith("xgs70004");
        send(chat, "今天的作业做完了");
        send(chat, "请老师批改");
        EaseIMSearchSingleChatActivity search = searchScreen(chat);
        search.findViewById(R.id.tv_search_date).performClick();
        EaseIMSearchDateActivity dates = next(search, EaseIMSearchDateActivity.class);
        RecyclerView months = Jobs.laidOut(dates.findViewById(R.id.rv_search_list));
        RecyclerView lastMonth = dayGrid(months, months.getAdapter().getItemCount() - 2);
        OnlineQandATest.withText(lastMonth, "1").performClick();
        Jobs.waitFor(() -> "当天没有聊天记录".equals(Jobs.toast()));

        RecyclerView thisMonth = dayGrid(months, months.getAdapter().getItemCount() - 1);
        TextView today = thisMonth.findViewHolderForAdapterPosition(thisMonth.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tv);
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)), today.getText().toString());
        today.performClick();
        Jobs.waitFor(() -> org.robolectric.Shadows.shadowOf(dates).peekNextStartedActivity() != null);
        Intent opened = Jobs.nextIntent(dates);
        assertEquals(EaseImChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("xgs70004")
                .getAllMessages().get(0).getMsgId(), opened.getStringExtra("history_msg_id"));
    }
}
