/*
 * Stand-in for the galnefen live SDK's com.galnefen.connectevent.utils.CommonUtil, written from the
 * app's callers (GalnefenApplication's log clean-up). Part of the plain galnefen stand-in.
 */
package com.galnefen.connectevent.utils;

import android.os.Environment;

public class CommonUtil {

    /** The external storage root when it is mounted, else the data directory. */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }
}
