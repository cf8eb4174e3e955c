/*
 * Holds one int flag, which reads 0 until it is set.
 */
package com.caldalia.been;

public class IsVipBean {

    private int isVip;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
