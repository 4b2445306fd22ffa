/*
 * Stand-in for the payment SDK's pay call. The billing service can't be had here: every payment
 * answers unpaid (6001), unless a test itself calls answerPaidForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes every later pay() answer paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /** The SDK's raw result: resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
