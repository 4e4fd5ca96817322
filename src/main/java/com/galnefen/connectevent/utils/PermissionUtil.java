/*
 * Decides whether runtime permissions are held, treating a null context, a null permission or a
 * device below Android 6 (API 23) as granted. The array overload asks the single-permission
 * overload about each entry and returns true only if all of them pass. The single check uses the
 * platform API or the support library's PermissionChecker, depending on the app's target SDK.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * 判断是否拥有全部给定的权限
     */
    public static boolean checkSelfPermission(Context context,String[] permissions){
        // Every entry is checked even after one fails, so each check is logged; an empty array
        // yields true.
        boolean isPermission = true;
        for (int i = 0; i < permissions.length; i++){
            if (!checkSelfPermission(context, permissions[i])){
                isPermission = false;
            }
        }
        return isPermission;
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        boolean isPermission = true;
        if (context == null || permission == null) {
            return isPermission;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int targetSdkVersion = applicationInfo.targetSdkVersion;
        Log.i(TAG,"targetSdkVersion: "+targetSdkVersion);
        //检查SDK版本，android6及以上的系统版本要检查权限，低于6的不检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //如果targetSdkVersion>=23，继续用系统的检查权限API
            if (targetSdkVersion >= Build.VERSION_CODES.M){
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                }
            }else{
                // With a target below 23, permissions are granted at install, so PermissionChecker
                // also consults app-ops. A revoked app-op returns a code other than
                // PERMISSION_GRANTED, which counts as false.
                if (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED){
                    isPermission = true;
                }else{
                    isPermission = false;
                }
            }
        }
        return isPermission;
    }
}
