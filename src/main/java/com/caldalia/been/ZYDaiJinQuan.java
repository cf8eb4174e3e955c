/*
 * Holds a UserTableId, a float DaiJinQuan total and two lists, DetailList and ExpireList, that
 * share the ZYDaiJinQuanBeen element type of float Num plus Time and Remark strings. The two lists
 * differ only by the field that holds them, so the caller picks one by its getter. All fields are
 * read-only.
 */
package com.caldalia.been;

import java.util.List;

public class ZYDaiJinQuan {

    private String Result;
    private String errMsg;
    private String errCode;
    private int UserTableId;
    /**
     * A float keeps about seven significant digits, so a value like 0.1 is stored approximately
     * and a sum of Num values can drift from an exact total.
     */
    private float DaiJinQuan;
    private List<ZYDaiJinQuanBeen> DetailList;
    /**
     * Null when unset, independently of DetailList.
     */
    private List<ZYDaiJinQuanBeen> ExpireList;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", UserTableId=" + UserTableId +
                ", DaiJinQuan=" + DaiJinQuan +
                ", DetailList=" + DetailList +
                ", ExpireList=" + ExpireList +
                '}';
    }
    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public int getUserTableId() {
        return UserTableId;
    }

    public float getDaiJinQuan() {
        return DaiJinQuan;
    }

    public List<ZYDaiJinQuanBeen> getDetailList() {
        return DetailList;
    }

    public List<ZYDaiJinQuanBeen> getExpireList() {
        return ExpireList;
    }

    public static class ZYDaiJinQuanBeen {
        private float Num;
        private String Time;
        private String Remark;

        @Override
        public String toString() {
            return "{" +
                    "Num=" + Num +
                    ", Time=" + Time +
                    ", Remark=" + Remark +
                    '}';
        }

        public float getNum() {
            return Num;
        }

        public String getTime() {
            return Time;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
