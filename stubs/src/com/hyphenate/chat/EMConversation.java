// Stand-in for the EaseIM SDK's EMConversation (io.hyphenate:hyphenate-chat 3.9.2). The served one reads
// and searches the SDK's native message database; this one keeps its messages in memory, in time
// order, and searches them there.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk }

    public enum EMSearchDirection { UP, DOWN }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    /** Adds the message in time order (a message with the same id is replaced). */
    synchronized boolean insertMessage(EMMessage message) {
        removeMessage(message.getMsgId());
        int at = messages.size();
        while (at > 0 && messages.get(at - 1).getMsgTime() > message.getMsgTime()) {
            at--;
        }
        messages.add(at, message);
        return true;
    }

    public synchronized int getUnreadMsgCount() {
        int unread = 0;
        for (EMMessage m : messages) {
            if (m.isUnread()) {
                unread++;
            }
        }
        return unread;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            m.setUnread(false);
        }
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage m = find(msgId);
        if (m != null && markAsRead) {
            m.setUnread(false);
        }
        return m;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            messages.remove(m);
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    /** Up to pageSize messages just before startMsgId (or the latest ones), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            EMMessage start = find(startMsgId);
            end = start == null ? 0 : messages.indexOf(start);
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized List<EMMessage> searchMsgFromDB(long timeStamp, int maxCount, EMSearchDirection direction) {
        return search(null, null, timeStamp, maxCount, null, direction);
    }

    public synchronized List<EMMessage> searchMsgFromDB(EMMessage.Type type, long timeStamp, int maxCount, String from,
                                                        EMSearchDirection direction) {
        return search(type, null, timeStamp, maxCount, from, direction);
    }

    public synchronized List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from,
                                                        EMSearchDirection direction) {
        return search(EMMessage.Type.TXT, keywords, timeStamp, maxCount, from, direction);
    }

    /**
     * Messages of the type (any when null) holding the keyword (any when null) from the sender (any
     * when null), up to maxCount of them: before the time stamp searching UP (a stamp of -1 or less
     * means from the latest), after it searching DOWN. The result is in time order.
     */
    private List<EMMessage> search(EMMessage.Type type, String keyword, long timeStamp, int maxCount, String from,
                                   EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        boolean up = direction != EMSearchDirection.DOWN;
        List<EMMessage> order = new ArrayList<>(messages);
        if (up) {
            Collections.reverse(order);
        }
        for (EMMessage m : order) {
            if (found.size() >= maxCount) {
                break;
            }
            boolean inRange = up ? (timeStamp < 0 || m.getMsgTime() <= timeStamp) : m.getMsgTime() >= timeStamp;
            if (!inRange || (type != null && m.getType() != type) || (from != null && !from.equals(m.getFrom()))) {
                continue;
            }
            if (keyword != null && !(m.getBody() instanceof EMTextMessageBody
                    && String.valueOf(((EMTextMessageBody) m.getBody()).getMessage()).contains(keyword))) {
                continue;
            }
            found.add(m);
        }
        if (up) {
            Collections.reverse(found);
        }
        return found;
    }

    private EMMessage find(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }
}
