/*
 * setmap adds each pair to one static, insertion-ordered map shared by every caller and returns
 * that same map, so entries from earlier calls remain.
 */
package com.rentefen.app.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapUtils {

    private static Map<String, String> map = new LinkedHashMap<>();

    private MapUtils() {
        map = new LinkedHashMap<>();
    }

    public static Map<String, String> setmap(String key, String value) {
        map.put(key, value);
        return map;
    }
}
