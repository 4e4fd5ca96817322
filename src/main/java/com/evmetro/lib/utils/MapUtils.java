package com.evmetro.lib.utils;

import java.util.Map;

public class MapUtils {

    /**
     * True for null and for an empty map.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
