/*
 * Holds the parsed body of a JS result in one of two shapes chosen by JsResponseType. For REQUEST
 * it holds a list of UrlBody entries plus a type string; for RESPONSE it holds a data string and
 * an error code. The constructor fills only the fields of its shape, and isAvaliable and needRetry
 * read them afterwards.
 */
package com.lecloud.js.webview.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相应body
 * <p>
 * 开发者不需要关注
 */
public class JsResponse {

    /**
     * response 类型
     */
    private JsResponseType responseType;

    /**
     * 需要请求的链接
     */
    public List<UrlBody> urlList;

    /**
     * 这个表单是那个类型
     */
    public String type;

    /**
     * response相应
     */
    private String response;
    /**
     * response的data
     */
    private String data;

    /**
     * response的error
     */
    private int error;

    public JsResponse(JSONObject response, JsResponseType responseType) {
        this.responseType = responseType;
        // A null response object skips both branches, leaving urlList, data and error unset, so
        // isAvaliable returns false.
        if (response != null) {
            if (responseType == JsResponseType.REQUEST) {
                urlList = new ArrayList<UrlBody>();
                JSONArray urlListJsonArray = response.optJSONArray("urlList");
                if (urlListJsonArray != null) {
                    for (int i = 0; i < urlListJsonArray.length(); i++) {
                        JSONObject urlJsonObject = urlListJsonArray.optJSONObject(i);
                        UrlBody urlBody = new UrlBody(urlJsonObject);
                        // Entries whose url is empty are dropped, so urlList holds only entries
                        // with a url; optString yields an empty string when the url key is
                        // missing.
                        if (urlBody != null && urlBody.getUrl() != null && urlBody.getUrl().length() > 0) {
                            urlList.add(urlBody);
                        }
                    }
                }
                type = response.optString("type");
            } else if (responseType == JsResponseType.RESPONSE) {
                this.response = response != null ? response.toString() : null;
                if (this.response != null) {
                    try {
                        // The object is serialized to text and parsed back, then data and error
                        // are read; any parse failure is swallowed and leaves them unset.
                        JSONObject dataObject = new JSONObject(this.response);
                        data = dataObject.optString("data");
                        error = dataObject.optInt("error");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public boolean isAvaliable() {
        if (responseType == JsResponseType.REQUEST) {
            // A REQUEST response needs at least one kept url; every other type needs non-empty
            // data.
            return urlList != null && urlList.size() > 0;
        } else {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            return true;
        }
    }

    public String getData() {
        return data;
    }

    public boolean needRetry() {
        // Only error code 1 asks for a retry; 0 or any other value does not.
        return error == 1;
    }

    @Override
    public String toString() {
        return "JsResponse [responseType=" + responseType + ", urlList=" + urlList + ", type=" + type + ", response="
                + response + "]";
    }

}
