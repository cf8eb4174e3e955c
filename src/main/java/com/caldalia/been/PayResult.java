package com.caldalia.been;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2.
 */
public class PayResult {
    private String resultStatus;

    /**
     * A null map leaves resultStatus null; otherwise it takes the map's "resultStatus" entry,
     * which is also null when that key is absent.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
