package com.caldalia.been;

import java.io.Serializable;

/**
 * 开票实体类提交
 */

public class MineInvoiceRequestBean implements Serializable {
    /**
     * Public fields with no accessors. faPiaoCash is sent as text, unlike the float invoicePrice
     * in MineInvoiceInfo.
     */
    public String faPiaoTaiTou;     //发票抬头
    public String faPiaoCash;       //发票金额
    public String commPhone;        //邮寄电话
    public String commAddress;      //邮寄地址
    public String faPiaoEmail;      //邮箱
    public int faPiaoLeiXing;       //发票类型
    public String faPiaoShuiHao;    //发票税号
    public String kaiHuHangName;    //开户行名
    public String kaiHuHangNumber; //开户行账号
    public String orderIds;         //订单id
    public String mobile;          //收件人
}
