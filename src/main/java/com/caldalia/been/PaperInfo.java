/*
 * Holds a paper-level result: a status trio of Result, errMsg and errCode, exam-record and score
 * summary fields, and a list of ZYTiKuKaoShiBean questions. Each question keeps its text as
 * ZYTiKuKaoShiImageBean segments, its options as ZYTiKuKaoShiChoiceBean label and text pairs, its
 * explanation images as ZYJiXiImageBean entries and, for composite questions, ZYSubContentBean
 * sub-questions with their own choices and ZYExplainBean explanation segments. Every class here is
 * Serializable and keeps plain fields behind accessors; many fields have getters only, so inside
 * these classes they change only through the few setters present. The nested classes are static,
 * so they can be created without a PaperInfo instance.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class PaperInfo implements Serializable {
    private String Result;   //结果
    private String errMsg;      //提示结果
    private String errCode;    //错误代码
    /**
     * Defaults to 0 when never set; setExamRecordId is its only writer.
     */
    private int ExamRecordId;  //考试记录ID
    private String YiZuoTiMuShu;  //已做题目数
    private String RightRage;   //正确率
    private String YongshiTime;     //用时时间
    private String ShengYuShiJian;  //剩余时间
    private int DaFenMoShi;  //打分模式
    private String PaperName; //试卷名称
    private String WinRate;  //胜率
    private String PaperId;
    private String SumScore; //总分
    private String PassScore;  //合格分
    /**
     * Kept as a double, while SumScore and PassScore are Strings, so comparing a score against
     * them needs one side converted first.
     */
    private double DeFen;  //得分
    private String BaoGaoFenXiangLianJie; //分享链接
    private String IsBaoCun;
    private String TimeLimit;//倒计时
    private List<ZYTiKuKaoShiBean> Questions;
    /**
     * Returned by reference from getExpendData; ZYTiKuKaoShiBean has its own, separate ExpendData
     * field that has only a getter.
     */
    private List<String> ExpendData;

    @Override
    public String toString() {
        // Prints only the status fields, the paper and record ids and the question list; the
        // score, time and rate fields are left out, and each question prints through
        // ZYTiKuKaoShiBean.toString.
        return "{" +
                ", Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", PaperId=" + PaperId +
                ", ExamRecordId=" + ExamRecordId +
                ", Questions=" + Questions +
                "}";
    }

    public List<String> getExpendData() {
        return ExpendData;
    }

    public void setExpendData(List<String> expendData) {
        ExpendData = expendData;
    }

    public String getResult() {
        return Result;
    }

    /**
     * geterrMsg and geterrCode are the only readers of errMsg and errCode, and this class has no
     * setter for either.
     */
    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public String getPaperId() {
        return PaperId;
    }

    public void setPaperId(String paperId) {
        PaperId = paperId;
    }

    public int getExamRecordId() {
        return ExamRecordId;
    }

    public void setExamRecordId(int examRecordId) {
        ExamRecordId = examRecordId;
    }

    public List<ZYTiKuKaoShiBean> getQuestions() {
        return Questions;
    }

    public void setQuestions(List<ZYTiKuKaoShiBean> questions) {
        Questions = questions;
    }

    public String getBaoGaoFenXiangLianJie() {
        return BaoGaoFenXiangLianJie;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public int getDaFenMoShi() {
        return DaFenMoShi;
    }

    public void setDaFenMoShi(int daFenMoShi) {
        DaFenMoShi = daFenMoShi;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String paperName) {
        PaperName = paperName;
    }

    public String getRightRage() {
        return RightRage;
    }

    public void setRightRage(String rightRage) {
        RightRage = rightRage;
    }

    public String getYongshiTime() {
        return YongshiTime;
    }

    public void setYongshiTime(String yongshiTime) {
        YongshiTime = yongshiTime;
    }

    public String getWinRate() {
        return WinRate;
    }

    public void setWinRate(String winRate) {
        WinRate = winRate;
    }

    public String getSumScore() {
        return SumScore;
    }

    public void setSumScore(String sumScore) {
        SumScore = sumScore;
    }

    public String getPassScore() {
        return PassScore;
    }

    public void setPassScore(String passScore) {
        PassScore = passScore;
    }

    public double getDeFen() {
        return DeFen;
    }

    public void setDeFen(double deFen) {
        DeFen = deFen;
    }

    /**
     * Static nested, serializable question row with the same content fields as PaperExamInfo plus
     * rid, isAnalysis and its own ExpendData list.
     */
    public static class ZYTiKuKaoShiBean implements Serializable {

        private String SbjTypeName;
        private int SbjType;
        private int SbjId;
        private int ShouCangId;
        private int YongShiTime;
        private String SbjContent;
        private int ChoiceNum;
        private String Answer;
        private String Explain;
        private List<ZYJiXiImageBean> ExplainImg;
        private String Score;
        private String UserAnswer;
        private String UserScore;
        private List<ZYTiKuKaoShiChoiceBean> SbjChoice;
        private String YiCuoXiang;
        private String DoCount;
        private String RightCount;
        private String SbjNanDu;
        private String QuanZhanZuoDa;
        private String QuanZhanRightRate;
        private String FenXiangLianJie;
        private String IsLastError;
        private String LastAnswer;
        private List<ZYTiKuKaoShiImageBean> AnswerList;
        private List<ZYTiKuKaoShiImageBean> ExplainList;
        private int currentTiMu;     //此题属于 第几题
        private List<ZYTiKuKaoShiImageBean> SbjContentList;
        private List<ZYSubContentBean> SbjSubContentList;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        /**
         * Declared after its accessors, which Java allows; it defaults to 0 and is not part of
         * toString.
         */
        private int rid;
        /**
         * isAnalysis, isTitle and isXiaoTi all start as false and change only through their
         * setters.
         */
        private boolean isAnalysis;
        private boolean isTitle;
        private boolean isXiaoTi;

        public boolean isAnalysis() {
            return isAnalysis;
        }

        public void setAnalysis(boolean analysis) {
            isAnalysis = analysis;
        }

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
            // Leaves out AnswerList, ExplainList, currentTiMu, rid, the three boolean flags and
            // ExpendData, so rows that differ only in those print alike.
            return "{SbjTypeName=" + SbjTypeName + ", SbjType=" + SbjType + ", SbjId=" + SbjId +
                    ", ShouCangId=" + ShouCangId + ", YongShiTime=" + YongShiTime +
                    ", SbjContent=" + SbjContent + ", ChoiceNum=" + ChoiceNum + ", Answer=" + Answer +
                    ", Explain=" + Explain + ", ExplainImg=" + ExplainImg + ", Score=" + Score +
                    ", UserAnswer=" + UserAnswer + ", UserScore=" + UserScore + ", SbjChoice=" + SbjChoice +
                    ", SbjContentList=" + SbjContentList + ", SbjSubContentList=" + SbjSubContentList +
                    ", YiCuoXiang=" + YiCuoXiang + ", DoCount=" + DoCount + ", RightCount=" + RightCount +
                    ", SbjNanDu=" + SbjNanDu + ", QuanZhanZuoDa=" + QuanZhanZuoDa +
                    ", QuanZhanRightRate=" + QuanZhanRightRate + ", FenXiangLianJie=" + FenXiangLianJie +
                    ", IsLastError=" + IsLastError + ", LastAnswer=" + LastAnswer + ", TiHao=" + TiHao +
                    ", LanMuId=" + LanMuId + ", TypeLeiId=" + TypeLeiId + "}";
        }

        /**
         * Has only a getter, so no method of this class assigns it and it stays null unless set by
         * other means.
         */
        private List<String> ExpendData;

        public List<String> getExpendData() {
            return ExpendData;
        }

        /**
         * Returns YongShiTime, the same value as getYongShiTime.
         */
        public int getShiChang() {
            return YongShiTime;
        }


        public int getShouCangId() {
            return ShouCangId;
        }

        /**
         * getAnswerListt and getAnswerList return the same field.
         */
        public List<ZYTiKuKaoShiImageBean> getAnswerListt() {
            return AnswerList;
        }

        public void setAnswerList(List<ZYTiKuKaoShiImageBean> answerListt) {
            this.AnswerList = answerListt;
        }

        public List<ZYTiKuKaoShiImageBean> getExplainList() {
            return ExplainList;
        }

        public void setExplainList(List<ZYTiKuKaoShiImageBean> ExplainList) {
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

        public List<ZYJiXiImageBean> getExplainImgList() {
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

        public List<ZYTiKuKaoShiChoiceBean> getSbjList() {
            return SbjChoice;
        }

        public List<ZYTiKuKaoShiImageBean> getSbjContentList() {
            return SbjContentList;
        }

        public List<ZYSubContentBean> getSbjSubContentList() {
            return SbjSubContentList;
        }

        public int getcurrentTiMu() {
            return currentTiMu;
        }

        public void setcurrentTiMu(int currentTiMu) {
            this.currentTiMu = currentTiMu;
        }

        public void setSbjSubContentList(List<ZYSubContentBean> sbjSubContentList) {
            // Clears the previously held list only when it is non-null and not the very list being
            // set, so re-setting the same list keeps its items. For example, replacing a 4-item
            // list with a different one empties the old list to 0 items for every holder of that
            // reference; passing null also clears the old list and then stores null.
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

        public List<ZYJiXiImageBean> getExplainImg() {
            return ExplainImg;
        }

        public List<ZYTiKuKaoShiChoiceBean> getSbjChoice() {
            return SbjChoice;
        }

        public List<ZYTiKuKaoShiImageBean> getAnswerList() {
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

        public void setYongShiTime(int yongShiTime) {
            YongShiTime = yongShiTime;
        }
    }

    /**
     * A typed text segment pairing a QType string with QContent; there are no setters, so the
     * class gives other code no way to set them.
     */
    public static class ZYTiKuKaoShiImageBean implements Serializable {

        private String QType;
        private String QContent;

        @Override
        public String toString() {
            return "{QType=" + QType +
                    "QContent=" + QContent + "}";
        }

        public String getQType() {
            return QType;
        }

        public String getQContent() {
            return QContent;
        }
    }

    /**
     * Option pair of Label and Text with full getters and setters; both ZYTiKuKaoShiBean and
     * ZYSubContentBean hold lists of it as their choices.
     */
    public static class ZYTiKuKaoShiChoiceBean implements Serializable {

        private String Label;
        private String Text;

        @Override
        public String toString() {
            return "{Label=" + Label +
                    "Text=" + Text + "}";
        }

        public String getLabel() {
            return Label;
        }

        public String getText() {
            return Text;
        }

        public void setLabel(String label) {
            Label = label;
        }

        public void setText(String text) {
            Text = text;
        }
    }

    /**
     * Wraps one ImageUrl string that other code can only read through its getter.
     */
    public static class ZYJiXiImageBean implements Serializable {

        private String ImageUrl;

        @Override
        public String toString() {
            return "{ImageUrl=" + ImageUrl + "}";
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }

    /**
     * Sub-question of a composite question, stored in the SbjSubContentList of ZYTiKuKaoShiBean
     * and PaperExamInfo. Only UserAnswer, rid and isAnalysis have setters, so a sub-question's
     * recorded answer can be updated in place while its other fields can only be read.
     */
    public static class ZYSubContentBean implements Serializable {

        private int SbjType;
        private int SbjId;
        private String Answer;
        private String UserAnswer;
        private String Score;
        private String UserScore;
        private List<ZYTiKuKaoShiChoiceBean> SbjChoice;
        private List<ZYTiKuKaoShiImageBean> SbjContentList;
        /**
         * Explain and Jiexi have the same element type; only Explain has a getter, though both
         * appear in toString.
         */
        private List<ZYExplainBean> Explain;
        private List<ZYExplainBean> Jiexi;
        private boolean isAnalysis;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        private int rid;

        public boolean isAnalysis() {
            return isAnalysis;
        }

        public void setAnalysis(boolean analysis) {
            isAnalysis = analysis;
        }

        @Override
        public String toString() {
            return "{" +
                    ", SbjType=" + SbjType +
                    ", SbjId=" + SbjId +
                    ", Answer=" + Answer +
                    ", UserAnswer=" + UserAnswer +
                    ", Score=" + Score +
                    ", UserScore=" + UserScore +
                    ", SbjChoice=" + SbjChoice +
                    ", SbjContentList=" + SbjContentList +
                    ", Explain=" + Explain +
                    ", Jiexi=" + Jiexi +
                    "}";
        }

        public int getSbjType() {
            return SbjType;
        }

        public int getSbjId() {
            return SbjId;
        }

        public String getAnswer() {
            return Answer;
        }

        public List<ZYExplainBean> getExplain() {
            return Explain;
        }

        public String getUserAnswer() {
            return UserAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            UserAnswer = userAnswer;
        }

        public String getScore() {
            return Score;
        }

        public String getUserScore() {
            return UserScore;
        }

        /**
         * Returns SbjChoice; unlike the question types, this class has no getSbjChoice.
         */
        public List<ZYTiKuKaoShiChoiceBean> getSbjList() {
            return SbjChoice;
        }

        public List<ZYTiKuKaoShiImageBean> getSbjContentList() {
            return SbjContentList;
        }
    }

    /**
     * Same fields and getters as ZYTiKuKaoShiImageBean but a distinct type, so a list of one
     * cannot be assigned to a list of the other.
     */
    public static class ZYExplainBean implements Serializable {

        private String QType;
        private String QContent;

        @Override
        public String toString() {
            return "{QType=" + QType +
                    "QContent=" + QContent + "}";
        }

        public String getQType() {
            return QType;
        }

        public String getQContent() {
            return QContent;
        }
    }

}
