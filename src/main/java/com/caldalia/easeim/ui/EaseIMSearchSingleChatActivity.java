/*
 * Searches one one-to-one chat by keyword and offers shortcuts to search the same chat by date,
 * images or files. The peer's username arrives as the toUsername extra and is read before onStart.
 * onStart opens that conversation, and onSearch then queries it from the local database. Tapping a
 * hit reopens the chat at that message.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;

import java.util.List;

public class EaseIMSearchSingleChatActivity extends EaseIMSearchActivity {

    public static void start(Context context, String username) {
        Intent intent = new Intent(context, EaseIMSearchSingleChatActivity.class);
        intent.putExtra("toUsername", username);
        context.startActivity(intent);
    }

    private String chatUsername;
    private EMConversation conversation;

    @Override
    protected void onStart() {
        super.onStart();
        // The final true makes the SDK create the conversation if none exists, so onSearch gets a
        // conversation even for a peer with no local history.
        conversation = EMClient.getInstance().chatManager().getConversation(chatUsername, EMConversation.EMConversationType.Chat, true);
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // Read from getIntent() after the base class has handled the intent; onStart and every
        // search shortcut depend on this value.
        this.chatUsername = getIntent().getStringExtra("toUsername");
    }

    @Override
    public void initView() {
        super.initView();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseIMSearchDateActivity.start(context, chatUsername);
            }
        });
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseIMSearchImageActivity.start(context, chatUsername);
            }
        });
        searchFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseIMSearchFileActivity.startFileSearch(context, chatUsername);
            }
        });
    }

    @Override
    protected EaseBaseRecyclerViewAdapter createAdapter() {
        return new EaseIMSearchMessageAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onSearch(String keyword) {
        // Searches backwards from the current time for at most 100 matching messages stored
        // locally; the keyword goes to the adapter before setData so rows bind with the new term.
        List<EMMessage> messages = conversation.searchMsgFromDB(keyword, System.currentTimeMillis(), 100, null, EMConversation.EMSearchDirection.UP);
        ((EaseIMSearchMessageAdapter) adapter).setKeyword(keyword);
        adapter.setData(messages);
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onItemClick(View view, int position) {
        EMMessage item = ((EaseIMSearchMessageAdapter) adapter).getItem(position);
        // Opens the chat with this peer at the tapped message's id.
        EaseImChatActivity.start(context, chatUsername, 1, item.getMsgId());
    }
}
