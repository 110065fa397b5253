/*
 * Describes one HTTP request a JS script asks for: url, method, form variables, headers and retry
 * settings, built either directly or from a JSON object. Getters turn the raw values into what the
 * caller uses: a 0/1 method flag, a POST body string, and retry timings in milliseconds with
 * floors and defaults. currentRetryIndex is left for the caller to advance.
 */
package com.lecloud.js.webview.entity;

import android.text.TextUtils;

import com.lecloud.leutils.LeLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * url的表单信息
 */
public class UrlBody {

    private String url;

    private String strMethod;

    private Map<String, String> variables;

    private Map<String, String> header;

    private int retryNum;

    private int retryTime;

    private int retryTimeOut;

    /**
     * Starts at 0 because neither constructor sets it.
     */
    private int currentRetryIndex;

    public UrlBody(String url, String strMethod, Map<String, String> variables, Map<String, String> header,
            int retryNum, int retryTimeOut, int retryTime) {
        super();
        this.url = url;
        this.strMethod = strMethod;
        this.variables = variables;
        this.header = header;
        this.retryNum = retryNum;
        this.retryTimeOut = retryTimeOut;
        this.retryTime = retryTime;
    }

    /**
     * A missing variables or header object makes optJSONObject return null; the resulting
     * exception is caught and logged, leaving that map empty rather than null.
     */
    public UrlBody(JSONObject responseUrlBodyObject) {
        url = responseUrlBodyObject.optString("url");
        strMethod = responseUrlBodyObject.optString("method");
        variables = new HashMap<String, String>();
        try {
            JSONObject variablesJson = responseUrlBodyObject.optJSONObject("variables");

            Iterator<String> keys = variablesJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                variables.put(key, variablesJson.optString(key));
            }

        } catch (Exception e) {
            LeLog.e(JsResponse.class.getSimpleName(), "parser variablesJson error", e);
        }
        header = new HashMap<String, String>();

        try {
            JSONObject headerJson = responseUrlBodyObject.optJSONObject("header");

            Iterator<String> keys = headerJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                header.put(key, headerJson.optString(key));
            }

        } catch (Exception e) {
            LeLog.e(JsResponse.class.getSimpleName(), "parser header error", e);
        }

        retryNum = responseUrlBodyObject.optInt("retryNum");

        retryTimeOut = responseUrlBodyObject.optInt("retryTimeOut");
        retryTime = responseUrlBodyObject.optInt("retryTime");
    }

    public String getUrl() {
        return url;
    }

    public String getStrMethod() {
        return strMethod;
    }

    public int getMethod() {
        // Returns 1 for POST in any letter case, for example "post", and 0 for everything else,
        // including an empty method.
        return !TextUtils.isEmpty(strMethod)
                && strMethod.toUpperCase(Locale.ENGLISH).equals("POST") ? 1
                : 0;
    }

    public Map<String, String> getVariables() {
        return variables;
    }

    public String getPostBody() {
        String postBody = null;
        Map<String, String> variables = getVariables();
        // Yields null unless the method is POST and there is at least one variable.
        if (variables != null && variables.size() > 0 && getMethod() == 1) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> paramEntry : variables.entrySet()) {

                builder.append(paramEntry.getKey()).append("=").append(paramEntry.getValue()).append("&");
            }
            // Drops the trailing ampersand; for variables a=1 and b=2 the body is a=1&b=2, with
            // pair order following the map's iteration.
            postBody = builder.deleteCharAt(builder.length() - 1).toString();
        }
        return postBody;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public int getRetryTimeOut() {
        int retryTimeOut = this.retryTimeOut;
        // Values below 10 are taken as seconds and scaled to milliseconds, then the result is
        // floored at 5000 ms: 3 gives 5000, 8 gives 8000, and 10 is not scaled, so it also becomes
        // 5000.
        if (retryTimeOut < 10) {
            retryTimeOut = this.retryTimeOut * 1000;
        }
        return retryTimeOut >= 5000 ? retryTimeOut : 5000;
    }

    public int getRetryTime() {
        // Values below 5 are seconds scaled to milliseconds, so 2 gives 2000; 5 or more falls back
        // to 1000 ms.
        return retryTime < 5 ? retryTime * 1000 : 1 * 1000;
    }

    public int getCurrentRetryIndex() {
        return currentRetryIndex;
    }

    public void setCurrentRetryIndex(int currentRetryIndex) {
        this.currentRetryIndex = currentRetryIndex;
    }

}
