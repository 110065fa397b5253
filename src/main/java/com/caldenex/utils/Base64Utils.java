/*
 * Encodes text as Base64 for use in URLs.
 */
package com.caldenex.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text for values sent in URLs. */
public class Base64Utils {

    private Base64Utils() {
    }

    /** The URL-safe Base64 of the text's UTF-8 bytes, on one line. */
    public static String encodeUpLoadStr(String text) {
        // For example, "ab" gives "YWI=": URL_SAFE writes - and _ in place of + and /, and the =
        // padding stays.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
