/*
 * Holds one invoice record as a mutable Serializable bean. Codes and amounts are stored as int and
 * float, details as strings, and image entries in two lists built from the nested classes at the
 * end. Every field of the outer class is read and written through its own getter and setter with
 * no checks or conversion. As a result, unset int fields read as 0 and unset string and list
 * fields read as null. The two nested image classes each pair a States string with an image URL;
 * one is a static nested class, the other an inner class tied to an enclosing invoice.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * 发票
 */

public class MineInvoiceInfo implements Serializable {


    /**
     * "tableId": "发票表tableId 通过开票申请列表返回",
     * "invoiceType": "工单类型\r\n            0表示开发票  1表示票据邮寄",
     * "invoiceKind": "发票种类\r\n            1电子普通发票\r\n            2纸质普通发票",
     * "invoiceObject": "发票对象\r\n            1个人\r\n            2公司",
     * "invoicePrice": "开票金额",
     * "invoiceID": "发票号码",
     * "invoiceDate": "开票日期",
     * "faPiaoTaiTou": "发票抬头",
     * "createDate": "发票创建日期",
     * "kaiPiaoRen": "开票人",
     * "beiZhu": "发票备注",
     * "orderId": "订单号",
     * "faPiaoLeiXing": "发票类型\r\n            1电子发票\r\n            2电子专票\r\n            3纸质发票 4订单邮寄账单",
     * "naiShuiRenShiBieHao": "纳税人识别号",
     * "diZhi": "地址",
     * "dianHua": "电话",
     * "kaiHuHang": "开户行",
     * "kaiHuHangZhangHao": "开户行账号",
     * "status": "状态 \r\n            0待审核 \r\n            1初审通过 \r\n            2待复审\r\n            3驳回\r\n            4复审通过 \r\n            5待邮寄\r\n            6邮寄关闭 \r\n            7邮寄完成 \r\n            8开票关闭 \r\n            9开票完成",
     * "oprateTime": "作审核的时间",
     * "pingZhengUrl": "票据邮寄地址",
     * "createUserGroupId": "创建人用户组Id\r\n            1、讲师 2、教辅 3、学管",
     * "oprateUserGroupId": "操作人用户组Id\r\n            1、讲师 2、教辅 3、学管",
     * "email": "电子邮箱",
     * "youJiAddress": "邮寄地址",
     * "boHuiBeiZhu": "驳回备注",
     * "faPiaoImagesUrl": "发票图片url -多张用逗号分隔",
     * "faPiaoRuKou": "发票入口 val=0 发票申请列表入口 val=1 订单列表入口"
     */

    private int tableId;
    /**
     * The documented value 0 equals the int default, so a bean that never received this field
     * reads as the first type.
     */
    private int invoiceType;
    private int invoiceKind;
    private int invoiceObject;
    /**
     * Stored as a float; a decimal amount such as 0.1 has no exact float form, so round or format
     * it before showing or comparing it.
     */
    private float invoicePrice;
    private String invoiceID;
    private String invoiceDate;
    private String faPiaoTaiTou;
    private String createDate;
    private String kaiPiaoRen;
    private String beiZhu;
    private String orderId;
    /**
     * The documented codes start at 1, so 0, the int default, matches none of them and means the
     * field was never set.
     */
    private int faPiaoLeiXing;
    private String naiShuiRenShiBieHao;
    private String diZhi;
    private String dianHua;
    private String kaiHuHang;
    private String kaiHuHangZhangHao;
    /**
     * The documented codes run from 0 to 9; 0 is also the default, so a bean with no status reads
     * as the first code.
     */
    private int status;
    private String oprateTime;
    private String pingZhengUrl;
    /**
     * The documented ids run from 1 to 3, so a value of 0 means the field was never set; the same
     * holds for oprateUserGroupId below.
     */
    private int createUserGroupId;
    private int oprateUserGroupId;
    private String email;
    private String youJiAddress;
    private String boHuiBeiZhu;
    /**
     * Split this on "," to get one URL per image, but check for null first, since the getter
     * returns null when nothing was set.
     */
    private String faPiaoImagesUrl;
    /**
     * The documented values are 0 and 1; an unset field also reads as 0, so it looks like the
     * first entry point.
     */
    private int faPiaoRuKou;
    /**
     * The fields from here down to yuming are not in the notes above; each passes unchanged
     * through its own getter and setter.
     */
    private int faPiaoTypeId;
    private int diZhiTableId;
    private String kuaiDis;
    private String kuaiDiDanHao;
    private String identity;
    private String liuShuiHao;
    private String mobile;
    private String commentAddress;
    private String yuming;
    /**
     * Elements are the inner class FaPiaoPingZhengImgUrlBeen, so each element carries a reference
     * to the MineInvoiceInfo it was created from.
     */
    private List<FaPiaoPingZhengImgUrlBeen> pingZhengUrlNew;
    /**
     * Elements are the static nested FaPiaoImgUrlBeen, which can be created without an enclosing
     * invoice.
     */
    private List<FaPiaoImgUrlBeen> faPiaoImagesUrlNew;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceKind() {
        return invoiceKind;
    }

