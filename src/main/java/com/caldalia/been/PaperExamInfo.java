/*
 * Holds one exam question in serializable form: its type, ids, content, choices, answers,
 * explanations, per-user and overall statistics, and flags for its place in a list. Its element
 * types come from PaperInfo, so it has the same content shape as PaperInfo.ZYTiKuKaoShiBean, but
 * it is a separate class and lacks that class's rid, isAnalysis and ExpendData members. Most
 * fields have only getters; setters exist for a few, such as answer, last answer, type, id,
 * question number, time, answer and explanation lists, and the title and sub-question flags. The
 * one setter with logic, setSbjSubContentList, empties the list it replaces.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing the list contents works because every PaperInfo nested type referenced here
 * implements Serializable; whether the List objects themselves serialize depends on the
 * implementation that was stored.
 */
public class PaperExamInfo implements Serializable{

    private String SbjTypeName;
    private int SbjType;
    private int SbjId;
    private int ShouCangId;
    private int YongShiTime;
    private String SbjContent;
    private String LastAnswer;
    private String SbjNanDu;
    private int ChoiceNum;
    private String Answer;
    private String Explain;
    /**
     * Read through both getExplainImgList and getExplainImg, which return this same reference.
     */
    private List<PaperInfo.ZYJiXiImageBean> ExplainImg;
    private String Score;
    private String UserAnswer;
    private String UserScore;
    private String YiCuoXiang;         //易错项
    private List<PaperInfo.ZYTiKuKaoShiImageBean> SbjContentList;
    private List<PaperInfo.ZYSubContentBean> SbjSubContentList;
    private List<PaperInfo.ZYTiKuKaoShiChoiceBean> SbjChoice;
    /**
     * Exposed through both getAnswerList and getAnswerListt, which return this same field;
     * setAnswerList is its only writer.
     */
    private List<PaperInfo.ZYTiKuKaoShiImageBean> AnswerList;
    private List<PaperInfo.ZYTiKuKaoShiImageBean> ExplainList;
    private String QuanZhanZuoDa;
    private String QuanZhanRightRate;


    private String DoCount;            //做题人数
    private String RightCount;         //正确人数
    private String FenXiangLianJie;  //分享链接
    private String IsLastError;  //是否是上次错的
    private int currentTiMu;     //此题属于 第几题
    /**
     * Both flags start as false, are changed only through setTitle and setXiaoTi, and are left out
     * of toString.
     */
    private boolean isTitle;
    private boolean isXiaoTi;

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public boolean isXiaoTi() {
        return isXiaoTi;
    }

    public void setXiaoTi(boolean xiaoTi) {
        isXiaoTi = xiaoTi;
    }

    private String TiHao;
    private String LanMuId;
    private String TypeLeiId;

    @Override
    public String toString() {
        // Prints every data field except AnswerList, ExplainList, currentTiMu, isTitle and
        // isXiaoTi, so two questions that differ only in those print the same; list fields print
        // through their element toString methods in PaperInfo.
        return "{SbjTypeName=" + SbjTypeName + ", SbjType=" + SbjType +
                ", SbjId=" + SbjId + ", ShouCangId=" + ShouCangId +
                ", YongShiTime=" + YongShiTime + ", SbjContent=" + SbjContent +
                ", ChoiceNum=" + ChoiceNum + ", Answer=" + Answer + ", Explain=" + Explain +
                ", ExplainImg=" + ExplainImg + ", Score=" + Score + ", UserAnswer=" + UserAnswer +
                ", UserScore=" + UserScore + ", SbjChoice=" + SbjChoice +
                ", SbjContentList=" + SbjContentList + ", SbjSubContentList=" + SbjSubContentList +
                ", YiCuoXiang=" + YiCuoXiang + ", DoCount=" + DoCount + ", RightCount=" +
                RightCount + ", SbjNanDu=" + SbjNanDu + ", QuanZhanZuoDa=" + QuanZhanZuoDa +
                ", QuanZhanRightRate=" + QuanZhanRightRate + ", FenXiangLianJie=" + FenXiangLianJie
                + ", IsLastError=" + IsLastError + ", LastAnswer=" + LastAnswer +
                ", TiHao=" + TiHao + ", LanMuId=" + LanMuId + ", TypeLeiId=" + TypeLeiId + "}";
    }

    /**
     * Returns YongShiTime, the same int as getYongShiTime, so the two getters always agree.
     */
    public int getShiChang() {
        return YongShiTime;
    }


    public int getShouCangId() {
        return ShouCangId;
    }

