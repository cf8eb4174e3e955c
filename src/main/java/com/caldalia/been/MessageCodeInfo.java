/*
 * A Serializable holder for a single string, which reads as null until its setter is called.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * 登录校验码
 */

public class MessageCodeInfo implements Serializable {
    private String jiaoYanMa;

    public String getJiaoYanMa() {
        return jiaoYanMa;
    }

    public void setJiaoYanMa(String jiaoYanMa) {
        this.jiaoYanMa = jiaoYanMa;
    }
}
