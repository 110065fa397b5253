/*
 * Wraps the raw string a local JS call returns. The constructor reads an error code and a result
 * text from it. Only when the code is 0 and the text is non-empty does it parse that text as JSON
 * into a JsResponse of the given type. isOk, getErrorMsg and isAvaliable all read the state fixed
 * at construction.
 */
package com.lecloud.js.webview.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对js返回值的接信息
 */
public class JavaJsResult {


    /**
     * 本地js回调后的错误码
     */
    private int errorCode;

    /**
     * 本地js返回值
     */

    private String result;

    /**
     * js返回值通过json的body
     */

    private JsResponse jsResponse;


    /**
     * Empty or non-JSON data leaves errorCode at its default 0 and result null, so isOk reports
     * true yet no JsResponse is built.
     */
    public JavaJsResult(String data, JsResponseType responseType) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                errorCode = jsonObject.optInt("error");
                result = jsonObject.optString("result");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        parseResponse(responseType);

    }


    private void parseResponse(JsResponseType responseType) {
        if (isOk() && !TextUtils.isEmpty(result)) {
            JSONObject resultBodyObject = null;
            try {
                resultBodyObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs even when result is not valid JSON; JsResponse then receives null and
            // keeps its fields unset, which makes it unavailable.
            jsResponse = new JsResponse(resultBodyObject, responseType);
        }
    }

    /**
     * get js result http response body
     */
    public JsResponse getJsResponse() {
        return jsResponse;
    }

    /**
     * 获取js反馈的错误信息
     */
    public String getErrorMsg() {
        if (!isOk()) {
            return result;
        }
        return "";
    }

    /**
     * 本地js是否返回成功
     */
    public boolean isOk() {
        return errorCode == 0;

    }

    /**
     * js返回的内容是否可用
     */
    public boolean isAvaliable() {
        return isOk() && jsResponse != null && jsResponse.isAvaliable();
    }

    @Override
    public String toString() {
        return "JavaJsResult [error=" + errorCode + ", result=" + result + ", response=" + jsResponse
                + "]";
    }


}