    public void setInvoiceKind(int invoiceKind) {
        this.invoiceKind = invoiceKind;
    }

    public int getInvoiceObject() {
        return invoiceObject;
    }

    public void setInvoiceObject(int invoiceObject) {
        this.invoiceObject = invoiceObject;
    }

    public float getInvoicePrice() {
        return invoicePrice;
    }

    public void setInvoicePrice(float invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getFaPiaoTaiTou() {
        return faPiaoTaiTou;
    }

    public void setFaPiaoTaiTou(String faPiaoTaiTou) {
        this.faPiaoTaiTou = faPiaoTaiTou;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getKaiPiaoRen() {
        return kaiPiaoRen;
    }

    public void setKaiPiaoRen(String kaiPiaoRen) {
        this.kaiPiaoRen = kaiPiaoRen;
    }

    public String getBeiZhu() {
        return beiZhu;
    }

    public void setBeiZhu(String beiZhu) {
        this.beiZhu = beiZhu;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getFaPiaoLeiXing() {
        return faPiaoLeiXing;
    }

    public void setFaPiaoLeiXing(int faPiaoLeiXing) {
        this.faPiaoLeiXing = faPiaoLeiXing;
    }

    public String getNaiShuiRenShiBieHao() {
        return naiShuiRenShiBieHao;
    }

    public void setNaiShuiRenShiBieHao(String naiShuiRenShiBieHao) {
        this.naiShuiRenShiBieHao = naiShuiRenShiBieHao;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public String getDianHua() {
        return dianHua;
    }

    public void setDianHua(String dianHua) {
        this.dianHua = dianHua;
    }

    public String getKaiHuHang() {
        return kaiHuHang;
    }

    public void setKaiHuHang(String kaiHuHang) {
        this.kaiHuHang = kaiHuHang;
    }

    public String getKaiHuHangZhangHao() {
        return kaiHuHangZhangHao;
    }

    public void setKaiHuHangZhangHao(String kaiHuHangZhangHao) {
        this.kaiHuHangZhangHao = kaiHuHangZhangHao;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOprateTime() {
        return oprateTime;
    }

    public void setOprateTime(String oprateTime) {
        this.oprateTime = oprateTime;
    }

    public String getPingZhengUrl() {
        return pingZhengUrl;
    }

    public void setPingZhengUrl(String pingZhengUrl) {
        this.pingZhengUrl = pingZhengUrl;
    }

    public int getCreateUserGroupId() {
        return createUserGroupId;
    }

    public void setCreateUserGroupId(int createUserGroupId) {
        this.createUserGroupId = createUserGroupId;
    }

    public int getOprateUserGroupId() {
        return oprateUserGroupId;
    }

    public void setOprateUserGroupId(int oprateUserGroupId) {
        this.oprateUserGroupId = oprateUserGroupId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getYouJiAddress() {
        return youJiAddress;
    }

    public void setYouJiAddress(String youJiAddress) {
        this.youJiAddress = youJiAddress;
    }

    public String getBoHuiBeiZhu() {
        return boHuiBeiZhu;
    }

    public void setBoHuiBeiZhu(String boHuiBeiZhu) {
        this.boHuiBeiZhu = boHuiBeiZhu;
    }

    public String getFaPiaoImagesUrl() {
        return faPiaoImagesUrl;
    }

    public void setFaPiaoImagesUrl(String faPiaoImagesUrl) {
        this.faPiaoImagesUrl = faPiaoImagesUrl;
    }

    public int getFaPiaoRuKou() {
        return faPiaoRuKou;
    }

    public void setFaPiaoRuKou(int faPiaoRuKou) {
        this.faPiaoRuKou = faPiaoRuKou;
    }

    public int getFaPiaoTypeId() {
        return faPiaoTypeId;
    }

    public void setFaPiaoTypeId(int faPiaoTypeId) {
        this.faPiaoTypeId = faPiaoTypeId;
    }

    public int getDiZhiTableId() {
        return diZhiTableId;
    }

    public void setDiZhiTableId(int diZhiTableId) {
        this.diZhiTableId = diZhiTableId;
    }

    public String getKuaiDis() {
        return kuaiDis;
    }

    public void setKuaiDis(String kuaiDis) {
        this.kuaiDis = kuaiDis;
    }

    public String getKuaiDiDanHao() {
        return kuaiDiDanHao;
    }

    public void setKuaiDiDanHao(String kuaiDiDanHao) {
        this.kuaiDiDanHao = kuaiDiDanHao;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getLiuShuiHao() {
        return liuShuiHao;
    }

    public void setLiuShuiHao(String liuShuiHao) {
        this.liuShuiHao = liuShuiHao;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCommentAddress() {
        return commentAddress;
    }

    public void setCommentAddress(String commentAddress) {
        this.commentAddress = commentAddress;
    }

    public String getYuming() {
        return yuming;
    }

    public void setYuming(String yuming) {
        this.yuming = yuming;
    }

    public List<FaPiaoPingZhengImgUrlBeen> getPingZhengUrlNew() {
        // Returns the stored list itself, so changes made through it show up in this bean.
        return pingZhengUrlNew;
    }

    public void setPingZhengUrlNew(List<FaPiaoPingZhengImgUrlBeen> pingZhengUrlNew) {
        // Stores the caller's list reference rather than a copy, and null is accepted as is; the
        // same applies to setFaPiaoImagesUrlNew below.
        this.pingZhengUrlNew = pingZhengUrlNew;
    }

    public List<FaPiaoImgUrlBeen> getFaPiaoImagesUrlNew() {
        return faPiaoImagesUrlNew;
    }

    public void setFaPiaoImagesUrlNew(List<FaPiaoImgUrlBeen> faPiaoImagesUrlNew) {
        this.faPiaoImagesUrlNew = faPiaoImagesUrlNew;
    }

    public static class FaPiaoImgUrlBeen implements Serializable{
        private String States;
        private String faPiaoImgUrl;

        // 不保存传入的值
        public void setFaPiaoImgUrl(String faPiaoImgUrl) {
        }


        public String getFaPiaoImgUrl() {
            return faPiaoImgUrl;
        }


        public String getStates() {
            return States;
        }

        /**
         * The parameter is the lowercase states, so the plain assignment writes to the capitalised
         * field without shadowing it.
         */
        public void setStates(String states) {
            States = states;
        }
    }

    /**
     * Declared without static, so an instance must be created as invoice.new
     * FaPiaoPingZhengImgUrlBeen(), and serializing one also writes out the enclosing invoice.
     */
    public class FaPiaoPingZhengImgUrlBeen implements Serializable{
        private String States;
        private String faPiaoPingZhengImgUrl;

        public String getFaPiaoPingZhengImgUrl() {
            return faPiaoPingZhengImgUrl;
        }

        public String getStates() {
            return States;
        }

        public void setStates(String states) {
            States = states;
        }
    }
}
