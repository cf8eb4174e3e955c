package com.caldalia.easeim.ui;

import com.hyphenate.easeui.modules.chat.EaseChatFragment;

/**
 * The kit's chat fragment, reporting send errors and the other side's typing state to the
 * hosting screen.
 */
public class EaseImChatFragment extends EaseChatFragment {
    private ChatFragmentListener chatFragmentListener;

    public void setChatFragmentListener(ChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public void onChatError(int code, String errorMsg) {
        if (chatFragmentListener != null) {
            chatFragmentListener.showToast(code, errorMsg);
        }
    }

    @Override
    public void onOtherTyping(String action) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onTypingStatus(action);
        }
    }

    public interface ChatFragmentListener {
        void showToast(int type, String hint);

        /**
         * status is "TypingBegin" or "TypingEnd".
         */
        void onTypingStatus(String status);
    }
}
