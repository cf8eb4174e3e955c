// Stand-in for the Gensee SDK's OnChatListener (not served): chat events of a live Player.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onMute(boolean isMute);
    void onChatcensor(String type, String id);
    void onChatWithPublic(ChatMsg msg);
    void onChatWithPerson(ChatMsg msg);
    void onReconnection();
    void onPublish(boolean isPlaying);
    void onRoomMute(boolean isMute);
}
