package com.evmetro.lib.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evmetro.lib.R;

/**
 * Posts the app's local notifications. Each uses the app's icon and name and opens its
 * PendingIntent when tapped (then goes away).
 */
public class DefaultNotificationFactory {

    static final String CHANNEL_SNAPUP = "snapup_remind";

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    public DefaultNotificationFactory(Context context) {
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reminds of a flash sale for one goods item. The goods id is the notification id, so a new
     * reminder for the same goods replaces the earlier one.
     */
    public void showSnapupRemindNotification(int goodsId, PendingIntent contentIntent, String message) {
        ensureChannel(CHANNEL_SNAPUP, mContext.getString(R.string.lib_notification_channel_snapup));
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        int icon = appInfo.icon != 0 ? appInfo.icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_SNAPUP)
                .setSmallIcon(icon)
                .setContentTitle(appInfo.loadLabel(mContext.getPackageManager()))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        mNotificationManager.notify(goodsId, builder.build());
    }

    private void ensureChannel(String id, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mNotificationManager.getNotificationChannel(id) == null) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
