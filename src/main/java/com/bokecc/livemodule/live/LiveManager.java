/*
 * Keeps the module's one live-room state as a lazily created singleton and fans DWLive events out
 * to four listener lists and one kick-out handler. login() installs the roomEvents listener on
 * DWLive and then starts the SDK login. Its result reaches the login listeners only if it belongs
 * to the newest login and that login was not cancelled. Stream events update videoActive before
 * the live callbacks run, so a callback can read isVideoActive(). Each fan-out iterates over a
 * copy of its list, so a listener may add or remove itself while being called. logout() clears the
 * screens' lists and the kick-out handler but keeps the login listeners.
 */
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.login.LoginListener;
import com.bokecc.livemodule.login.LoginType;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveException;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * The CC live room of this module: logs in through DWLive, plays its stream and passes room
 * events to the screens (login listeners, live callbacks, barrage listeners, the kick-out listener
 * of the room layout, the room pages' listeners for chat, questions and the document).
 */
public class LiveManager {

    /** What the room sends to its pages; each page takes what it shows. Called on the main thread. */
    public interface RoomListener {
        void onChatMessage(ChatMessage msg);

        void onQuestion(Question question);

        void onPageChange(String docName, int pageIndex, int totalPage);
    }

    /**
     * Created on the first getInstance call, which is synchronized so that two threads cannot each
     * build one.
     */
    private static LiveManager instance;

    /**
     * The add methods skip a listener already in its list, so each is called once per event
     * however often it registers. Removal matches by equals.
     */
    private final List<LoginListener> loginListeners = new ArrayList<>();
    private final List<LiveCallback> liveCallbacks = new ArrayList<>();
    private final List<BarrageListener> barrageListeners = new ArrayList<>();
    private final List<RoomListener> roomListeners = new ArrayList<>();
    /** Set on DWLive at each login. */
    private final DWLiveListener roomEvents;
    private Runnable kickOutListener;
    /**
     * loggingIn and cancelled describe only the newest login. loginGeneration counts logins so
     * that the callbacks of an older login can tell they are stale.
     */
    private boolean loggingIn;
    private boolean cancelled;
    private int loginGeneration;
    private boolean videoActive;
    /**
     * Starts on. Only setBarrageOn changes it, and logout leaves it as it is.
     */
    private boolean barrageOn = true;

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    private LiveManager() {
        roomEvents = new DWLiveListener() {
            @Override
            public void onLiveStatus(boolean isPlaying, boolean hasVideo, String streamId) {
                // Video counts as active only when the stream plays and carries video, so
                // audio-only publishing leaves it false.
                videoActive = isPlaying && hasVideo;
                for (LiveCallback callback : new ArrayList<>(liveCallbacks)) {
                    callback.onLiveStateChanged(isPlaying, hasVideo, streamId);
                }
            }

            @Override
            public void onStreamEnd() {
                videoActive = false;
                for (LiveCallback callback : new ArrayList<>(liveCallbacks)) {
                    callback.onStreamStopped();
                }
            }

            @Override
            public void onKickOut() {
                if (kickOutListener != null) {
                    kickOutListener.run();
                }
            }

            @Override
            public void onException(DWLiveException e) {
                videoActive = false;
                for (LiveCallback callback : new ArrayList<>(liveCallbacks)) {
                    callback.onLiveError(e);
                }
            }

            @Override
            public void onPublicChatMessage(ChatMessage msg) {
                for (RoomListener listener : new ArrayList<>(roomListeners)) {
                    listener.onChatMessage(msg);
                }
            }

            @Override
            public void onQuestion(Question question) {
                for (RoomListener listener : new ArrayList<>(roomListeners)) {
                    listener.onQuestion(question);
                }
            }

            @Override
            public void onPageChange(String docName, int pageIndex, int totalPage) {
                for (RoomListener listener : new ArrayList<>(roomListeners)) {
                    listener.onPageChange(docName, pageIndex, totalPage);
                }
            }
        };
    }

    public void addRoomListener(RoomListener listener) {
        if (!roomListeners.contains(listener)) {
            roomListeners.add(listener);
        }
    }

    public void removeRoomListener(RoomListener listener) {
        roomListeners.remove(listener);
    }

    /** Sends a chat line to the room; it comes back through the room listeners. */
    public void sendChat(String text) {
        DWLive.getInstance().sendPublicChatMsg(text);
    }

    /** Asks the room a question; it comes back through the room listeners. */
    public void sendQuestion(String text) {
        DWLive.getInstance().sendQuestionMsg(text);
    }

    public void addLoginListener(LoginListener listener) {
        if (!loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    public void addLiveCallback(LiveCallback callback) {
        if (!liveCallbacks.contains(callback)) {
            liveCallbacks.add(callback);
        }
    }

    public void removeLiveCallback(LiveCallback callback) {
        liveCallbacks.remove(callback);
    }

    public void addBarrageListener(BarrageListener listener) {
        if (!barrageListeners.contains(listener)) {
            barrageListeners.add(listener);
        }
    }

    public void removeBarrageListener(BarrageListener listener) {
        barrageListeners.remove(listener);
    }

    /** The room layout's kick-out handler. */
    public void setKickOutListener(Runnable listener) {
        this.kickOutListener = listener;
    }

    public void login(String roomId, String userName, String password) {
        loggingIn = true;
        cancelled = false;
        // Each login takes a new generation. For example, logging in twice gives generations 1 and
        // 2; when login 1's answer arrives late, the check below sees 1 != 2 and drops it, so only
        // the newest login reaches the listeners.
        final int generation = ++loginGeneration;
        // Installed before startLogin so that room events arriving right after the login already
        // reach the listeners.
        DWLive.getInstance().setDWLiveListener(roomEvents);
        DWLive.getInstance().startLogin(roomId, userName, password, new DWLiveLoginListener() {
            @Override
            public void onLogin(RoomInfo roomInfo) {
                // finishLogin runs only for the newest login, because of the short-circuit. A
                // stale answer therefore neither clears loggingIn nor uses up the cancelled flag
                // of the newer login.
                if (generation != loginGeneration || !finishLogin()) {
                    return;
                }
                for (LoginListener listener : new ArrayList<>(loginListeners)) {
                    listener.onLoginResult(LoginType.LIVE);
                }
            }

            @Override
            public void onException(DWLiveException e) {
                if (generation != loginGeneration || !finishLogin()) {
                    return;
                }
                for (LoginListener listener : new ArrayList<>(loginListeners)) {
                    // Listeners get the failure as text: the SDK message after a fixed prefix. A
                    // null message is appended as "null" by string concatenation.
                    listener.onLoginMessage("直播间登录失败：" + e.getMessage());
                }
            }
        });
    }

    /** Ends the pending login; false if it was cancelled, so its result is dropped. */
    private boolean finishLogin() {
        // Called once per current login answer. It ends loggingIn whatever the outcome.
        loggingIn = false;
        return !cancelled;
    }

    public boolean isLoginInProgress() {
        return loggingIn;
    }

    /**
     * Only a login in flight can be cancelled. The listeners hear onLoginCancelled at once, and
     * cancelled stays set so the SDK's later answer for that login is dropped by finishLogin. A
     * new login resets it.
     */
    public void cancelLogin() {
        if (!loggingIn) {
            return;
        }
        loggingIn = false;
        cancelled = true;
        for (LoginListener listener : new ArrayList<>(loginListeners)) {
            listener.onLoginCancelled();
        }
    }

    public boolean hasDocument() {
        RoomInfo room = DWLive.getInstance().getRoomInfo();
        // When DWLive has no room info this reads as no document, and hasQa below reads as no Q&A
        // in the same way.
        return room != null && room.hasDocument();
    }

    public boolean hasQa() {
        RoomInfo room = DWLive.getInstance().getRoomInfo();
        return room != null && room.hasQa();
    }

    /** The more-function panel (mic link etc.) is hidden when there is no room. */
    public boolean isMoreFunctionHidden() {
        return DWLive.getInstance().getRoomInfo() == null;
    }

    /** Whether the teacher's video is on now. */
    public boolean isVideoActive() {
        return videoActive;
    }

    public void startPlay() {
        DWLive.getInstance().start();
    }

    public void stopPlay() {
        DWLive.getInstance().stop();
    }

    /** Leaves the room and drops the screens' callbacks. */
    public void logout() {
        DWLive.getInstance().logout();
        // No stream plays after leaving, so videoActive is cleared. Views must register their
        // callbacks again to hear the next room.
        videoActive = false;
        liveCallbacks.clear();
        barrageListeners.clear();
        roomListeners.clear();
        kickOutListener = null;
    }

    /** Turns the barrage on or off and tells the barrage listeners. */
    public void setBarrageOn(boolean on) {
        // The flag is stored before the listeners run, so a listener reading isBarrageOn sees the
        // new value. Listeners are told even when the value did not change.
        barrageOn = on;
        for (BarrageListener listener : new ArrayList<>(barrageListeners)) {
            if (on) {
                listener.onBarrageResume();
            } else {
                listener.onBarragePause();
            }
        }
    }

    public boolean isBarrageOn() {
        return barrageOn;
    }
}
