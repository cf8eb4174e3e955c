// Stand-in for the Gensee SDK's live Player (not served). There is no Gensee server here: join() checks the
// InitParam and reports "joined" (onJoin 6) with the user as the only one in the room; requests
// (chat, hand up, roll-call, mic) succeed and are reported through their callbacks; a public chat
// message the user sends is shown in the bound chat view; the chat listener hears other users' lines
// only, and there are none here. Callbacks arrive on the main thread.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSChatView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSQaView;
import com.gensee.view.GSVideoView;
import com.gensee.view.GSVoteView;

public class Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPlayListener playListener;
    private OnChatListener chatListener;
    private GSVideoView videoView;
    private GSChatView chatView;
    private GSQaView qaView;
    private GSDocViewGx docView;
    private GSVoteView voteView;
    private UserInfo selfInfo;
    private boolean joined;

    public boolean join(Context context, InitParam param, OnPlayListener listener) {
        if (listener == null || param == null) {
            return false;
        }
        this.playListener = listener;
        if (TextUtils.isEmpty(param.getDomain()) || TextUtils.isEmpty(param.getLiveId())
                || param.getServiceType() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    playListener.onErr(-107);
                }
            });
            return true;
        }
        String name = param.getNickName() == null ? "" : param.getNickName();
        selfInfo = new UserInfo(name.hashCode() & 0xffffffffL, name, 0);
        post(new Runnable() {
            @Override
            public void run() {
                if (playListener == null) {
                    return;
                }
                joined = true;
                playListener.onJoin(6);
                playListener.onUserJoin(selfInfo);
                playListener.onRosterTotal(1);
            }
        });
        return true;
    }

    public boolean leave() {
        if (!joined) {
            return false;
        }
        joined = false;
        final OnPlayListener listener = playListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLeave(1);
                }
            }
        });
        return true;
    }

    public void release(Context context) {
        joined = false;
        playListener = null;
        chatListener = null;
        videoView = null;
        chatView = null;
        qaView = null;
        docView = null;
        voteView = null;
    }

    /**
     * The view is only stored in this stub and no frame is ever drawn into it, whereas the SDK
     * renders the room's live video into it.
     */
    public void setGSVideoView(GSVideoView view) {
        this.videoView = view;
    }

    public void setGSChatView(GSChatView view) {
        this.chatView = view;
        if (view != null) {
            view.bindPlayer(this);
        }
    }

    /**
     * Like the document and vote views below, the Q&A view is only kept in a field and never
     * filled, while the SDK shows the room's live content of that kind in it.
     */
    public void setGSQaView(GSQaView view) {
        this.qaView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        this.docView = view;
    }

    public void setGSVoteView(GSVoteView view) {
        this.voteView = view;
    }

    public void setOnChatListener(OnChatListener listener) {
        this.chatListener = listener;
    }

    public UserInfo getSelfInfo() {
        return selfInfo;
    }

    /** No word list is loaded, so text passes unchanged. */
    public String textFilter(String text) {
        return text;
    }

    /** Opens or closes the microphone; onMicNotify reports 1 (opened) or 2 (closed). */
    public boolean openMic(Context context, final boolean open, OnTaskRet ret) {
        reply(ret, joined, "openMic");
        post(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onMicNotify(open ? 1 : 2);
                }
            }
        });
        return joined;
    }

    public boolean inviteAck(int type, boolean accept, OnTaskRet ret) {
        reply(ret, joined, "inviteAck");
        return joined;
    }

    public boolean rollCallAck(boolean accept, OnTaskRet ret) {
        reply(ret, joined, "rollCallAck");
        return joined;
    }

    public boolean handUp(boolean up, OnTaskRet ret) {
        reply(ret, joined, "handUp");
        return joined;
    }

    public boolean chatToPublic(final ChatMsg msg, OnTaskRet ret) {
        final boolean ok = joined && msg != null;
        reply(ret, ok, "chatToPublic");
        if (ok) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (chatView != null) {
                        chatView.onChatWithPublic(msg);
                    }
                }
            });
        }
        return ok;
    }

    private void reply(final OnTaskRet ret, final boolean ok, final String desc) {
        if (ret == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(ok, 0, desc);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
