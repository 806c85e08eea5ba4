/*
 * Splits an Alipay result string at semicolons and keeps the brace contents of resultStatus and
 * result. Other parts, such as memo, are dropped, and empty or null input leaves both fields null.
 */
package com.branetra.shangmenguser.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // For "resultStatus={9000}" the prefix is 14 chars and the last brace is at index 18,
        // giving "9000". A part without the prefix or a closing brace yields an empty string.
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
