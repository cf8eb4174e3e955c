/*
 * Robolectric tests for the study teacher's chat. They cover opening it from the mine tab, sending
 * text, the title menu's teacher-page and clear entries, and searching the chat by keyword,
 * images, files and date. chat() logs in and waits for the IM user and the teacher image, then
 * follows the intent the tab starts. searchScreen goes from there through the title menu dialog to
 * the search screen. Files are sent by calling the chat fragment's extend-menu handler and
 * answering its picker request with a file URI. Each later screen is built from the intent the
 * previous one started, checked by class name.
 */
package com.caldalia.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.easeim.ui.EaseIMSearchDateActivity;
import com.caldalia.easeim.ui.EaseIMSearchFileActivity;
import com.caldalia.easeim.ui.EaseIMSearchImageActivity;
import com.caldalia.easeim.ui.EaseIMSearchSingleChatActivity;
import com.caldalia.easeim.ui.EaseImChatActivity;
import com.caldalia.testsupport.Jobs;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with the study teacher: send a message and see it; search the chat by keyword, images, files and date. */
@RunWith(RobolectricTestRunner.class)
public class StudyTeacherChatTest {
    @After
    public void waitForLastReply() {
        Jobs.settle();
    }


    /** The study teacher's chat, opened from the 我的 tab once the tab has logged the student in to the IM. */
    private static EaseImChatActivity chat() {
        Jobs.login("13800000001", "study2024");
        com.caldalia.activity.MainActivity main = MineScreens.mineTab();
        // Both must hold before the tap: the IM client's current user is u10001, and AppPrefs
        // holds a teacher image.
        Jobs.waitFor(() -> "u10001".equals(EMClient.getInstance().getCurrentUser())
                && com.caldalia.config.AppPrefs.getTeacherImage() != null);
        // Clearing first makes the intent read next the one started by the teacher entry's tap.
        org.robolectric.Shadows.shadowOf(main).clearNextStartedActivities();
        Jobs.tap(main.findViewById(R.id.tv_mine_model_study_teacher));
        Intent open = Jobs.nextIntent(main);
        assertEquals(EaseImChatActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(EaseImChatActivity.class, open).setup().get();
    }

    /**
     * Sets the input text and taps send without waiting, so callers wait on the list or the
     * conversation themselves.
     */
    private static void send(EaseImChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        Jobs.tap(chat.findViewById(R.id.btn_send));
    }

    /** The title bar's record menu entry that opens the chat search. */
    private static android.view.View recordMenu(EaseImChatActivity chat) {
        // The first BaseNiceDialog that has a view decides the result. If it lacks the record
        // entry, null is returned even when a later dialog holds it.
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
        Jobs.tap(chat.findViewById(R.id.right_layout));
        // The wait requires both the chat fragment attached in fl_fragment and the menu dialog's
        // record entry.
        Jobs.waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null
                && recordMenu(chat) != null);
        Jobs.tap(recordMenu(chat));
        Intent intent = Jobs.nextIntent(chat);
        assertEquals(EaseIMSearchSingleChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EaseIMSearchSingleChatActivity.class, intent).setup().get();
    }

