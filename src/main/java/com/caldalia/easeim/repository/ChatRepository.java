/*
 * Wraps the asynchronous chat-room fetch in LiveData. The caller gets a LiveData that already
 * holds a loading Resource, and the SDK callback later replaces it with a success carrying the
 * room or an error carrying the SDK code and message.
 */
package com.caldalia.easeim.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldalia.easeim.model.Resource;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

/**
 * Fetches chat-room details from the EaseIM server.
 */
public class ChatRepository {

    public LiveData<Resource<EMChatRoom>> getChatRoom(String roomId) {
        final MutableLiveData<Resource<EMChatRoom>> result = new MutableLiveData<>();
        // setValue runs on the calling thread, so this method must be called from the main thread;
        // the SDK callbacks below use postValue because they may arrive on another thread.
        result.setValue(Resource.<EMChatRoom>loading(null));
        EMClient.getInstance().chatroomManager().asyncFetchChatRoomFromServer(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                result.postValue(Resource.success(value));
            }

            @Override
            public void onError(int error, String errorMsg) {
                result.postValue(Resource.<EMChatRoom>error(error, errorMsg));
            }
        });
        return result;
    }
}
