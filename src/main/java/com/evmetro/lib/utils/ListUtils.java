package com.evmetro.lib.utils;

import java.util.Collection;

public class ListUtils {

    /**
     * True for null and for an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
