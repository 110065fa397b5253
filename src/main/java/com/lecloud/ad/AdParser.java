/*
 * Turns a JSON string into an AdModel, returning null instead of throwing when the input is null
 * or cannot be parsed, so callers must check the result for null.
 */
package com.lecloud.ad;

import org.json.JSONObject;

public class AdParser {
    public static String TAG = "ADParser";
    /**
     * 解析AdModel
     */
    public AdModel parseModel(String adStr) {
        AdModel adModel = null;
        try {
            if (adStr != null) {
                JSONObject jsonObj = new JSONObject(adStr);
                adModel = new AdModel(jsonObj);
            }
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return adModel;
    }
}
