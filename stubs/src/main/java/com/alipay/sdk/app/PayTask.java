// Stand-in for the Alipay SDK's PayTask (the real one is not served here). Answers "unpaid, cancelled"
// unless a test has set another answer with setResultForTest; main code must never call that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and shows nothing, while Alipay's pay opens its cashier.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String r = testResult;
        return r != null ? r : UNPAID;
    }

    /** For tests only: the answer of the next pay calls; null goes back to the unpaid answer. */
    public static void setResultForTest(String result) {
        testResult = result;
    }
}
