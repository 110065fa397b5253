/*
 * Splits the raw payment answer on ";" and reads each braced value. When a part is missing, or the
 * input is null, the matching getter returns null. A value that itself contains ";" is cut off at
 * that character.
 */
package com.caldenex.utils.alipay;

/**
 * The answer of a payment, parsed from "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // This check must stay first, because "resultStatus" also starts with "result" and
            // would otherwise be read into result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Returns the text between "key={" and the last "}" in the part; for example,
        // "result={ok}" gives "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
