/*
 * Turns server JSON into beans and lists with one shared Gson instance, which Gson allows to be
 * used from several threads.
 */
package com.caldenex.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/** Gson parsing of server JSON into beans and lists. */
public class JsonUtil {

    private static final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        // Malformed JSON comes out of Gson as its own unchecked exception.
        return gson.fromJson(json, clazz);
    }

    /** type is the list type, e.g. a TypeToken's getType() for List<SingleCircle>. */
    public static <T> List<T> parseJsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
