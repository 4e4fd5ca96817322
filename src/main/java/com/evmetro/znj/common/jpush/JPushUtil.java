package com.evmetro.znj.common.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;

import java.util.List;

/**
 * Push helpers: whether the app is in front, which activity is on top, and a prompt to allow
 * notifications.
 */
public class JPushUtil {

    /**
     * True when this app's process is the foreground process.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * The class name of the activity on top of this app's front task; empty when there is none.
     */
    public static String getTopActivityName() {
        ComponentName top = getTopActivity();
        return top == null ? "" : top.getClassName();
    }

    /**
     * The package of the activity on top of the front task; empty when there is none.
     */
    public static String getTopActivityPackName() {
        ComponentName top = getTopActivity();
        return top == null ? "" : top.getPackageName();
    }

    @SuppressWarnings("deprecation")
    private static ComponentName getTopActivity() {
        Context context = ZNJApplication.getInstance();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        // Since API 21 this lists only the caller's own tasks, which is all that is asked here.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0).topActivity;
    }

    /**
     * When the user has turned this app's notifications off, asks whether to open the
     * notification settings to turn them on.
     */
    public static void checkNotifyPermission(final Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        DialogUtil.showConfirmDialog(activity, activity.getString(R.string.jpush_notify_disabled_tips),
                activity.getString(R.string.jpush_notify_to_settings), new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        activity.startActivity(notificationSettingsIntent(activity));
                    }
                });
    }

    private static Intent notificationSettingsIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }
}
