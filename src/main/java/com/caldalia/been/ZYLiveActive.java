/*
 * Holds one record of many string fields, several image and link strings, three ints and one
 * Object. Most String getters swap a null field for "", so callers can use them without a null
 * check, while getSheBei, getZhiBoIsTrue, the Img getters, the ULR getters and getTearchImgUrl
 * return the stored value, which may be null. Only ZhiBoIsTrue, Result, errMsg and errCode have
 * setters.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ZYLiveActive implements Serializable{

    private String Result;
    private String errMsg;
    private String errCode;
    private String ZhiBoTableId;
    private String LiveClaaName;
    private String ZhiBoUrl;
    private String Num;
    private String Domain;
    private String StartTime;
    private String Code;
    private String EndTime;
    private String ServiceType;
    private String ZhiBoType;
    private String ZhiBoSubject;
    private String UserName;
    private String IsGongKaiKe;
    private String SheBei;
    /**
     * Returns the raw field, so it can be null, unlike the "" fallback used by most getters
     * further down.
     */
    public String getSheBei() {
        return SheBei;
    }
    /**
     * This field, RenShu and IsYuanGong are ints and read as 0 when never set.
     */
    private int YouMeiYouZB;
    private String ZhiBoLaoShi;
    private int RenShu;
    private int IsYuanGong;
    /**
     * Declared as Object, so its runtime type is whatever was assigned, and callers must check or
     * cast before use; because the class is Serializable, that object must itself be serializable
     * or writing this bean throws NotSerializableException.
     */
    private Object FangJianHao;
    private String IsShouYeZhanShi;
    private String Img1;
    private String Img2;
    private String Img3;
    private String TiaoZhuanULR;
    private String WangXiaoULR;
    private String JiaoYuULR;
    private String KaoYanULR;
    private String GongKaonULR;
    private String JingRongULR;
    private String FenXiangULR;

    /**
     * The only field here beyond the status strings with a public setter, so it can be changed
     * after the bean is filled.
     */
    private String ZhiBoIsTrue ;

    public String getZhiBoIsTrue() {
        return ZhiBoIsTrue;
    }

    public void setZhiBoIsTrue(String zhiBoIsTrue) {
        ZhiBoIsTrue = zhiBoIsTrue;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    /**
     * Returns "" for a null field, so a single isEmpty() check covers both unset and empty values;
     * an unset LiveClaaName yields "" rather than null.
     */
    public String getLiveClaaName() {
        return LiveClaaName==null?"":LiveClaaName;
    }
    public String getZhiBoUrl() {
        return ZhiBoUrl==null?"":ZhiBoUrl;
    }

    public String getStartTime() {
        return StartTime==null ? "" :StartTime;
    }

    public String getEndTime() {
        return EndTime==null?"":EndTime;
    }

    public String getDomain() {
        return Domain==null ? "":Domain;
    }
    public String getServiceType() {
        return ServiceType==null?"":ServiceType;
    }
    public String getNum() {
        return Num==null?"":Num;
    }

    public String getCode() {
        return Code==null?"":Code;
    }
    public String getUserName() {
        return UserName==null?"":UserName;
    }
    public String getZhiBoTableId()
    {
        return ZhiBoTableId==null?"":ZhiBoTableId;
    }
    public String getIsGongKaiKe()
    {
        return IsGongKaiKe==null ?"":IsGongKaiKe;
    }
    public String getZhiBoLaoShi() {
        return ZhiBoLaoShi==null?"":ZhiBoLaoShi;
    }
    public String getZhiBoType() {
        return ZhiBoType==null?"":ZhiBoType;
    }
    public String getZhiBoSubject() {
        return ZhiBoSubject==null ?"":ZhiBoSubject;
    }
    /**
     * Returns 0 when never set, like the other int getters.
     */
    public int getRenShu() {
        return RenShu;
    }

    public int  getYouMeiYouZB() {
        return YouMeiYouZB;
    }
    /**
     * Returned as stored, possibly null.
     */
    public Object getFangJianHao() {
        return FangJianHao;
    }
    public int getIsYuanGong() {
        return IsYuanGong;
    }
    public String getIsShouYeZhanShi() {
        return IsShouYeZhanShi==null?"":IsShouYeZhanShi;
    }
    /**
     * The three image getters return the stored string, which may be null.
     */
    public String getImg1() {
        return Img1;
    }
    public String getImg2() {
        return Img2;
    }
    public String getImg3() {
        return Img3;
    }
    /**
     * The link getters from here through getFenXiangULR return raw values and may yield null.
     */
    public String getTiaoZhuanULR() {
        return TiaoZhuanULR;
    }

    public String getWangXiaoULR() {
        return WangXiaoULR;
    }

    public String getJiaoYuULR() {
        return JiaoYuULR;
    }

    public String getKaoYanULR() {
        return KaoYanULR;
    }

    public String getGongKaonULR() {
        return GongKaonULR;
    }

    public String getJingRongULR() {
        return JingRongULR;
    }

    public String getFenXiangULR() {
        return FenXiangULR;
    }
    /**
     * Declared after the methods but still an ordinary field; its getter returns it unchanged,
     * possibly null.
     */
    private String TearchImgUrl;

    public String getTearchImgUrl() {
        return TearchImgUrl;
    }
}
