/*
 * Wraps Fresco's image cache, clearing its disk caches and reporting the main file cache size
 * either in bytes or as a short K/M/G label.
 */
package com.evmetro.znj.util;

import com.facebook.drawee.backends.pipeline.Fresco;

public class CacheUtils {

    private CacheUtils() {
        throw new IllegalStateException("Can not be instanced");
    }

    public static void clearCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static long getCacheSizeInBytes() {
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    public static String getCacheSize() {
        // Integer division truncates at each step: 3,145,728 bytes → 3072 → "3M", and 1,572,864 →
        // 1536 → "1M"; anything under 1024 bytes gives an empty string.
        long cacheSize = getCacheSizeInBytes() / 1024;
        String result;
        if (cacheSize == 0) {
            result = "";
        } else if (cacheSize < 1024) {
            result = cacheSize + "K";
        } else {
            cacheSize = cacheSize / 1024;
            if (cacheSize < 1024) {
                result = cacheSize + "M";
            } else {
                cacheSize = cacheSize / 1024;
                result = cacheSize + "G";
            }
        }
        return result;
    }
}
