/*
 * Holds one message type id and its unread count as two ints, both 0 until set. Unlike the other
 * beans here it does not implement Serializable, so Java object serialization rejects it.
 */
package com.caldalia.been;

/**
 * 消息
 */

public class MessageNumInfo {


    /**
     * "xiaoXiTypeId": 消息类型Id:1、系统消息2、通知消息
     * "messageNum": 未读消息的数量
     */

    private int xiaoXiTypeId;
    private int messageNum;

    public int getXiaoXiTypeId() {
        return xiaoXiTypeId;
    }

    public void setXiaoXiTypeId(int xiaoXiTypeId) {
        this.xiaoXiTypeId = xiaoXiTypeId;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
