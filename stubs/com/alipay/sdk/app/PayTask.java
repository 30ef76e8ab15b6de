/*
 * Stand-in for the Alipay SDK's PayTask: the served SDK's answer under Robolectric is not steady
 * (and Robolectric can't instrument it), and no payment can be made here. So every payment answers
 * unpaid: resultStatus "4000" (订单支付失败). Another answer can only be set by test code in
 * this package (the package-private field answer).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by tests alone: the resultStatus that payV2 answers in place of "4000". */
    static String answer;

    public PayTask(Activity activity) {
    }

    /** Takes the order string from the app's server and answers the payment's result map. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer == null ? "4000" : answer);
        result.put("result", "");
        result.put("memo", answer == null ? "订单支付失败" : "");
        return result;
    }
}
