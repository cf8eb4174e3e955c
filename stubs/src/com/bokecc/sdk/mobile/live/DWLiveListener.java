// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveListener (not served): events of the live room once playing: the stream, chat lines, questions, document pages.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

public interface DWLiveListener {
    /** The teacher's stream is published (isPlaying) or not. */
    void onLiveStatus(boolean isPlaying, boolean hasVideo, String streamId);

    void onStreamEnd();

    void onKickOut();

    void onException(DWLiveException e);

    void onPublicChatMessage(ChatMessage msg);

    void onQuestion(Question question);

    /** The document shown in the room turned to pageIndex (from 1) of totalPage. */
    void onPageChange(String docName, int pageIndex, int totalPage);
}