    public List<PaperInfo.ZYTiKuKaoShiImageBean> getAnswerListt() {
        return AnswerList;
    }

    public void setAnswerList(List<PaperInfo.ZYTiKuKaoShiImageBean> answerListt) {
        this.AnswerList = answerListt;
    }

    public List<PaperInfo.ZYTiKuKaoShiImageBean> getExplainList() {
        return ExplainList;
    }

    public void setExplainList(List<PaperInfo.ZYTiKuKaoShiImageBean> ExplainList) {
        this.ExplainList = ExplainList;
    }

    public String getSbjTypeName() {
        return SbjTypeName;
    }

    public void setSbjTypeName(String sbjTypeName) {
        SbjTypeName = sbjTypeName;
    }

    public int getSbjType() {
        return SbjType;
    }

    public int getSbjId() {
        return SbjId;
    }

    public String getSbjContent() {
        return SbjContent;
    }

    public int getChoiceNum() {
        return ChoiceNum;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getExplain() {
        return Explain;
    }

    public List<PaperInfo.ZYJiXiImageBean> getExplainImgList() {
        return ExplainImg;
    }

    public String getScore() {
        return Score;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public String getUserScore() {
        return UserScore;
    }

    /**
     * Returns the SbjChoice field, the same reference getSbjChoice gives.
     */
    public List<PaperInfo.ZYTiKuKaoShiChoiceBean> getSbjList() {
        return SbjChoice;
    }

    public List<PaperInfo.ZYTiKuKaoShiImageBean> getSbjContentList() {
        return SbjContentList;
    }

    public List<PaperInfo.ZYSubContentBean> getSbjSubContentList() {
        return SbjSubContentList;
    }

    /**
     * getcurrentTiMu and getCurrentTiMu read the same field; setcurrentTiMu is the only setter for
     * it.
     */
    public int getcurrentTiMu() {
        return currentTiMu;
    }

    public void setcurrentTiMu(int currentTiMu) {
        this.currentTiMu = currentTiMu;
    }

    public void setSbjSubContentList(List<PaperInfo.ZYSubContentBean> sbjSubContentList) {
        // The old list is cleared only when it exists and is a different object, since clearing
        // the list being passed back in would wipe the new value too. Example: holding a 3-item
        // list and setting a different 2-item list leaves the old list with 0 items and this field
        // pointing at the 2-item list; passing the same list again leaves its 3 items alone.
        // Anyone else holding the old reference sees it emptied, and passing null clears the old
        // list and stores null.
        if (SbjSubContentList != null && SbjSubContentList != sbjSubContentList) {
            SbjSubContentList.clear();
        }
        SbjSubContentList = sbjSubContentList;
    }

    public String getYiCuoXiang() {
        return YiCuoXiang;
    }

    public String getDoCount() {
        return DoCount;
    }

    public String getRightCount() {
        return RightCount;
    }

    public String getFenXiangLianJie() {
        return FenXiangLianJie;
    }

    public String getIsLastError() {
        return IsLastError;
    }

    public String getLastAnswer() {
        return LastAnswer;
    }

    public int getYongShiTime() {
        return YongShiTime;
    }

    public List<PaperInfo.ZYJiXiImageBean> getExplainImg() {
        return ExplainImg;
    }

    public List<PaperInfo.ZYTiKuKaoShiChoiceBean> getSbjChoice() {
        return SbjChoice;
    }

    public List<PaperInfo.ZYTiKuKaoShiImageBean> getAnswerList() {
        return AnswerList;
    }

    public int getCurrentTiMu() {
        return currentTiMu;
    }


    public String getSbjNanDu() {
        return SbjNanDu;
    }

    public String getQuanZhanZuoDa() {
        return QuanZhanZuoDa;
    }

    public String getQuanZhanRightRate() {
        return QuanZhanRightRate;
    }

    public String getTiHao() {
        return TiHao;
    }

    public String getLanMuId() {
        return LanMuId;
    }

    public String getTypeLeiId() {
        return TypeLeiId;
    }


    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setLastAnswer(String lastAnswer) {
        LastAnswer = lastAnswer;
    }

    public void setSbjType(int sbjType) {
        SbjType = sbjType;
    }

    public void setSbjId(int sbjId) {
        SbjId = sbjId;
    }

    public void setTiHao(String tiHao) {
        TiHao = tiHao;
    }

    /**
     * Changes the value returned by both getYongShiTime and getShiChang.
     */
    public void setYongShiTime(int yongShiTime) {
        YongShiTime = yongShiTime;
    }
}
