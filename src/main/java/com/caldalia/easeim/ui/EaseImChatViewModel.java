/*
 * Adds chat-room loading to the conversation-list view model for the chat screen. loadChatRoom
 * serves a room already held by the chat room manager as an immediately successful resource, and
 * otherwise asks ChatRepository for it. Each call points the one LiveData returned by
 * getChatRoomResult at the new source, so observers keep a single subscription.
 */
package com.caldalia.easeim.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.caldalia.easeim.model.Resource;
import com.caldalia.easeim.repository.ChatRepository;
import com.caldalia.easeim.helper.livedatas.SingleSourceLiveData;

public class EaseImChatViewModel extends EaseImConversationListViewModel {
    private ChatRepository chatRepository;
    private SingleSourceLiveData<Resource<EMChatRoom>> chatRoomLiveData;

    public EaseImChatViewModel(@NonNull Application application) {
        super(application);
        chatRepository = new ChatRepository();
        chatRoomLiveData = new SingleSourceLiveData<>();
    }

    public LiveData<Resource<EMChatRoom>> getChatRoomResult(){
        return chatRoomLiveData;
    }

    public void loadChatRoom(String conversationId){
        EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(conversationId);
        if(room != null){
            // A locally known room is wrapped in a LiveData that already holds success, so no
            // repository request is made.
            chatRoomLiveData.setSource(new MutableLiveData<>(Resource.success(room)));
        }else{
            chatRoomLiveData.setSource(chatRepository.getChatRoom(conversationId));
        }
    }
}
