// Stand-in for the BokeCC (CC 视频) live SDK's DWLive (not served). There is no CC server here: a login with a room id and
// a viewer name succeeds at once with a room whose template has a document and Q&A (the CC
// "video + document + chat + Q&A" template); start() reports the teacher's stream as published,
// stop() reports its end. The rooms live in this object: each keeps the chat lines and questions
// sent to it (handed to the listener as they arrive, and again to a viewer who comes in later) and
// how long its stream has played (its recording, which DWLiveReplay plays). The room's document is
// the room's own (named by its id), shown at its first page. Callbacks arrive on the main thread.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWLive {
    private static DWLive instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RoomInfo roomInfo;
    private DWLiveListener listener;
    private boolean playing;
    private String streamId;
    private String viewerName;
    private Room room;
    private boolean historySent;
    private long playingSince;
    private final Map<String, Room> rooms = new HashMap<>();

    /** What a room keeps. */
    private static class Room {
        final List<ChatMessage> chat = new ArrayList<>();
        final List<Question> questions = new ArrayList<>();
        long recordedMs;
    }

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void startLogin(final String roomId, final String viewerName, String password, final DWLiveLoginListener loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(roomId)) {
                    loginListener.onException(new DWLiveException("直播间id为空"));
                } else if (TextUtils.isEmpty(viewerName)) {
                    loginListener.onException(new DWLiveException("用户名为空"));
                } else {
                    roomInfo = new RoomInfo(roomId, true, true);
                    streamId = roomId + "-" + System.currentTimeMillis();
                    DWLive.this.viewerName = viewerName;
                    room = rooms.get(roomId);
                    if (room == null) {
                        room = new Room();
                        rooms.put(roomId, room);
                    }
                    historySent = false;
                    loginListener.onLogin(roomInfo);
                }
            }
        });
    }

    /** Null until a login succeeds. */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDWLiveListener(DWLiveListener listener) {
        this.listener = listener;
    }

    /** Starts pulling the stream of the logged-in room. */
    public void start() {
        if (roomInfo == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playing) {
                    listener.onLiveStatus(true, true, streamId);
                    if (!historySent) {
                        historySent = true;
                        listener.onPageChange(roomInfo.getRoomId(), 1, 1);
                        for (ChatMessage m : new ArrayList<>(room.chat)) {
                            listener.onPublicChatMessage(m);
                        }
                        for (Question q : new ArrayList<>(room.questions)) {
                            listener.onQuestion(q);
                        }
                    }
                }
            }
        });
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        room.recordedMs += SystemClock.uptimeMillis() - playingSince;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStreamEnd();
                }
            }
        });
    }

    /** Sends a public chat line to the logged-in room, which hands it to its viewers. */
    public void sendPublicChatMsg(String msg) {
        if (roomInfo == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final ChatMessage m = new ChatMessage(viewerName, msg);
        room.chat.add(m);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublicChatMessage(m);
                }
            }
        });
    }

    /** Asks the logged-in room a question, which it hands to its viewers. */
    public void sendQuestionMsg(String content) {
        if (roomInfo == null || TextUtils.isEmpty(content)) {
            return;
        }
        final Question q = new Question(viewerName, content);
        room.questions.add(q);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQuestion(q);
                }
            }
        });
    }

    /** How long the room's stream has played so far, in ms; -1 for a room never logged into. */
    public long getRecordedLength(String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? -1 : r.recordedMs;
    }

    /** Leaves the room. */
    public void logout() {
        stop();
        roomInfo = null;
    }
}
