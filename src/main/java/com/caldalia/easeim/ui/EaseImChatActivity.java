/*
 * Runs a chat screen for one conversation. The two start methods pack the conversation id, the
 * chat type and an optional history message id into the intent. readIntentExtras copies them into
 * fields, which initView must see first, because it builds the chat fragment from them. initData
 * then hooks the title bar and fragment listeners to this activity and sets up the view models.
 * Observers on view model results and event-bus events close the screen when the conversation is
 * deleted or gone, or when its chat room is left, and refresh the title bar on other changes.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.easeim.EaseImHelper2;
import com.caldalia.easeim.callback.ResultCallback;
import com.caldalia.easeim.model.Resource;
import com.caldalia.presenter.ClassTeacherPresenter;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.LayoutUtil;

public class EaseImChatActivity extends BaseEaseImInitActivity implements EaseTitleBar.OnBackPressListener, EaseTitleBar.OnRightClickListener, EaseImChatFragment.ChatFragmentListener {
    /**
     * Made anew on every initView call, so listeners must be set on it again after that call.
     */
    private EaseImChatFragment chatFragment;
    private String conversationId;
    private int chatType;
    /**
     * Null when the screen was opened through the three-argument start.
     */
    private String historyMsgId;
    private EaseImChatViewModel chatViewModel;
    private ClassTeacherPresenter teacherDialog;

    /**
     * Opens the chat without a history position, so the fragment receives a null history_msg_id.
     */
    public static void start(Context context, String conversationId, int chatType){
        Intent intent = new Intent(context, EaseImChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    /**
     * Opens the chat positioned at the message historyMsgId.
     */
    public static void start(Context context, String conversationId, int chatType, String historyMsgId){
        Intent intent = new Intent(context, EaseImChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        // This key must match the one read in readIntentExtras and passed on to the fragment
        // arguments.
        intent.putExtra("history_msg_id", historyMsgId);
        context.startActivity(intent);
    }

    @Override
    public void initData(){
        super.initData();
        configureTitleBar();
        titleBar.setOnBackPressListener(this);
        titleBar.setOnRightClickListener(this);
        // Needs chatFragment from initView, so initView must have run before initData.
        chatFragment.setChatFragmentListener(this);
        // Runs last because it ends with updateTitle, which needs chatViewModel and titleBar to be
        // set.
        initViewModels();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ease_im_chat_activity);
        titleBar = findViewById(R.id.title_bar_message);
        chatFragment = new EaseImChatFragment();
        Bundle args = new Bundle();
        args.putString("conversationId", conversationId);
        args.putInt("chatType", chatType);
        args.putString("history_msg_id", historyMsgId);
        //是否漫游
        boolean isRoaming = EaseImHelper2.getInstance().getCurrentUser().isRoaming();
        args.putBoolean("isRoaming", isRoaming);
        chatFragment.setArguments(args);
        // Uses replace rather than add, so calling initView again from onNewIntent swaps in the
        // new fragment instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, chatFragment, "chat").commit();

    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        conversationId = intent.getStringExtra("conversationId");
        // Falls back to chat type 1 when the extra is missing.
        chatType = intent.getIntExtra("chatType", 1);
        historyMsgId = intent.getStringExtra("history_msg_id");
    }



    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }


    private void configureTitleBar() {
        // Only chat type 1 shows the settings icon, and onRightClick acts only for that type.
        if(chatType == 1){
            titleBar.setRightImageResource(R.drawable.ease_im_chat_title_setting_ic);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The fields are refreshed, then the view and the chat fragment are rebuilt for the new
        // conversation.
        super.onNewIntent(intent);
        if (intent != null) {
            readIntentExtras(intent);
            // initView calls setContentView again, which yields a new titleBar, so the listeners
            // on the following lines must be attached again. chatViewModel and its observers are
            // kept from the first initViewModels.
            initView();
            configureTitleBar();
            titleBar.setOnBackPressListener(this);
            titleBar.setOnRightClickListener(this);
            chatFragment.setChatFragmentListener(this);
            updateTitle();
        }
    }

    protected void initViewModels(){
        // Both view models come from a provider scoped to this activity, so the same instances
        // survive configuration changes.
        EaseImMessageViewModel viewModel = new ViewModelProvider(this).get(EaseImMessageViewModel.class);
        chatViewModel = new ViewModelProvider(this).get(EaseImChatViewModel.class);

        // A successful result from loadUser, which deleteConversation triggers, counts as the
        // conversation being deleted.
        chatViewModel.getUserResult().observe(this, resource ->onConversationDeleted(viewModel, resource));
        // A chat room loaded after updateTitle found none locally leads back into updateTitle.
        chatViewModel.getChatRoomResult().observe(this, resource->onChatRoomLoaded(resource));
        viewModel.getEventBus().with("chat_room_change", EaseEvent.class)
                .observe(this, this::onChatRoomChange);
        viewModel.getEventBus().with("message_forward", EaseEvent.class)
                .observe(this, this::onMessageForward);
        viewModel.getEventBus().with("contact_change", EaseEvent.class)
                .observe(this, this::onContactChange);
        updateTitle();
    }

    private void onConversationDeleted(EaseImMessageViewModel viewModel, Resource<Boolean> resource){
        observeResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                finish();
                EaseEvent changeEvent = EaseEvent.create("conversation_delete",
                        EaseEvent.TYPE.MESSAGE);
                viewModel.postEvent(changeEvent);
            }
        });
    }

    private void onChatRoomLoaded(Resource<EMChatRoom> resource){
        observeResource(resource, new ResultCallback<EMChatRoom>() {
            @Override
            public void onSuccess(@Nullable EMChatRoom data) {
                updateTitle();
            }
        });
    }

    private void onChatRoomChange(EaseEvent event){
        if(event == null){
            return;
        }
        // event.message carries the id of the room that was left; TextUtils.equals also treats two
        // nulls as equal.
        if(event.isChatRoomLeave()&& TextUtils.equals(conversationId, event.message)){
            finish();
        }
    }

    private void onMessageForward(EaseEvent event){
        if(event == null){
            return;
        }
        // Only message-change events show a snackbar, using the event.event text.
        if(event.isMessageChange()){
            showSnackbar(event.event);
        }
    }

    private void onContactChange(EaseEvent event){
        if(event == null){
            return;
        }
        // With the last argument false the lookup does not create a conversation, so a null result
        // means it no longer exists and the screen closes.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                EaseCommonUtils.getConversationType(chatType), false);
        if(conversation == null){
            finish();
        }
    }

    private void showSnackbar (String message){
        Snackbar.make(titleBar, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Whatever title is computed, the bar ends up showing the stored teacher name, and each call
     * may raise the teacher-change dialog.
     */
    private void updateTitle(){
        String title;
        if(chatType == 3){
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(conversationId);
            if (room == null) {
                // The room is not known locally yet, so a load is started and the method returns
                // without touching the title bar. The observer on getChatRoomResult calls back in
                // once the room is loaded.
                chatViewModel.loadChatRoom(conversationId);
                return;
            }
            title = TextUtils.isEmpty(room.getName()) ? conversationId : room.getName();
        }else{
            EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
            EaseUser user = userProvider != null ? userProvider.getUser(conversationId) : null;
            title = user != null ? user.getNickname() : conversationId;
        }
        titleBar.setTitle(AppPrefs.getTeacherName());
        // A stored flag of "1" shows a non-cancelable notice that the teacher changed. Its button
        // reloads the class teacher and sets the flag to "0", so later calls skip the notice.
        if(TextUtils.equals(AppPrefs.getTeacherNew(), "1")){
            new DialogBuilder(context).createAlertDialog().setTitle("提示").setCancelable(false).setMessage("您的学管师已更换为" + AppPrefs.getTeacherName() + "，如有 疑问请咨询班主任老师").setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teacherDialog = new ClassTeacherPresenter(EaseImChatActivity.this);
                    teacherDialog.loadClassTeacher(0);
                    AppPrefs.setTeacherNew("0");
                }
            }).show(true);
        }
    }

    @Override
    public void onRightClick(View view) {
        // The popup sits just below the title bar, at its measured height plus its top in the
        // window, for example 120 + 60 = 180 pixels.
        if(chatType == 1) {
            new ChatDialogHelper(new ChatDialogHelper.DialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming leads to a second confirmation in deleteConversation, and
                    // cancelling opens the search for this single chat.
                    deleteConversation();
                }

                @Override
                public void onCancel() {
                    EaseIMSearchSingleChatActivity.start(EaseImChatActivity.this, conversationId);
                }
            }).showRecordDialog(this, LayoutUtil.measureView(titleBar).get(1) + LayoutUtil.getLocationInWindow(titleBar)[1]);
        }
    }

    @Override
    public void showToast(int type, String hint) {
        // The type is ignored; only the hint text is shown.
        showToast(hint);
    }

    @Override
    public void onTypingStatus(String status) {
        // While the other side types, the title bar shows the typing notice. "TypingEnd" restores
        // it through updateTitle, and other statuses change nothing.
        if(TextUtils.equals(status, "TypingBegin")){
            titleBar.setTitle(getString(R.string.alert_during_typing));
        }else if(TextUtils.equals(status, "TypingEnd")){
            updateTitle();
        }
    }


    private void deleteConversation(){
        new ChatDialogHelper(new ChatDialogHelper.DialogListener() {
            // Gets the conversation as chat type 1, creating it if needed, then asks for the user.
            // The observer on getUserResult then finishes the screen and posts
            // conversation_delete.
            @Override
            public void onConfirm() {
                // 删除会话和消息
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                        EaseCommonUtils.getConversationType(1), true);
                //delete the conversation
                chatViewModel.loadUser(conversation.conversationId());
            }

            // Cancelling leaves the conversation and screen untouched.
            @Override
            public void onCancel() {
            }
        }).showActivityTipDialog(this, R.string.em_chat_delete_title, R.string.em_chat_delete_conversation);
    }

}
