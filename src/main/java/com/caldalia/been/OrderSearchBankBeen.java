package com.caldalia.been;

/**
 * A bank in the refund bank picker.
 */
public class OrderSearchBankBeen {
    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
