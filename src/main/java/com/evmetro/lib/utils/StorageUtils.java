package com.evmetro.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files: external storage when it is mounted, internal storage otherwise.
 */
public class StorageUtils {

    /**
     * The app's cache directory, on external storage when available.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (isExternalMounted()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The directory for pictures the app takes or saves: the app's external Pictures directory,
     * or a "Pictures" folder in internal storage when external storage is not available. Created
     * if missing.
     */
    public static File getExternalImgFilesDir(Context context) {
        File dir = null;
        if (isExternalMounted()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The directory of the given relative path on external storage (e.g. "pkg/pictures"), created
     * if missing; the app's cache directory when it can't be made there.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        if (isExternalMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory(), cacheDir);
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        return context.getCacheDir();
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
