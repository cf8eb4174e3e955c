// Stand-in for the Gensee SDK's ChatMsg (not served): one chat message with its sender.
package com.gensee.entity;

public class ChatMsg {
    private String content;
    private String richText;
    private int chatMsgType;
    private String id;
    private String sender;
    private long senderId;
    private int senderRole;

    public ChatMsg(String content, String richText, int chatMsgType, String id) {
        this.content = content;
        this.richText = richText;
        this.chatMsgType = chatMsgType;
        this.id = id;
    }

    public String getId() { return id; }
    public String getContent() { return content; }
    public String getRichText() { return richText; }
    public int getChatMsgType() { return chatMsgType; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public long getSenderId() { return senderId; }
    public void setSenderId(long senderId) { this.senderId = senderId; }
    public int getSenderRole() { return senderRole; }
    public void setSenderRole(int senderRole) { this.senderRole = senderRole; }
}
