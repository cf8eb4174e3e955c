// Stand-in for the EaseIM SDK's EMMessage (io.hyphenate:hyphenate-chat 3.9.2). The served message wraps
// a native object; this one keeps its fields and attributes in Java. A parcelled message is found
// again by its id in the in-memory chat manager.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable, Cloneable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return EMClient.getInstance().chatManager().getMessage(in.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private long localTime;
    private Status status = Status.CREATE;
    private Direct direct;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new HashMap<>();
    private boolean unread;
    private boolean acked;
    private boolean delivered;
    private boolean listened;
    private boolean needGroupAck;
    private int groupAckCount;
    private int progress;
    private EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();
        this.msgTime = System.currentTimeMillis();
        this.localTime = msgTime;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /** An image message from a local file; sendOriginalImage only matters to an upload, and there is no IM server. */
    public static EMMessage createImageSendMessage(Uri imgUri, boolean sendOriginalImage, String username) {
        EMMessage message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(imgUri));
        message.setTo(username);
        return message;
    }

    public static EMMessage createFileSendMessage(Uri fileUri, String username) {
        EMMessage message = createSendMessage(Type.FILE);
        message.addBody(new EMNormalFileMessageBody(fileUri));
        message.setTo(username);
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long localTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The other side of a one-to-one chat, or the group or room the message went to. */
    public String conversationId() {
        if (chatType == ChatType.Chat && direct == Direct.RECEIVE) {
            return from;
        }
        return to;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isNeedGroupAck() {
        return needGroupAck;
    }

    public void setIsNeedGroupAck(boolean needGroupAck) {
        this.needGroupAck = needGroupAck;
    }

    /**
     * Nothing here counts group read acks, so this stays 0, unlike the SDK's message, which raises
     * it as group members ack the message.
     */
    public int groupAckCount() {
        return groupAckCount;
    }

    /**
     * Nothing here sets the progress, so it stays 0, unlike the SDK's message, which reports how
     * far an attachment upload or download has gone.
     */
    public int progress() {
        return progress;
    }

    public synchronized void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    synchronized EMCallBack statusCallback() {
        return statusCallback;
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    private Object attribute(String key) throws HyphenateException {
        if (!attributes.containsKey(key)) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return attributes.get(key);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return String.valueOf(attribute(key));
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return attributes.containsKey(key) ? getBooleanAttribute(key) : defaultValue;
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLongAttribute(String key, long defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (!(value instanceof JSONObject)) {
            throw new HyphenateException("attribute " + key + " is not a JSON object");
        }
        return (JSONObject) value;
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (!(value instanceof JSONArray)) {
            throw new HyphenateException("attribute " + key + " is not a JSON array");
        }
        return (JSONArray) value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
