// Stand-in for the EaseIM SDK's EMChatRoomManager (io.hyphenate:hyphenate-chat 3.9.2). Chat rooms live
// on the IM server, which is not there; no room is ever joined, so none is known.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new ArrayList<>();

    public EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    public void asyncFetchChatRoomFromServer(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            callback.onError(701, "chat room not found: " + roomId);
        } else {
            callback.onSuccess(room);
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public void leaveChatRoom(String roomId) {
        rooms.remove(roomId);
    }
}