    /** Picks the file in the chat's extend menu entry (picture or file) as the system picker returns it. */
    private static void pick(EaseImChatActivity chat, int menuItem, File file) {
        ((com.hyphenate.easeui.modules.chat.EaseChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat"))
                .onChatExtendMenuItemClick(null, menuItem);
        // The extend-menu handler is called with a null view and the item id. The request it
        // starts for result is then answered with RESULT_OK and the file URI.
        Intent picker = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** The screen the given one started next, built with the intent it gave. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A different target class fails the test before any screen is built.
        Intent intent = Jobs.nextIntent(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The day grid of the date search's month row at the position, scrolled to on a phone's screen. */
    private static RecyclerView dayGrid(RecyclerView months, int position) {
        // Scrolling and then laying out through Jobs.shown binds the row. Without this,
        // findViewHolderForAdapterPosition returns null for an off-screen month and the itemView
        // access throws.
        months.scrollToPosition(position);
        Jobs.shown(months);
        return months.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_date);
    }

    @Test
    public void theMineTabOpensTheStudyTeachersChatWhereTheLoggedInStudentsMessageShows() {
        EaseImChatActivity chat = chat();
        RecyclerView list = chat.findViewById(R.id.message_list);
        send(chat, "老师好，申论怎么练？");
        Jobs.waitFor(() -> OnlineQandATest.withText(Jobs.laidOut(list), "老师好，申论怎么练？") != null);
        // The sent text must appear in a chat-content view within the message list.
        assertEquals(R.id.tv_chatcontent, Jobs.shown(OnlineQandATest.withText(Jobs.laidOut(list), "老师好，申论怎么练？")).getId());
        // The conversation with xgs70001 must end with this message, sent from u10001 and in
        // SUCCESS status.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("xgs70001").getLastMessage();
        assertEquals("u10001", sent.getFrom());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
    }

    @Test
    public void theTitleMenusStudyTeacherEntryOpensTheTeachersPageThroughItsDialog() {
        EaseImChatActivity chat = chat();
        Jobs.tap(chat.findViewById(R.id.right_layout));
        // dialogView searches every BaseNiceDialog with a view, so the same helper reaches the
        // title menu and then the confirmation dialog.
        Jobs.waitFor(() -> dialogView(chat, R.id.tv_evaluation_anager) != null);
        Jobs.tap(dialogView(chat, R.id.tv_evaluation_anager));
        Jobs.waitFor(() -> dialogView(chat, R.id.tv_course_down_dialog_sure) != null);
        // Cancel is only required to be shown; sure is the button that is tapped.
        Jobs.shown(dialogView(chat, R.id.tv_course_down_dialog_cancel));
        org.robolectric.Shadows.shadowOf(chat).clearNextStartedActivities();
        Jobs.tap(dialogView(chat, R.id.tv_course_down_dialog_sure));
        assertEquals(com.caldalia.activity.mine.StudyTeacherActivity.class.getName(),
                Jobs.nextIntent(chat).getComponent().getClassName());
    }

    @Test
    public void theTitleMenusClearEntryDeletesTheChatOnceItsTipIsConfirmed() {
        EaseImChatActivity chat = chat();
        // A message is sent first so that a conversation exists before it is cleared.
        send(chat, "这段记录可以清空");
        Jobs.tap(chat.findViewById(R.id.right_layout));
        Jobs.waitFor(() -> dialogView(chat, R.id.tv_em_chat_record_delete) != null);
        Jobs.tap(dialogView(chat, R.id.tv_em_chat_record_delete));
        Jobs.waitFor(() -> dialogView(chat, R.id.tv_course_down_dialog_sure) != null);
        Jobs.shown(dialogView(chat, R.id.tv_course_down_dialog_cancel));
        Jobs.tap(dialogView(chat, R.id.tv_course_down_dialog_sure));
        Jobs.waitFor(chat::isFinishing);
        // After confirming, the chat finishes and getConversation for xgs70001 is expected to
        // return null.
        assertEquals(null, EMClient.getInstance().chatManager().getConversation("xgs70001"));
    }

    /** The view of this id in the dialog that the chat shows. */
    private static android.view.View dialogView(EaseImChatActivity chat, int id) {
        for (androidx.fragment.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.caldalia.customview.nicedialog.BaseNiceDialog && f.getView() != null
                    && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void theChatIsSearchedByKeywordAndAResultOpensTheChatThere() {
        EaseImChatActivity chat = chat();
        send(chat, "行测资料分析怎么提速");
        // Only the second message contains the query, so exactly one result is expected.
        send(chat, "明天几点上课");
        EaseIMSearchSingleChatActivity search = searchScreen(chat);
        ((EditText) search.findViewById(R.id.et_search_query)).setText("上课");
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?> found =
                (com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?>) results.getAdapter();
        // No search button is tapped. Only the query text is set before the test waits for the
        // adapter data to reach size 1.
        Jobs.waitFor(() -> found.getData() != null && found.getData().size() == 1);
        android.view.View row = Jobs.laidOut(results).findViewHolderForAdapterPosition(0).itemView;
        // The row's message text is waited for on its own, after the data size has reached 1.
        Jobs.waitFor(() -> "明天几点上课".equals(((TextView) Jobs.shown(row.findViewById(R.id.message))).getText().toString()));
        assertEquals("u10001", ((TextView) Jobs.shown(row.findViewById(R.id.name))).getText().toString());
        Jobs.tap(row);
        Intent opened = Jobs.nextIntent(search);
        assertEquals(EaseImChatActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the result must reopen the chat with history_msg_id equal to the found message's
        // id.
        assertEquals(((EMMessage) found.getItem(0)).getMsgId(), opened.getStringExtra("history_msg_id"));
    }

    @Test
    public void aPictureSentInTheChatShowsInItsRow() throws Exception {
        EaseImChatActivity chat = chat();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sent.png");
        // A 40x30 RGB PNG is written with ImageIO and sent through the picture entry.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        pick(chat, com.hyphenate.easeui.R.id.extend_item_picture, photo);
        RecyclerView list = chat.findViewById(R.id.message_list);
        // Both must hold: an image view exists in the laid-out list, and it has a drawable.
        Jobs.waitFor(() -> Jobs.laidOut(list).findViewById(com.hyphenate.easeui.R.id.image) != null
                && ((ImageView) list.findViewById(com.hyphenate.easeui.R.id.image)).getDrawable() != null);
        // The picture's own 4:3 shape, not the kit's square placeholder.
        Bitmap shown = ((BitmapDrawable) ((ImageView) list.findViewById(com.hyphenate.easeui.R.id.image)).getDrawable()).getBitmap();
        // The expected ratio is 40/30 ≈ 1.333. The 0.05 tolerance allows for rounding, while a
        // square bitmap gives 1.0 and fails.
        assertEquals(40f / 30, (float) shown.getWidth() / shown.getHeight(), 0.05f);
    }

    @Test
    public void imagesAndFilesSentInTheChatAreFoundOnTheDeviceAndOpen() throws Exception {
        EaseImChatActivity chat = chat();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File photo = new File(dir, "photo.png");
        File gone = new File(dir, "gone.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        java.nio.file.Files.copy(photo.toPath(), gone.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        File notes = new File(dir, "notes.pdf");
        // notes.pdf holds only a header line, which is enough for it to be sent as a file message.
        java.nio.file.Files.write(notes.toPath(), "%PDF-1.4".getBytes());
        pick(chat, com.hyphenate.easeui.R.id.extend_item_picture, photo);
        pick(chat, com.hyphenate.easeui.R.id.extend_item_picture, gone);
        pick(chat, com.hyphenate.easeui.R.id.extend_item_file, notes);
        // gone.png is deleted after it is sent. Its message stays in the chat, but its file no
        // longer exists on the device.
        gone.delete();
        EaseIMSearchSingleChatActivity search = searchScreen(chat);

        Jobs.tap(search.findViewById(R.id.tv_search_image));
        EaseIMSearchImageActivity images = next(search, EaseIMSearchImageActivity.class);
        RecyclerView grid = images.findViewById(R.id.rv_search_list);
        // Exactly one image item is expected, not two, so the deleted file's image must be left
        // out.
        Jobs.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        Jobs.tap(Jobs.laidOut(grid).findViewHolderForAdapterPosition(0).itemView);
        Intent big = Jobs.nextIntent(images);
        assertEquals(com.hyphenate.easeui.ui.EaseShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The big-image screen must get the photo's own file path in its uri extra.
        assertEquals(photo.getPath(), ((Uri) big.getParcelableExtra("uri")).getPath());
        Jobs.tap(images.findViewById(R.id.right_layout));
        Jobs.tap(images.findViewById(R.id.tv_search_select_all));
        Jobs.tap(images.findViewById(R.id.tv_search_share));
        // right_layout enters selection and select-all picks the image. Share then starts an
        // activity whose wrapped EXTRA_INTENT is read here.
        Intent share = org.robolectric.Shadows.shadowOf(images).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The first shared stream must be a URI under the app's file provider authority.
        assertEquals("com.caldalia.fileprovider", share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).getAuthority());

        // The search screen is still alive, so its file entry is tapped after the image screen.
        // The file list must hold only notes.pdf.
        Jobs.tap(search.findViewById(R.id.tv_search_file));
        EaseIMSearchFileActivity files = next(search, EaseIMSearchFileActivity.class);
        RecyclerView list = files.findViewById(R.id.rv_search_list);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        android.view.View row = Jobs.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("notes.pdf", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        Jobs.tap(row);
        Intent preview = Jobs.nextIntent(files);
        assertEquals(com.hyphenate.easeui.ui.EaseShowNormalFileActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent carries the EMMessage as a parcelable msg extra, and its file body's
        // name must be notes.pdf.
        assertEquals("notes.pdf", ((com.hyphenate.chat.EMNormalFileMessageBody)
                ((EMMessage) preview.getParcelableExtra("msg")).getBody()).getFileName());
        Activity shown = Robolectric.buildActivity(com.hyphenate.easeui.ui.EaseShowNormalFileActivity.class, preview).setup().get();
        // The preview screen must finish by itself, and the view intent it started is read only
        // after that.
        Jobs.waitFor(shown::isFinishing);
        Intent view = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The started intent must be ACTION_VIEW with the application/pdf type.
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void theImageGridAddsNoSecondGapAfterABigImageIsViewedAndClosed() throws Exception {
        EaseImChatActivity chat = chat();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        pick(chat, com.hyphenate.easeui.R.id.extend_item_picture, photo);
        EaseIMSearchSingleChatActivity search = searchScreen(chat);
        Jobs.tap(search.findViewById(R.id.tv_search_image));
        org.robolectric.android.controller.ActivityController<EaseIMSearchImageActivity> images =
                Robolectric.buildActivity(EaseIMSearchImageActivity.class, Jobs.nextIntent(search)).setup();
        RecyclerView grid = images.get().findViewById(R.id.rv_search_list);
        Jobs.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        Jobs.tap(Jobs.laidOut(grid).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(com.hyphenate.easeui.ui.EaseShowBigImageActivity.class.getName(),
                Jobs.nextIntent(images.get()).getComponent().getClassName());
        images.pause().stop().restart().start().resume(); // the big image is closed
        // The grid must still have one item decoration after the pause-to-resume cycle; a second
        // one would add another gap between cells.
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void aDayPickedInTheChatSearchOpensTheChatAtItsFirstMessageOrSaysItHasNone() {
        // The device clock at today's date: Robolectric's starts in 1970, the calendar the screen draws reads the real one.
        android.os.SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        EaseImChatActivity chat = chat();
        send(chat, "今天的作业做完了");
        send(chat, "请老师批改");
        EaseIMSearchSingleChatActivity search = searchScreen(chat);
        Jobs.tap(search.findViewById(R.id.tv_search_date));
        EaseIMSearchDateActivity dates = next(search, EaseIMSearchDateActivity.class);
        RecyclerView months = dates.findViewById(R.id.rv_search_list);
        // The test treats row n - 1 as the current month and row n - 2 as the previous one. With
        // 13 rows, these are indexes 12 and 11.
        RecyclerView lastMonth = dayGrid(months, months.getAdapter().getItemCount() - 2);
        // withText matches exactly, so the first cell reading 1 is picked and 10 or 11 never
        // match. That day has no messages, so a toast is expected instead of a new screen.
        Jobs.tap(OnlineQandATest.withText(lastMonth, "1"));
        Jobs.waitFor(() -> "当天没有聊天记录".equals(Jobs.toast()));

        // The current month's last adapter item is taken as today.
        RecyclerView thisMonth = dayGrid(months, months.getAdapter().getItemCount() - 1);
        TextView today = thisMonth.findViewHolderForAdapterPosition(thisMonth.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tv);
        // Its label must equal today's day of month from Calendar, for example 15 on the 15th.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)), today.getText().toString());
        Jobs.tap(today);
        // The chat opens after the tap, so the test waits until a started activity is queued
        // before reading it.
        Jobs.waitFor(() -> org.robolectric.Shadows.shadowOf(dates).peekNextStartedActivity() != null);
        Intent opened = Jobs.nextIntent(dates);
        assertEquals(EaseImChatActivity.class.getName(), opened.getComponent().getClassName());
        // The expected id is that of index 0 in the conversation's messages, and it must equal
        // history_msg_id.
        assertEquals(EMClient.getInstance().chatManager().getConversation("xgs70001")
                .getAllMessages().get(0).getMsgId(), opened.getStringExtra("history_msg_id"));
    }
}
