/*
 * Maps the response for question-bank practice: a result string, error message and code, and a
 * list of DataBean. Each DataBean holds practice counts and day totals as strings plus a list of
 * ZhouBean entries, each of which pairs an int day with two strings.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * 题库练习 加载练习情况数据
 */

public class TiKuDailyExercisesDetailBean implements Serializable {

    /**
     * Result, like most field names in these beans, starts with a capital letter, and a serializer
     * that maps by field name uses these exact names.
     */
    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * Stays null until setData is called or something fills the field; the getter returns the same
     * list reference.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * A static nested class, so it can be created without an outer instance.
     */
    public static class DataBean {

        /**
         * The counts are strings, so a caller must parse them before comparing or adding them.
         */
        private String LianXiCount;
        private String RunningDays;
        private String AddupDays;
        private String ActualTime;
        private String ZongTiShu;
        private String IsTrueCount;
        /**
         * Holds the ZhouBean entries; null until set.
         */
        private List<ZhouBean> Zhou;

        public String getLianXiCount() {
            return LianXiCount;
        }

        public void setLianXiCount(String lianXiCount) {
            LianXiCount = lianXiCount;
        }

        public String getRunningDays() {
            return RunningDays;
        }

        public void setRunningDays(String runningDays) {
            RunningDays = runningDays;
        }

        public String getAddupDays() {
            return AddupDays;
        }

        public void setAddupDays(String addupDays) {
            AddupDays = addupDays;
        }

        public String getActualTime() {
            return ActualTime;
        }

        public void setActualTime(String actualTime) {
            ActualTime = actualTime;
        }

        public String getZongTiShu() {
            return ZongTiShu;
        }

        public void setZongTiShu(String zongTiShu) {
            ZongTiShu = zongTiShu;
        }

        public String getIsTrueCount() {
            return IsTrueCount;
        }

        public void setIsTrueCount(String isTrueCount) {
            IsTrueCount = isTrueCount;
        }

        public List<ZhouBean> getZhou() {
            return Zhou;
        }

        public void setZhou(List<ZhouBean> zhou) {
            Zhou = zhou;
        }

        /**
         * Pairs an int Day with two string values, JinTian and IsState, each with a getter and
         * setter.
         */
        public static class ZhouBean {

            /**
             * The only int in these beans; every other value here is a string.
             */
            private int Day;
            private String JinTian;
            private String IsState;

            public int getDay() {
                return Day;
            }

            public void setDay(int day) {
                Day = day;
            }

            public String getIsState() {
                return IsState;
            }

            public void setIsState(String isState) {
                IsState = isState;
            }

            public String getJinTian() {
                return JinTian;
            }

            public void setJinTian(String jinTian) {
                JinTian = jinTian;
            }
        }
    }
}
