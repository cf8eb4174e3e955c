// Stand-in for the EaseIM SDK's EMChatManager (io.hyphenate:hyphenate-chat 3.9.2). The served manager
// sends through the IM server and stores in the SDK's native database. There is no IM server here:
// a sent message is stored in its conversation in memory, marked sent (failed when nobody is
// logged in), and its callback is told;
// read receipts mark the stored messages read.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Everything is kept in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    /** As the served manager, a send with nobody logged in fails: the message is kept, marked failed, and its callback hears the error. */
    public void sendMessage(EMMessage message) {
        saveMessage(message);
        boolean loggedIn = EMClient.getInstance().isLoggedInBefore();
        message.setStatus(loggedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        EMCallBack callback = message.statusCallback();
        if (callback != null && loggedIn) {
            callback.onSuccess();
        } else if (callback != null) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
    }

    /**
     * The served manager fetches the file from the IM server. Here a file stays where it was sent
     * from, so the message's callback hears success when that file is on the device, else that it
     * is not found.
     */
    public void downloadAttachment(EMMessage message) {
        EMCallBack callback = message.statusCallback();
        File file = message.getBody() instanceof EMFileMessageBody
                ? EMFileMessageBody.localFile(((EMFileMessageBody) message.getBody()).getLocalUri()) : null;
        if (callback == null) {
            return;
        }
        if (file != null && file.exists()) {
            callback.onSuccess();
        } else {
            callback.onError(EMError.FILE_NOT_FOUND, "file not found");
        }
    }

    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId(), typeOf(message.getChatType()), true).insertMessage(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId());
        return conversation != null && conversation.insertMessage(message);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage m = conversation.getMessage(msgId, false);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public void ackConversationRead(String conversationId) {
        EMConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void ackMessageRead(String to, String msgId) {
        EMMessage m = getMessage(msgId);
        if (m != null) {
            m.setUnread(false);
        }
    }

    public void ackGroupMessageRead(String to, String msgId, String ext) {
        ackMessageRead(to, msgId);
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
