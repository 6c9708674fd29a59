// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK, a billing service that cannot be had
// here. No payment is ever made: payV2 answers as Alipay does when the user leaves the payment
// unpaid ("6001", cancelled). Only a test's own call to answerWith may set another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";
    private static String memo = "用户中途取消";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status (and memo) that later payV2 calls answer. */
    public static void answerWith(String status, String message) {
        resultStatus = status;
        memo = message;
    }

    /** Blocks until the payment ends; answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", memo);
        return result;
    }
}
