package com.evmetro.znj.radio.hear.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.evmetro.znj.R;

/**
 * Runs while the radio plays: {@link AudioPlayService} starts it when a stream starts and stops it
 * when the stream pauses or is released. It keeps the app in the foreground with an ongoing
 * "playing" notification, so the radio goes on when the user leaves the app; tapping the
 * notification brings the app back.
 */
public class MusicService extends Service {

    static final int NOTIFICATION_ID = 0x4d53;
    static final String CHANNEL_ID = "radio_playing";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.music_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        ApplicationInfo appInfo = getApplicationInfo();
        int icon = appInfo.icon != 0 ? appInfo.icon : android.R.drawable.ic_media_play;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(appInfo.loadLabel(getPackageManager()))
                .setContentText(getString(R.string.music_service_playing))
                .setOngoing(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
