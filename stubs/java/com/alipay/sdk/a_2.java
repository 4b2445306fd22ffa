/*
 * Stand-in for the payment SDK's result parser (its obfuscated PayResult). The SDK can't be had
 * here; this reads resultStatus out of the raw result the same way.
 */
package com.alipay.sdk;

public class a_2 {

    private String resultStatus;

    public a_2(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    /** The resultStatus, e.g. "9000" paid, "8000" being confirmed; null when absent. */
    public String a() {
        return resultStatus;
    }
}
