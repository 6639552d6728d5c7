package com.rentefen.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * JSON 与对象之间的转换
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /** The bean of the given class, or null for null, empty or malformed text. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            L.e("GsonUtil", "bad json: " + json);
            return null;
        }
    }

    public static String mapToJson(Map<String, ?> map) {
        return gson.toJson(map);
    }
}
