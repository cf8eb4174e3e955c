/*
 * Holds one message entry as a mutable Serializable bean of five strings and two ints, each read
 * and written unchanged through its own getter and setter.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * 消息
 */

public class MineMessageInfo implements Serializable {


    /**
     * "createTime": "创建时间",
     * "biaoTi": "消息标题",
     * "subtitle": "消息副标题",
     * "xiangQingLianJie": "详情链接",
     * "relationId": "关联Id",
     * "isYiDu": "是否已读 0未读 1已读"
     */
    private String createTime;
    private String biaoTi;
    private String subtitle;
    private String xiangQingLianJie;
    /**
     * An int, so an absent id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int relationId;
    /**
     * 0 is both the int default and the documented unread state, so a bean built without this
     * field counts as unread.
     */
    private int isYiDu;
    /**
     * A second link string, kept separate from xiangQingLianJie and not in the notes above; it
     * reads as null until set.
     */
    private String zhuanZaiLianJie;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBiaoTi() {
        return biaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        this.biaoTi = biaoTi;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getXiangQingLianJie() {
        return xiangQingLianJie;
    }

    public void setXiangQingLianJie(String xiangQingLianJie) {
        this.xiangQingLianJie = xiangQingLianJie;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getIsYiDu() {
        return isYiDu;
    }

    public void setIsYiDu(int isYiDu) {
        this.isYiDu = isYiDu;
    }

    public String getZhuanZaiLianJie() {
        return zhuanZaiLianJie;
    }

    public void setZhuanZaiLianJie(String zhuanZaiLianJie) {
        this.zhuanZaiLianJie = zhuanZaiLianJie;
    }
}
